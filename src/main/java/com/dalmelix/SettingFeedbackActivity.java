/*
 * Feedback form: validates the message and contact fields, then sends both on a background task
 * and reports the server's answer. The loading indicator is shown before queuing and hidden on the
 * UI thread once the reply is parsed, whatever the outcome.
 */
package com.dalmelix;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.bean.FeedBackBean;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;

public class SettingFeedbackActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext = this;
	private static final String TITLE = "意见反馈";
	private final static String TAG = "SettingFeedbackActivity";
	private Button topLeft;
	private EditText edtFeedbackContext, edtFeedbackContact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_setting_feedback_layout);
		setHeader(TITLE);
		checkNet(mContext, findViewById(R.id.layout_head_tips));

		// 初始化控件
		topLeft = (Button) findViewById(R.id.dalmelix_top_left);
		topLeft.setBackgroundResource(R.drawable.dalmelix_top_left_back_btn);
		topLeft.setOnClickListener(this);

		edtFeedbackContext = (EditText) findViewById(R.id.edt_setting_feedback_context);
		edtFeedbackContact = (EditText) findViewById(R.id.edt_setting_feedback_contact);
		findViewById(R.id.btn_setting_feedback_queding).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_setting_feedback_queding) {
			// Checks run in order and stop at the first failure, so only one toast shows.
			if (TextUtils.isEmpty(edtFeedbackContext.getText().toString().trim())) {
				Toast.makeText(mContext, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(edtFeedbackContact.getText().toString().trim())) {
				Toast.makeText(mContext, "请填写您的联系方式", Toast.LENGTH_SHORT).show();
				return;
			}
			// The contact is checked as an email only when it contains "@"; anything else that
			// isn't blank, such as "12345", passes unchanged.
			int indexOf = edtFeedbackContact.getText().toString().trim().indexOf("@");
			if (indexOf != -1 && !IMMethods.isMail(edtFeedbackContact.getText().toString().trim())) {
				Toast.makeText(mContext, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}

			setLoadingShow(true, true, "发送中", null);
			TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

				@Override
				public void onTaskNumChanged(int num) {

				}

				@Override
				public void execute() {
					// Both fields are read and trimmed again here rather than reused from the
					// checks above.
					final String jsonData = IMNetUtil.feedBack(mContext, edtFeedbackContact.getText().toString().trim(), edtFeedbackContext.getText().toString().trim());
					Log.e("jsonData", "意见反馈：" + jsonData);
					final FeedBackBean bean = IMParserJson.feedBack(jsonData);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							setLoadingShow(false, true, "", null);
							if (bean != null) {
								// errcode 0 means sent; any other code shows the failure toast,
								// and a null bean is passed to onException.
								if (bean.getErrcode() == 0) {
									Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
								}
							} else {
								SettingFeedbackActivity.this.onException(new Exception());
							}
						}
					});

				}
			});
		} else if (id == R.id.dalmelix_top_left) {
			finish();
		}
	}
}
