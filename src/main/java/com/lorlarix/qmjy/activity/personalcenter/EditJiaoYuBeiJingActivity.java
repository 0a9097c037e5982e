/*
 * Lets the user edit or delete one education record handed over by the previous screen. At
 * creation, getInformation fills the school, degree and two date fields from intent extras and
 * sets startTime from the enrollment date. Click handlers open a degree chooser and two date
 * pickers. An enrollment pick also refreshes startTime, which the graduation picker then receives.
 * Save and delete each send a "jiaoyu" request with action "xg" or "sc" and the record id from the
 * same extras; when the parsed rst is "0", a string event is posted on EventBus and the screen
 * closes.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.lorlarix.qmjy.bean.personalcenter.JiaoYuBeiJingBean;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ShowChooseTypePopup;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToolsUtil;
import com.lorlarix.qmjy.widget.DatePopwin;
import com.lorlarix.qmjy.widget.DatePopwin.OnConfirmListener;
import com.lorlarix.qmjy.widget.MyProgressDialog;
import com.lorlarix.qmjy.widget.MyProgressDialog.MSGType;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 编辑教育经历
 * 
 */

public class EditJiaoYuBeiJingActivity extends BaseActivity {

	@ViewInject(R.id.tv_edituserinfo_back)
	private TextView tv_back;

	@ViewInject(R.id.tv_edituserinfo_title)
	private TextView tv_title;

	@ViewInject(R.id.btn_edituserinfo_save)
	private ImageButton btn_save;

	@ViewInject(R.id.btn_edituserinfo_delete)
	private ImageButton btn_delete;

	@ViewInject(R.id.et_editjiaoyu_schoolname)
	private EditText et_schoolname;

	@ViewInject(R.id.et_editjiaoyu_xueli)
	private EditText et_xueli;

	@ViewInject(R.id.tv_editjiaoyu_rxsj)
	private TextView tv_rxsj;

