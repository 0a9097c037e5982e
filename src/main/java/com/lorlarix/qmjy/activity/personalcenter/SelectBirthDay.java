/*
 * Lets the user pick a birthday and save it to the server. The caller passes the current date as
 * the "content" extra, and initView shows it. Tapping the date opens a DatePopwin whose confirmed
 * value replaces the text, and tapping the header's right button posts the shown text as
 * "shengri". On a "0" result the age in preferences is recomputed, the chosen date goes back to
 * the caller with RESULT_OK, and the screen closes; otherwise it stays open.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lorlarix.qmjy.util.DateUtils;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToolsUtil;
import com.lorlarix.qmjy.widget.DatePopwin;
import com.lorlarix.qmjy.widget.MyProgressDialog;

/*
 * 更改用户生日
 */
public class SelectBirthDay extends BaseActivity {

	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	@ViewInject(R.id.tv_global_right)
	private TextView tv_global_right;
	@ViewInject(R.id.tv_content)
	private TextView tv_content;
	
	private String content = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this comes
		// before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_birthday);
		// Fills the @ViewInject fields and binds the @OnClick handler; the fields stay null until
		// this runs, so it must come before setHeader and initView.
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title, "生日", tv_global_right, "保存");
		initView();
	}

	private void initView(){
		content = getIntent().getExtras().getString("content");
		// Placeholder shown when the caller passed no usable date.
		String time_str = "0000-00-00";
		if (TextUtil.isNotNull(content)) {
			time_str = content;
		}
		tv_content.setText(time_str);
		tv_global_right.setBackgroundResource(R.drawable.bg_selector_base_info_press);
	}
	
	@OnClick({R.id.tv_global_right,R.id.tv_content})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.tv_global_right:
			// Saves whatever the label shows, which is either the placeholder, the caller's date
			// or a picked date.
			updateMyBaseInfomation(tv_content.getText().toString().trim());
			break;
		case R.id.tv_content:
			DatePopwin datePopwin = new DatePopwin(SelectBirthDay.this, new DatePopwin.OnConfirmListener() {
				@Override
				public void setTimeStr(String timeStr) {
					Log.i("timeStr", "时间格式"+timeStr);
					// Converts the picked string using yyyy-MM-dd as both the input and the output
					// pattern before displaying it.
					tv_content.setText(ToolsUtil.str2stemp3(timeStr, "yyyy-MM-dd", "yyyy-MM-dd"));
				}
			}, false, 0L);
			datePopwin.showAtLocation(tv_global_right, Gravity.CENTER, 0, 0);
			break;

		default:
			break;	
		}
	}
	
	
	
	private void updateMyBaseInfomation(final String birth) {
		// When TextUtil.isNotNull rejects the text, no request is sent and the screen stays open.
		if (TextUtil.isNotNull(birth)) {
			MyMap params = new MyMap("user", "chginfo");
			String auid = SharePreferenceUtil.getU_oauth(mContext);
			params.put("usrid", SharePreferenceUtil.getU_id(mContext));
			params.put("auid", auid);
			params.put("shengri", birth);
			HttpUtil.getHttpUrl("http://service.example/ybnapi.php", params);
			HttpUtil.post(this, MyProgressDialog.MSGType.IS_UPDATING, "http://service.example/ybnapi.php", params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> response) {

					UserBean userBean = new Gson().fromJson(response.result.toString(), UserBean.class);
					// The result code goes to ActivityUtil before the dialog is dismissed and
					// before the success check below.
					ActivityUtil.identifyJsonCode(userBean.getRst());
					MyProgressDialog.dimessDialog();

					if (userBean.getRst().equals("0")) {
						// The age comes from the birthday echoed in the response, while the intent
						// below returns the string that was sent.
						String newAge = DateUtils.getAgeByBirthday(userBean.getShengri())+"";
						SharePreferenceUtil.setU_age(mContext,newAge);
						Intent intent = new Intent();    
			            intent.putExtra("content", birth);
						setResult(RESULT_OK, intent);
						finish();
					}
				}

				@Override
				public void onFailure(HttpException error, String ErrorMsg) {
					// On failure the screen stays open so the user can try again.
					MyProgressDialog.dimessDialog();
					Toast.makeText(SelectBirthDay.this, "生日保存失败", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
