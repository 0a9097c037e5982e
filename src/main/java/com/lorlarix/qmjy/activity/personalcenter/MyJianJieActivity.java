/*
 * Shows an editable registration form whose header's right-hand label saves it. Opening the screen
 * sends a "getinfo" request, and saving sends a "chginfo" request built from six of the form's
 * fields. Both requests go to the same endpoint, carry the user id and OAuth token from shared
 * preferences, and dismiss the progress dialog in both callbacks. The activity finishes only when
 * the save response reports code "0".
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import java.util.HashMap;

public class MyJianJieActivity extends BaseActivity {

	/**
	 * Header views filled by ViewUtils.inject in onCreate; they stay null until that call.
	 */
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.tv_global_right)
	private TextView tv_global_right;

	@ViewInject(R.id.et_bm_name)
	private EditText et_name;
	@ViewInject(R.id.et_bm_age)
	private EditText et_age;
	@ViewInject(R.id.et_bm_weight)
	private EditText et_weight;
	@ViewInject(R.id.et_bm_height)
	private EditText et_height;
	@ViewInject(R.id.et_bm_address)
	private EditText et_address;
	@ViewInject(R.id.et_bm_phone)
	private EditText et_phone;
	@ViewInject(R.id.et_bm_minzu)
	private EditText et_minzu;
	@ViewInject(R.id.et_bm_school)
	private EditText et_school;
	@ViewInject(R.id.et_bm_techang)
	private EditText et_techang;
	@ViewInject(R.id.et_bm_expierence)
	private EditText et_expierence;
	@ViewInject(R.id.et_bm_putonghua)
	private EditText et_putonghua;
	@ViewInject(R.id.et_bm_wechat)
	private EditText et_wechat;
	@ViewInject(R.id.et_bm_qq)
	private EditText et_qq;
	@ViewInject(R.id.et_bm_email)
	private EditText et_email;
	@ViewInject(R.id.et_bm_female3wei)
	private EditText et_3wei;
	@ViewInject(R.id.et_bm_other)
	private EditText et_other;

	/**
	 * Trimmed texts copied from the inputs each time the form is saved.
	 */
	private String bm_name;
	private String bm_age;
	private String bm_weight;
	private String bm_height;
	private String bm_address;
	private String bm_phone;
	private String bm_minzu;
	private String bm_school;
	private String bm_techang;
	private String bm_expierence;
	private String bm_pitonghua;
	private String bm_wechat;
	private String bm_qq;
	private String bm_email;
	private String bm_3wei;
	private String bm_other;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myjianjie);
		// Must run before ActivityUtil.setHeader, which reads the injected header TextViews and
		// would get nulls otherwise.
		ViewUtils.inject(this);

		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title,
				"我的报名表", tv_global_right, "保存");
		// The request is asynchronous, so the colour change below runs before any response
		// arrives.
		getDataFromNet();
		tv_global_right.setTextColor(getResources().getColor(
				R.color.app_title_color));
	}

	private void getDataFromNet() {
		// Same id and token keys as the save request; only the second MyMap argument differs
		// ("getinfo" here, "chginfo" there).
		HashMap<String, Object> map = new MyMap("user", "getinfo");
		map.put("usrid", SharePreferenceUtil.getU_id(mContext));
		map.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		// Called with the same URL and map just before each post in this class.
		HttpUtil.getHttpUrl("http://api.service.example/ybnapi.php", map);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "http://api.service.example/ybnapi.php", map,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						// The response body is not read here; both outcomes just close the loading
						// dialog.
						MyProgressDialog.dimessDialog();
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						MyProgressDialog.dimessDialog();
					}
				});

	}

	/**
	 * The switch dispatches only the header's right label, the one set up as the save button.
	 */
	@OnClick({ R.id.tv_global_right })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_global_right:
			postInformation();
			break;
		default:
			break;
		}
	}

	private void postInformation() {
		MyMap map = new MyMap("user", "chginfo");
		// Id and token are read again on every save rather than kept from the load.
		String auid = SharePreferenceUtil.getU_oauth(mContext);
		String usrid = SharePreferenceUtil.getU_id(mContext);
		map.put("usrid", usrid);
		map.put("auid", auid);
		// The form's fields that user/chginfo names, under those names; the others have none.
		bm_name = et_name.getText().toString().trim();
		bm_weight = et_weight.getText().toString().trim();
		bm_height = et_height.getText().toString().trim();
		bm_phone = et_phone.getText().toString().trim();
		bm_wechat = et_wechat.getText().toString().trim();
		bm_qq = et_qq.getText().toString().trim();
		// A field for which TextUtil.isNotNull fails is left out of the map. Name and WeChat
		// values pass through TextUtil.CCEncodeBase64, while weight, height, phone and QQ are sent
		// as trimmed.
		if (TextUtil.isNotNull(bm_name)) {
			map.put("xingming", TextUtil.CCEncodeBase64(bm_name));
		}
		if (TextUtil.isNotNull(bm_weight)) {
			map.put("tizhong", bm_weight);
		}
		if (TextUtil.isNotNull(bm_height)) {
			map.put("shengao", bm_height);
		}
		if (TextUtil.isNotNull(bm_phone)) {
			map.put("lianxi_mob", bm_phone);
		}
		if (TextUtil.isNotNull(bm_wechat)) {
			map.put("weixin", TextUtil.CCEncodeBase64(bm_wechat));
		}
		if (TextUtil.isNotNull(bm_qq)) {
			map.put("qq", bm_qq);
		}
		HttpUtil.getHttpUrl("http://api.service.example/ybnapi.php", map);
		HttpUtil.post(this, MyProgressDialog.MSGType.IS_UPDATING, "http://api.service.example/ybnapi.php", map,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						// The response text is parsed as a UserBean, and its rst code goes to
						// ActivityUtil.identifyJsonCode before the dialog closes.
						UserBean bean = new Gson()
								.fromJson(responseInfo.result.toString(),
										UserBean.class);
						ActivityUtil.identifyJsonCode(bean.getRst());
						MyProgressDialog.dimessDialog();
						// Any code other than "0" keeps the screen open with the user's input
						// still in place.
						if (bean.getRst().equals("0")) {
							finish();
						}
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						// On a transport failure the dialog closes and the activity stays open for
						// another try.
						MyProgressDialog.dimessDialog();
					}
				});

	}

	void verifyInfomation() {

	}
}
