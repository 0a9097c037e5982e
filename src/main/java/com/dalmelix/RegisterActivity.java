/*
 * Registers a new account from an email, a password and a repeated password. onClick validates the
 * fields; only the final combined check decides whether getRegisterInfo sends the request on the
 * data task queue. On success the reply's user id and session, the email and, when the remember
 * toggle is on, the password are written to shared preferences. The screen then opens
 * RegisterInfoActivity and closes itself. The remember toggle can be flipped from either the
 * checkbox image or its text label.
 */
package com.dalmelix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.model.UserModel;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText edtUserEmail;
	private EditText edtUserPassword;
	private EditText edtRememberUserPassword;
	private ImageView imgRememberPassword;
	private Button btnRegister;
	/**
	 * Starts false and is read only when a successful registration decides whether to store the
	 * password.
	 */
	private boolean isChecked;
	private Context mContext = this;
	/**
	 * Copied from the inputs on each register click; the background task reads these fields rather
	 * than the views.
	 */
	private String userEmail, userPass, ememberPass;
	private static final String TAG = "RegisterActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_register_layout);
		initView();
	}

	private void initView() {
		edtUserEmail = (EditText) findViewById(R.id.edt_register_userEmail);
		edtUserPassword = (EditText) findViewById(R.id.edt_register_userPassword);
		edtRememberUserPassword = (EditText) findViewById(R.id.edt_register_repeatPassword);
		imgRememberPassword = (ImageView) findViewById(R.id.img_register_jizhumima_ok);
		btnRegister = (Button) findViewById(R.id.btn_register);

		findViewById(R.id.txt_register_remember_password).setOnClickListener(this);
		imgRememberPassword.setOnClickListener(this);
		btnRegister.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_register) {
			userEmail = edtUserEmail.getText().toString();
			userPass = edtUserPassword.getText().toString();
			ememberPass = edtRememberUserPassword.getText().toString();
			if (userEmail == null || userEmail.equals("")) {
				IMMethods.showMessage(mContext, "邮箱不能为空");
			} else if (userPass == null || userPass.equals("")) {
				IMMethods.showMessage(mContext, "密码不能为空");
			}
			// These earlier checks only show messages and do not stop the flow.
			if (userPass.equals(ememberPass) == false) {
				IMMethods.showMessage(mContext, "两次输入密码不一致");
			}
			// This check alone decides whether the request is sent. For example, a valid email
			// with passwords "abc" and "abd" shows the mismatch message, then this one, and sends
			// nothing.
			if (!IMMethods.isMail(userEmail) || userPass == null || userPass.equals("") || !ememberPass.equals(userPass)) {
				IMMethods.showMessage(mContext, "请填写正确的邮箱");
			} else {
				getRegisterInfo();
			}
		} else if (id == R.id.img_register_jizhumima_ok) {
			// The image and the label run the same toggle: each click swaps the checkbox drawable
			// and flips isChecked.
			if (isChecked == true) {
				imgRememberPassword.setBackgroundResource(R.drawable.dalmelix_login_checked_false);
				isChecked = false;
			} else {
				imgRememberPassword.setBackgroundResource(R.drawable.dalmelix_login_checked_true);
				isChecked = true;
			}
			Log.e(TAG, "是否记住密码1 == " + isChecked);
		} else if (id == R.id.txt_register_remember_password) {
			if (isChecked == true) {
				imgRememberPassword.setBackgroundResource(R.drawable.dalmelix_login_checked_false);
				isChecked = false;
			} else {
				imgRememberPassword.setBackgroundResource(R.drawable.dalmelix_login_checked_true);
				isChecked = true;
			}
			Log.e(TAG, "是否记住密码2 == " + isChecked);
		}
	}

	private void getRegisterInfo() {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int arg0) {
			}

			@Override
			public void execute() {
				Log.e(TAG, "注册用户名userEmail == " + userEmail);
				// The two trailing arguments are passed as null.
				String jsonData = IMNetUtil.userRegister(mContext, IMToolsUtil.app_id, userEmail, userPass, null, null);
				Log.e(TAG, "登录json == " + jsonData);
				final UserModel userModel = IMParserJson.getUserModel(jsonData);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null model means the reply could not be parsed; a nonzero errcode
						// shows the server's err_info text instead.
						if (userModel != null) {
							if (userModel.getErrcode() == 0) {
								Log.e(TAG, "注册返回参数u_id ==" + userModel.getU_id());

								// An unchecked toggle writes null, replacing any password stored
								// earlier.
								if (isChecked) {
									IMSharedUtil.setUserPassword(mContext, userPass);
								} else {
									IMSharedUtil.setUserPassword(mContext, null);
								}
								IMMethods.showMessage(mContext, "注册成功");
								// The new id, session and email replace the stored ones and the
								// avatar is reset to null. finish() removes this screen, so back
								// does not return to the form.
								IMSharedUtil.setUserId(mContext, userModel.getU_id());
								IMSharedUtil.setUserSessionId(mContext, userModel.getSession_id());
								IMSharedUtil.setUserEmail(mContext, userEmail);
								IMSharedUtil.setAvaTar(mContext, null);
								startActivity(new Intent(mContext, RegisterInfoActivity.class));
								finish();
							} else {
								IMMethods.showMessage(mContext, userModel.getErr_info());
							}
						} else {
							IMMethods.showMessage(mContext, "没有获取到数据");
						}
					}
				});
			}
		});
	}
}
