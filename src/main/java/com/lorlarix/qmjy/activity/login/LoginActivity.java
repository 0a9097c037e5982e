/*
 * Signs a user in with phone number and password, and links to the forgotten-password and
 * registration screens. login validates the phone and a 6 to 12 character password, encodes the
 * password and posts a "login" request. On an rst of "0" it writes the user's profile fields into
 * preferences, closes the open activities and opens SlidingActivity. The show/hide control keeps
 * its label state in the view's focusable flag and toggles the password field through ActivityUtil
 * on each tap.
 */
package com.lorlarix.qmjy.activity.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.lorlarix.qmjy.activity.SlidingActivity;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.LogUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;

public class LoginActivity extends BaseActivity {
	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;

	private static final int LOGIN_CANCEL = 0;
	private static final int LOGIN_ERROR = 1;
	private static final int LOGIN_SUCCESS = 2;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	@ViewInject(R.id.tv_show_password)
	private TextView tv_show_password;
	@ViewInject(R.id.tv_forgetPassword)
	private TextView tv_forgetPassword;
	@ViewInject(R.id.tv_register_rightNow)
	private TextView tv_register_rightNow;
	@ViewInject(R.id.btn_login)
	private Button btn_login;
	@ViewInject(R.id.edt_phone)
	private EditText edt_phone;
	@ViewInject(R.id.edt_password)
	private EditText edt_password;
	String TAG = LoginActivity.class.getSimpleName();
	public Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Injection follows setContentView so the annotated fields and click bindings resolve
		// against this layout before setHeader uses them.
		ViewUtils.inject(this);
		mContext = this;
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title, "登录",tv_global_right,"");
	}
	
	@OnClick({2131361932, 2131362158, 2131362159, 2131362160})
	public void onClick(View v){
		// Registration opens its screen and finishes this one, while the forgotten-password screen
		// is opened without finishing it.
		switch (v.getId()) {
		case R.id.tv_show_password:
			// The focusable flag serves only as toggle state. When set, the label becomes "显示" in
			// grey and the flag is cleared; when clear, the label becomes "隐藏" in orange and the
			// flag is set. The password field is toggled in both branches.
			if(tv_show_password.isFocusable()){
				tv_show_password.setText("显示");
				tv_show_password.setTextColor(Color.parseColor("#666666"));
				tv_show_password.setFocusable(false);
			}else{
				tv_show_password.setText("隐藏");
				tv_show_password.setTextColor(Color.parseColor("#FF9966"));
				tv_show_password.setFocusable(true);
			}
			ActivityUtil.togglePasswordShow(edt_password);
			break;
		case R.id.tv_forgetPassword:
			ActivityUtil.openActivity(this, ForgetPasswordActivity.class);
			break;
		case R.id.tv_register_rightNow:
			ActivityUtil.openActivity(this, RegisterActivity.class);
			finish();
			break;
		case R.id.btn_login:
			login();
			break;

		default:
			break;
		}
	}

	/**
	 * Checks run in order and return at the first failure: empty phone, invalid phone, empty
	 * password, then a length outside 6 to 12 after trimming. For example, a 13-character password
	 * stops here with a message and no request is sent.
	 */
	private void login() {
		/**获取手机号*/
		final String phone = getPhoneNumber();
		//验证手机号
		if(!TextUtil.isNotNull(phone)){
			LogUtil.showMsg("手机号不能为空");
				return;
				}
				
				if(!TextUtil.verifyPhoneNumber(phone)){
					LogUtil.showMsg("手机号不合法");
					return;
				}
				/**获取密码6-12位 */
				String pwd = getPassword();
				//判断密码为空提示
				if(!TextUtil.isNotNull(pwd)){
					LogUtil.showMsg("密码不能为空");
					return;
				}
				//判断密码6-12位
				else if(pwd.length() > 12 || pwd.length()< 6){
					LogUtil.showMsg("请输入6到12位密码");
					return;
				}
				// m is final so the success callback can read the encoded password back with
				// m.get("pwd") instead of re-encoding it.
				final MyMap m = new MyMap("user", "login");
				m.put("mob", phone);
				String base64Pwd = TextUtil.CCEncodeBase64(pwd);
				m.put("pwd", base64Pwd);
				String url = "https://api.app.example/ybnapi.php";
				HttpUtil.getHttpUrl(url, m );
				HttpUtil.post(this, MyProgressDialog.MSGType.IS_LOGINING, url, m, new RequestCallBack<Object>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						// A transport failure closes the dialog and shows a login-failed message.
						// A reply with a non-zero rst gets nothing in this callback beyond the
						// identifyJsonCode call.
						MyProgressDialog.dimessDialog();
						LogUtil.showMsg("登录失败");
					}

					@Override
					public void onSuccess(ResponseInfo<Object> response) {
						//转换bean
						UserBean lBean = new Gson().fromJson(response.result.toString(), UserBean.class);
						//判断错误信息
						ActivityUtil.identifyJsonCode(lBean.getRst());
						MyProgressDialog.dimessDialog();
						// Only an rst of "0" stores the profile. The avatar path and name pass
						// through CCDecodeBase64 before storing; the other fields are stored as
						// received.
						if(lBean.getRst().equals("0")){
							//保存用户密码
							SharePreferenceUtil.setU_password(mContext, m.get("pwd").toString());
							/***手机号*/
							SharePreferenceUtil.setU_phone(mContext, phone);
							/***用户ID*/
							SharePreferenceUtil.setU_id(mContext, lBean.getUsrid());
							/***授权码*/
							SharePreferenceUtil.setU_oauth(mContext, lBean.getAuid());
							SharePreferenceUtil.setLogin(mContext, true);
							/**用户头像*/
							SharePreferenceUtil.setU_avatar(mContext, TextUtil.CCDecodeBase64(lBean.getTouxiang_lj()));
							/**用户性别 ,,网络性别是男为1 女为2 */
							if(lBean.getXingbie()==1){
								SharePreferenceUtil.setU_sex(mContext, "男");
							}else if(lBean.getXingbie()==2){
								SharePreferenceUtil.setU_sex(mContext, "女");
							}
							/**用户年龄段*/
							SharePreferenceUtil.setU_agegroup(mContext, lBean.getAgegroup());
							/***用户名*/
							SharePreferenceUtil.setU_name(mContext, TextUtil.CCDecodeBase64(lBean.getXingming()));
							/***用户生日*/
							SharePreferenceUtil.setU_birthday(mContext, lBean.getShengri());
							/***导演身份状态*/
							SharePreferenceUtil.setU_ISDAOYAN(mContext, lBean.getUser_role());
							/***用户内容*/
							SharePreferenceUtil.setU_content(mContext, lBean.getMycontent());
							/***获取身份证,判断是否身份证通过审核*/
							SharePreferenceUtil.setU_IDCard(mContext, lBean.getShenzheng_lj());
							//清除所有的activity
							ActivityUtil.closeAllActivities();
							// The open activities are closed before SlidingActivity is opened, and
							// this activity is finished last.
							ActivityUtil.openActivity(mContext, SlidingActivity.class);
							finish();
						}
						
					}

					
					
				});
			}
	/**
	 * 获取手机号
	 */
	private String getPhoneNumber() {
		// Trimmed, so surrounding spaces do not fail the phone format check.
		return edt_phone.getText().toString().trim();
	}
	/**
	 * 获取用户密码
	 */
	private String getPassword() {
		// Trimmed before the length check and encoding, so spaces at either end are neither
		// counted nor sent.
		return edt_password.getText().toString().trim();
	}
	
	
}
