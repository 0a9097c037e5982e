/*
 * Lets the user request a password reset by email. A click checks the address with
 * IMMethods.isMail, then queues a task that sends it with IMNetUtil and parses the JSON reply into
 * a BaseBean. Back on the UI thread, errcode 0 opens LoginActivity and closes this screen; any
 * other code shows err_info, and a null bean shows a no-data message.
 */
package com.dalmelix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;

/**
 * @Description 找回密码页面
 *
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "ForgotPasswordActivity";
	private EditText edtForgotEmial;
	private Button btnCommit;
	private Context mContext= ForgotPasswordActivity.this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_forgot_password_layout);

		edtForgotEmial = (EditText) findViewById(R.id.edt_forgot_emial);

		btnCommit = (Button) findViewById(R.id.btn_commit);

		btnCommit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_commit) {
			boolean isEmail = IMMethods.isMail(edtForgotEmial.getText().toString());
			if (isEmail) {
				// 提交邮箱
				getForgetPassword();
			} else {
				IMMethods.showMessage(mContext, "请填写正确的邮箱");
			}
		}
	}

	/**
	 * 找回密码
	 * 
	 */
	private void getForgetPassword() {
		ITask task = new ITask() {

			@Override
			public void onTaskNumChanged(int num) {
			}

			@Override
			public void execute() {
				// The text is read again when the task runs, so it can differ from the text that
				// passed the email check if it was edited in between.
				String eMail = edtForgotEmial.getText().toString();

				String json = IMNetUtil.userForgetPassword(mContext, eMail);

				Log.e(TAG, "找回密码邮箱eMail == " + eMail);
				final BaseBean bean = IMParserJson.base(json);
				Log.e(TAG, "找回密码json == " + json);

				// The reply is handled through runOnUiThread because it starts an activity,
				// finishes this one and shows messages.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bean != null) {
							if (bean.getErrcode() == 0) {//登陆界面跳转
								Intent intent = new Intent(mContext, LoginActivity.class);
								startActivity(intent);
								finish();
							} else {
								// 提示错误信息
								IMMethods.showMessage(mContext,
										bean.getErr_info());
							}
						} else {
							IMMethods.showMessage(mContext, "没有获取到数据");
						}
					}
				});
			}
		};
		// Each valid click queues one new task with the data task manager.
		TaskManagerFactory.createDataTaskManager().addTask(task);
	}
}
