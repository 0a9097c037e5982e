/*
 * Form for a role. form collects the shared fields, onClick requires a title, and submit posts
 * them as action "tj" with the jzid extra. title, initView, form and submit are package-private
 * hooks that EditActorActivity overrides to reuse the same layout for editing. On success the new
 * role goes back both as the activity result and as an EventBus string event.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.personalcenter.ZhaoYanYuanBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 添加角色（jzid为"0"时剧组尚未创建，角色在提交剧组时关联）
 */
public class AddActorActivity extends BaseActivity {

	@ViewInject(R.id.tv_global_left)
	TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	TextView tv_global_title;
	@ViewInject(R.id.tv_global_right)
	TextView tv_global_right;
	@ViewInject(R.id.et_addactor_title)
	EditText et_title;
	@ViewInject(R.id.rb_addactor_male)
	RadioButton rb_male;
	@ViewInject(R.id.rb_addactor_female)
	RadioButton rb_female;
	@ViewInject(R.id.et_addactor_agegroup)
	EditText et_agegroup;
	@ViewInject(R.id.et_addactor_xiaozhuan)
	EditText et_xiaozhuan;
	@ViewInject(R.id.et_addactor_cont)
	EditText et_cont;
	@ViewInject(R.id.et_addactor_beizhu)
	EditText et_beizhu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_actor);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title, title(), tv_global_right, "确认提交");
		initView();
	}

	/**
	 * Header text; the editing screen overrides it.
	 */
	String title() {
		return "添加角色";
	}

	/**
	 * Empty here; it runs after view injection in onCreate, so a subclass can prefill the fields.
	 */
	void initView() {
	}

	/** 表单的公共字段 */
	MyMap form(String btn) {
		MyMap m = new MyMap("zhaoyanyuan", btn);
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		// title and cont are sent Base64-encoded; the other text fields are sent as typed.
		m.put("title", TextUtil.CCEncodeBase64(et_title.getText().toString().trim()));
		m.put("cont", TextUtil.CCEncodeBase64(et_cont.getText().toString().trim()));
		// "1" for male, "2" for female, "0" when neither button is checked.
		m.put("juese", rb_male.isChecked() ? "1" : rb_female.isChecked() ? "2" : "0");
		m.put("xq_agegroup", et_agegroup.getText().toString().trim());
		m.put("xiaozhuan", et_xiaozhuan.getText().toString().trim());
		m.put("beizhu", et_beizhu.getText().toString().trim());
		return m;
	}

	@OnClick(R.id.tv_global_right)
	public void onClick(View v) {
		// Only the title is required; every other field may be empty.
		if (!TextUtil.isNotNull(et_title.getText().toString().trim())) {
			ToastUtils.showMessage("请填写角色名称");
			return;
		}
		submit();
	}

	void submit() {
		// final so the callback can read back the values it sent.
		final MyMap m = form("tj");
		m.put("jzid", getIntent().getStringExtra("jzid"));
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_ADDING, "https://api.castingapp.example/ybnapi.php", m, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				MyProgressDialog.dimessDialog();
				try {
					JSONObject json = new JSONObject(response.result.toString());
					// Any code other than "0" goes to identifyJsonCode and the screen stays open.
					if (!"0".equals(json.optString("rst"))) {
						ActivityUtil.identifyJsonCode(json.optString("rst"));
						return;
					}
					ZhaoYanYuanBean juese = new ZhaoYanYuanBean();
					juese.setZyyid(json.optString("zyyid"));
					juese.setJzid((String) m.get("jzid"));
					// title and cont come from the sent map, so they are still the Base64-encoded
					// forms.
					juese.setTitle((String) m.get("title"));
					juese.setCont((String) m.get("cont"));
					// Falls back to "0" when the reply has no type.
					juese.setType(json.optString("type", "0"));
					Intent data = new Intent();
					// The result carries FLAG set to SUCCESS and the role under ADD_FLAG; EventBus
					// subscribers also get the "addActorSuccess" string.
					data.putExtra(AddJuZuActivity.FLAG, AddJuZuActivity.SUCCESS);
					data.putExtra(AddJuZuActivity.ADD_FLAG, juese);
					setResult(RESULT_OK, data);
					ToastUtils.showMessage("添加成功");
					EventBus.getDefault().post("addActorSuccess");
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				MyProgressDialog.dimessDialog();
			}
		});
	}
}
