/*
 * Sends a friend request. The target user id arrives through the "addfriend" intent extra, and the
 * user types a verification message. The submit button posts the request on a background task. The
 * server reply is parsed into a BaseBean, reported with a toast on the UI thread, and the screen
 * then closes.
 */
package com.dalmelix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

public class AddFriendActivity extends Activity{
	
	private EditText editText;
	private Button mTextViewRight;
	private ImageView mButtonLeft;
	private TextView mTextView;
	/**
	 * Id of the user being added; it is null if the starting intent carried no "addfriend" extra.
	 */
	private String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friend);
		userId = getIntent().getStringExtra("addfriend");
		
		editText = (EditText) findViewById(R.id.Editext_add_friend);
		mTextViewRight = (Button) findViewById(R.id.dalmelix_top_right);
		mTextViewRight.setText("| 提交");
		mTextViewRight.setVisibility(View.VISIBLE);
		
		mButtonLeft = (ImageView) findViewById(R.id.dalmelix_top_left);
		mButtonLeft.setVisibility(View.VISIBLE);
		
		mButtonLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mTextView = (TextView) findViewById(R.id.dalmelix_top_title);
		mTextView.setText("发送好友验证");
		init();
	}
	
	private void init() {
		mTextViewRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Whitespace-only input counts as empty, so "   " shows the prompt and no request
				// is sent.
				if (editText.getText()==null || editText.getText().toString().trim().length()==0) {
					Toast.makeText(AddFriendActivity.this, "请输入验证信息", Toast.LENGTH_SHORT).show();
				}else {
					TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
						
						@Override
						public void onTaskNumChanged(int taskNum) {

						}
						
						@Override
						public void execute() {
							// Runs off the UI thread. The sender id is read from shared storage,
							// and the message is read from the field again at send time and
							// trimmed.
							String json = IMNetUtil.friend_add(AddFriendActivity.this, IMToolsUtil.app_id, 
									IMSharedUtil.getUserId(AddFriendActivity.this), userId, editText.getText().toString().trim(), null);
							final BaseBean bean = IMParserJson.base(json);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// A null bean (reply missing or unparseable) shows nothing and
									// leaves the screen open, so the user can submit again.
									if (bean!=null) {
										// Error code 0 means the request was sent and 2 means it
										// was already requested; any other code is reported as a
										// failure. All three paths close the screen.
										if (bean.getErrcode()==0) {
											Toast.makeText(AddFriendActivity.this, "申请好友成功", Toast.LENGTH_SHORT).show();
										} else if (bean.getErrcode()==2) {
											Toast.makeText(AddFriendActivity.this, "已申请此好友", Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(AddFriendActivity.this, "申请好友失败", Toast.LENGTH_SHORT).show();
										}
										finish();
									}
								}
							});
						}
					});
				}
				
				
			}
		});
	}
}
