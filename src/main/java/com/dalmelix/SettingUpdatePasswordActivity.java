/*
 * Lets the user change their password: the save handler reads three text fields, shows a message
 * for each failed check, and starts a background request only when the old and new fields are
 * non-empty and the confirmation equals the new one. The request sends the old and new values with
 * the app id and stored user id, parses the reply on the worker thread and shows the outcome on
 * the UI thread.
 */
package com.dalmelix;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

public class SettingUpdatePasswordActivity extends BaseActivity implements View.OnClickListener{
	 
	private static final String TAG = "SettingUpdatePasswordActivity";
	private Context mContext = this;
	private String userOldPass;
	private String userNewPass;
	private String userConfirmPass;

	private EditText edtOldPass;
	private EditText edtNewPass;
	private EditText edtConfirmPass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_setting_update_password_layout);

		setHeader("修改密码");

		this.checkNet(mContext, findViewById(R.id.layout_head_tips));

		edtOldPass = (EditText) this.findViewById(R.id.edt_setting_oldPassword);
		edtNewPass = (EditText) this.findViewById(R.id.edt_setting_newPassword);
		edtConfirmPass = (EditText) this
				.findViewById(R.id.edt_setting_confirmPassword);

		this.findViewById(R.id.btn_setting_updatePassword_ok)
				.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 保存按钮
		case R.id.btn_setting_updatePassword_ok:
			// The values are copied into fields because the task in getUpdatePass reads
			// userOldPass and userNewPass later on a background thread.
			userOldPass = edtOldPass.getText().toString();
			userNewPass = edtNewPass.getText().toString();
			userConfirmPass = edtConfirmPass.getText().toString();
			Log.e(TAG, "修改密码旧密码userOldPass == " + "******");
			Log.e(TAG, "修改密码新密码userNewPass == " + "******");
			Log.e(TAG, "修改密码确认密码userConfirmPass == " + "******");
			
			//判断旧密码是否为空
			if(userOldPass != null && !userOldPass.equals("")){
				//判断新密码是否为空
				if(userNewPass == null || userNewPass.equals("")){
					IMMethods.showMessage(mContext, "新密码不能为空");
				}
			} else {
				IMMethods.showMessage(mContext, "旧密码不能为空");
			}
			
			//判断确认密码与新密码是否相同
			if(userOldPass != null && !userOldPass.equals("") && userNewPass != null && !userNewPass.equals("") && userConfirmPass.equals(userNewPass)){
				getUpdatePass();
			} 
			// This check runs regardless of the ones above; an empty new field with an empty
			// confirmation counts as equal, so no mismatch message appears then.
			if (!userConfirmPass.equals(userNewPass)) {
				IMMethods.showMessage(mContext, "确认密码和新密码密码不一致");
			}
			break;

		default:
			break;
		}

	}

	private void getUpdatePass() {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int taskNum) {

			}

			@Override
			public void execute() {
				final String userId = IMSharedUtil.getUserId(mContext);
				String jsonData = IMNetUtil.userUpdatePassword(mContext,
						IMToolsUtil.app_id, userId, userOldPass, userNewPass);
				Log.e(TAG, "修改密码用户userId == " + userId);
				final BaseBean bean = IMParserJson.base(jsonData);
				Log.e(TAG, "修改密码json == " + jsonData);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A null bean means no reply could be parsed; a non-zero errcode shows the
						// server's own err_info text.
						if (bean != null) {

							if (bean.getErrcode() == 0) {
								IMMethods.showMessage(mContext, "密码修改成功");
							} else {
								IMMethods
										.showMessage(mContext, bean.getErr_info());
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