	@ViewInject(R.id.tv_editjiaoyu_bysj)
	private TextView tv_bysj;
	//将入学时间转换为long型比较
	private long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is added, so this call
		// has to stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editjiaoyubeijing);
		// Binds the @ViewInject fields and the @OnClick handler to the layout just set, so it must
		// run after setContentView and before tv_title is used.
		ViewUtils.inject(this);
		tv_title.setText("编辑教育经历");
		getInformation();
	}

	/**
	 * 获取上个界面的数据
	 */
	private void getInformation() {

		// Each extra is read with getSerializable(...).toString(), so the caller must supply
		// schoolname, xueli, rxsj and bysj; a missing key yields null here.
		et_schoolname.setText(getIntent().getExtras().getSerializable("schoolname").toString().trim());
		et_xueli.setText(getIntent().getExtras().getSerializable("xueli").toString().trim());
		// Dates are displayed with dashes, e.g. "2010/09/01" is shown as "2010-09-01".
		tv_rxsj.setText(getIntent().getExtras().getSerializable("rxsj").toString().trim().replace("/", "-"));
		tv_bysj.setText(getIntent().getExtras().getSerializable("bysj").toString().trim().replace("/", "-"));

		String start = tv_rxsj.getText().toString();
		try {
			if (!TextUtils.isEmpty(start)) {
				// The dashes are turned back into slashes so the Date(String) constructor can
				// parse, e.g., "2010/09/01". An empty or unparsable value leaves startTime at its
				// previous value, 0 on first load.
				startTime = new Date(start.replace("-", "/")).getTime();
			}

		} catch (Exception e) {

		}

	}

	/**
	 * The degree EditText is registered as clickable, so tapping it opens a chooser instead of
	 * relying on typed input.
	 */
	@OnClick({ R.id.tv_edituserinfo_back, R.id.btn_edituserinfo_save, R.id.btn_edituserinfo_delete,
			R.id.et_editjiaoyu_xueli, R.id.tv_editjiaoyu_rxsj, R.id.tv_editjiaoyu_bysj })
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.tv_edituserinfo_back:
			finish();
			break;

		case R.id.btn_edituserinfo_save:
			postInformation();
			break;

		case R.id.btn_edituserinfo_delete:
			ShanChuJiaoYu();

			break;
		case R.id.et_editjiaoyu_xueli:

			ShowChooseTypePopup.getInstance().show(EditJiaoYuBeiJingActivity.this, et_xueli,
					new ShowChooseTypePopup.OnWindowItemClickListener() {
						@Override
						public void onClick(String item) {
							// The item picked in the chooser replaces the degree text outright.
							et_xueli.setText(item);
						}
					}, 1);

			break;

		case R.id.tv_editjiaoyu_rxsj:

			// The enrollment picker gets 0L while the graduation picker gets startTime. After each
			// enrollment pick, startTime is recomputed from the shown text, so a later graduation
			// pick receives the new date.
			DatePopwin datePopwin1 = new DatePopwin(EditJiaoYuBeiJingActivity.this, new OnConfirmListener() {
				@Override
				public void setTimeStr(String str) {
					tv_rxsj.setText(ToolsUtil.str2stemp3(str, "yyyy-MM-dd", "yyyy-MM-dd"));
					String start = tv_rxsj.getText().toString();
					startTime = new Date(start.replace("-", "/")).getTime();

				}
			}, false, 0L);
			datePopwin1.showAtLocation(tv_title, Gravity.CENTER, 0, 0);

			break;

		case R.id.tv_editjiaoyu_bysj:

			DatePopwin datePopwin2 = new DatePopwin(EditJiaoYuBeiJingActivity.this, new OnConfirmListener() {
				@Override
				public void setTimeStr(String str) {
					tv_bysj.setText(ToolsUtil.str2stemp3(str, "yyyy-MM-dd", "yyyy-MM-dd"));

				}
			}, false, startTime);
			datePopwin2.showAtLocation(tv_title, Gravity.CENTER, 0, 0);

			break;

		default:
			break;
		}
	}

	/**
	 * 删除教育经历
	 */
	private void ShanChuJiaoYu() {
		// The record id comes from the same intent extras and is cast to String. Delete and save
		// both identify the record this way.
		String jyid = (String) getIntent().getExtras().getSerializable("jyid");
		String auid = SharePreferenceUtil.getU_oauth(mContext);
		MyMap map = new MyMap("jiaoyu", "sc");
		map.put("usrid", SharePreferenceUtil.getU_id(mContext));
		map.put("auid", auid);
		map.put("jyid", jyid);

		HttpUtil.getHttpUrl("http://server.example/interface.php", map);
		// The progress dialog is dismissed on both success and failure. Only an rst of "0" posts
		// the event and closes the screen; any other rst leaves it open.
		HttpUtil.post(this,MSGType.IS_DELETING, "http://server.example/interface.php", map, new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						Gson gson = new Gson();
						JiaoYuBeiJingBean jiaoYuBeiJingBean = gson.fromJson(responseInfo.result.toString(),
								JiaoYuBeiJingBean.class);
						
						MyProgressDialog.dimessDialog();

						if (jiaoYuBeiJingBean.getRst().equals("0")) {

							// Listeners match on this exact string, so renaming it breaks whoever
							// refreshes the list.
							EventBus.getDefault().post("deleteJiaoYuSu");
							finish();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

						MyProgressDialog.dimessDialog();

					}

				});

	}

	/**
	 * 提交教育经历的信息更新
	 */
	private void postInformation() {

		// The school name and degree go through TextUtil.CCEncodeBase64 before sending, while both
		// dates are sent as displayed, dash-separated.
		String schoolname = TextUtil.CCEncodeBase64(et_schoolname.getText().toString().trim());
		String xueli = TextUtil.CCEncodeBase64(et_xueli.getText().toString().trim());
		String rxsj = tv_rxsj.getText().toString().trim();
		String bysj = tv_bysj.getText().toString().trim();
		String jyid = (String) getIntent().getExtras().getSerializable("jyid");
		String auid = SharePreferenceUtil.getU_oauth(mContext);

		// Same endpoint and user fields as the delete request; only the action "xg" and the extra
		// record fields differ.
		MyMap map = new MyMap("jiaoyu", "xg");
		map.put("usrid", SharePreferenceUtil.getU_id(mContext));
		map.put("auid", auid);
		map.put("jyid", jyid);
		map.put("xuexiaoming", schoolname);
		map.put("xueli", xueli);
		map.put("rxsj", rxsj);
		map.put("bysj", bysj);
		HttpUtil.getHttpUrl("http://server.example/interface.php", map);
		HttpUtil.post(this,MSGType.IS_UPDATING, "http://server.example/interface.php", map, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						Gson gson = new Gson();
						JiaoYuBeiJingBean jiaoYuBeiJingBean = gson.fromJson(responseInfo.result.toString(),
								JiaoYuBeiJingBean.class);
						
						MyProgressDialog.dimessDialog();

						if (jiaoYuBeiJingBean.getRst().equals("0")) {

							// This is a separate event string from the delete path, so listeners
							// can tell an update from a removal.
							EventBus.getDefault().post("changeJiaoYuSuccess");
							finish();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

						MyProgressDialog.dimessDialog();
					}

				});

	}	

}
