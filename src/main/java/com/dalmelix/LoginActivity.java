/*
 * Lets the user log in by email and password, pre-filling the email, password and avatar that were
 * saved at the last login. The remember-password flag is read from preferences in onCreate, and
 * when it is set, onStart logs in automatically. Each login sends a network request on a
 * background task and parses the reply into a UserModel. Back on the UI thread, a success stores
 * the user id, email and session id, stores or clears the password, saves the flag and opens
 * PersonalTabActivity. Both the image and the text beside the checkbox toggle the same flag.
 */
package com.dalmelix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.model.UserModel;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LoginActivity extends BaseActivity  implements View.OnClickListener{

	private Context mContext = this;
	private static final String TAG = "LoadActivity";
	private static final String PREFS_PSW_RECORD = "password_remembered";
	private EditText edtUserEmail; // 用户邮箱
	private EditText edtUserPassWord; // 用户密码
	private ImageView imgAvter; // 用户图像
	private TextView txtRegister; // 注册文本
	private TextView txtForgotPassword; // 忘记密码文本
	private TextView tvRememberPassword; // 记住密码文本
	private ImageView imgRememberPassword; // 记住密码ImageView
	private Button btnLogin; // 登录按钮
	private String userAvter; // 用户头像
	private String userEmail; // 用户邮箱
	private String userPass; // 用户密码

	private ImageLoader imageLoader;

	/**
	 * Remember-password state; loaded from preferences in initData and saved again only after a
	 * successful login.
	 */
	private boolean isChecked = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_login_layout);
		initImageLoader();
		initView();
		// initData must run before updateUI so that the checkbox image matches the stored flag.
		initData();
		updateUI();
	}
	
	private void updateUI(){
		if(isChecked){
			imgRememberPassword.setBackgroundResource(R.drawable.dalmelix_login_checked_true);
		}else{
			imgRememberPassword.setBackgroundResource(R.drawable.dalmelix_login_checked_false);
		}
	}
	
	private void initData(){
		SharedPreferences pref = getSharedPreferences("user_login_info", MODE_PRIVATE);
		isChecked = pref.getBoolean(PREFS_PSW_RECORD, false);
	}
	
	// 初始化
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		ImageLoaderHelper.getImageLoader(mContext, imageLoader);
	}

	// 初始化view
	private void initView() {
		edtUserEmail = (EditText) findViewById(R.id.edt_login_userphone);
		edtUserPassWord = (EditText) findViewById(R.id.edt_userPassword);
		imgAvter = (ImageView) findViewById(R.id.imgPicture);
		btnLogin = (Button) findViewById(R.id.btn_login);
		txtRegister = (TextView) findViewById(R.id.txt_newUser);
		txtForgotPassword = (TextView) findViewById(R.id.txt_forgot_password);
		imgRememberPassword = (ImageView) findViewById(R.id.img_jizhumima_ok);
		tvRememberPassword = (TextView) findViewById(R.id.txt_remember_password);

		// These values are read only once, here; onStart uses them to fill the fields every time
		// the screen becomes visible.
		userEmail = IMSharedUtil.getUserEmail(mContext); // 上次登录用户邮箱
		userPass = IMSharedUtil.getUserpassword(mContext); // 上次登录密码
		userAvter = IMSharedUtil.getAvatar(mContext); // 上次登录用户头像
		
		btnLogin.setOnClickListener(this);
		txtRegister.setOnClickListener(this);
		imgRememberPassword.setOnClickListener(this);
		tvRememberPassword.setOnClickListener(this);
		txtForgotPassword.setOnClickListener(this);
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// 显示上次登录的用户邮箱
		if (userEmail != null && !userEmail.equals("")) {
			edtUserEmail.setText(userEmail);
		}
		
		// 显示用户头像
		if (userAvter != null && !userAvter.equals("")) {
			// The stored avatar path is added to a fixed server base and drawn with rounded-image
			// options.
			imageLoader.displayImage("http://203.0.113.10:8082/" + userAvter, imgAvter,
					ImageLoaderHelper.getRoundImageOptions());
		}
		
		// 显示用户上次登录密码
		if (userPass != null && !userPass.equals("")) {
			edtUserPassWord.setText(userPass);
		}
		
		// onStart runs on every return to this screen, so while the flag is set, a login is
		// started each time the screen is shown.
		if(isChecked){
			// 登录操作
			getLoadInfo();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_login) {// 登录
			userEmail = edtUserEmail.getText().toString();
			userPass = edtUserPassWord.getText().toString();
			if(userEmail == null || userEmail.equals("")){
				IMMethods.showMessage(mContext, "邮箱不能为空");
			} else if(userPass == null || userPass.equals("")){
				IMMethods.showMessage(mContext, "密码不能为空");
			}
			
			// The two checks above only show a message; this check alone decides whether the login
			// request is sent, so an invalid email or an empty password always stops it here.
			if(!IMMethods.isMail(userEmail) || userPass == null ||  userPass.equals("")){
				IMMethods.showMessage(mContext, "请填写正确的邮箱");
			}else {
				// 登录操作
				getLoadInfo();
			}
		} else if (id == R.id.txt_newUser) { // 新用户注册
			startActivity(new Intent(mContext, RegisterActivity.class));
			// The login screen is closed, so returning from registration needs a new launch of
			// this activity.
			finish();
		} else if (id == R.id.img_jizhumima_ok) {  // 记住密码
			updateCheckBox();
			Log.e(TAG, "是否记住密码1 == " + isChecked);
		} else if (id == R.id.txt_remember_password) { // 记住密码
			updateCheckBox();
			Log.e(TAG, "是否记住密码2 == " + isChecked);
		} else if (id == R.id.txt_forgot_password) { // 忘记密码
			startActivity(new Intent(mContext, ForgotPasswordActivity.class));
			finish();
		}
	}
	
	/**
	 * 勾选操作
	 */
	private void updateCheckBox(){
		// This flips the flag and its image together; updateUI only sets the image from the flag
		// as it stands.
		if(isChecked){ //isChecked = true
			imgRememberPassword.setBackgroundResource(R.drawable.dalmelix_login_checked_false);
			isChecked = false;
		}else{  // isChecked = false 
			imgRememberPassword.setBackgroundResource(R.drawable.dalmelix_login_checked_true);
			isChecked = true;
		}
		
	}

	private void getLoadInfo() {
		// The loading indicator is shown before the task is queued and hidden first thing on the
		// UI thread, whatever the outcome.
		setLoadingShow(true, true, null, null);
		ITask task = new ITask() {

			@Override
			public void onTaskNumChanged(int arg0) {

			}

			@Override
			public void execute() {
				String jsonStr = IMNetUtil.userLogin(mContext,
						IMToolsUtil.app_id, userEmail, userPass);
				// A null model means the reply could not be parsed, and it is reported as a
				// network error below; errcode 0 means success.
				final UserModel userModel = IMParserJson.getUserModel(jsonStr);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						setLoadingShow(false, false, null, null);
						if (userModel != null) {
							if (userModel.getErrcode() == 0) {
								IMSharedUtil.setUserId(mContext,
										userModel.getU_id());
								IMSharedUtil.setUserEmail(mContext, userEmail);
								IMSharedUtil.setUserSessionId(mContext,
										userModel.getSession_id());
								
								Log.e(TAG, "是否记住密码3 == " + isChecked);
								if (isChecked) {
									IMSharedUtil.setUserPassword(mContext,
											userPass); //记住密码
								} else {
									// Clearing the password when the box is unticked means the
									// next start leaves the password field empty.
									IMSharedUtil.setUserPassword(mContext, null); // 未勾选记住密码
								}
								//登录成功
								getSharedPreferences("user_login_info", MODE_PRIVATE)
								.edit().putBoolean("prefs_firstlogin", false)
								.putBoolean(PREFS_PSW_RECORD, isChecked).commit();
								IMMethods.showMessage(mContext, "登录成功");
								startActivity(new Intent(mContext, PersonalTabActivity.class));

								finish();
							} else {
								IMMethods.showMessage(mContext, "用户名密码错误");
							}
						} else {
							IMMethods.showMessage(mContext, "网络异常");
						}

					}
				});
			}
		};
		TaskManagerFactory.createDataTaskManager().addTask(task);
	}
}
