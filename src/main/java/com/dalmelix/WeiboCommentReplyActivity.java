/*
 * Sends a reply to one comment under a post; the post and the comment are named by the "weibo_id"
 * and "comment_id" extras. The send button rejects empty text, and otherwise hands the request and
 * its parsing to a background task. The task then returns to the UI thread to show the outcome as
 * a toast. A successful reply closes the screen, and a failed one keeps the typed text so the user
 * can send again. The cancel button leaves without sending.
 */
package com.dalmelix;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.bean.CommentInfoBean;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

/**
 * 回复评论中某条评论
 * */
public class WeiboCommentReplyActivity extends BaseActivity implements OnClickListener {
	private Button topLeft;
	private Button topRight;
	private TextView topTitle;
	
	private String weibo_id;
	private String comment_id;
	private EditText mCommentReply;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_weibo_commentreply_layout);
		mContext = this;
		checkNet(mContext, findViewById(R.id.layout_head_tips));
		weibo_id = getIntent().getStringExtra("weibo_id");
		comment_id = getIntent().getStringExtra("comment_id");

		topTitle = (TextView) findViewById(R.id.dalmelix_top_title);
		topTitle.setText("回复");
		topLeft = (Button) findViewById(R.id.dalmelix_top_left);
		topLeft.setText("取消");
		topLeft.setVisibility(View.VISIBLE);
		topLeft.setOnClickListener(this);
		topRight = (Button) findViewById(R.id.dalmelix_top_right);
		topRight.setText("发送");
		topRight.setVisibility(View.VISIBLE);
		topRight.setOnClickListener(this);
		
		mCommentReply = (EditText) findViewById(R.id.weibo_commentreply_text);
	}
	
	private void sendCommentReply(){
		// The reply is copied into a final local at tap time, because the background task reads it
		// later from another thread.
		final String reply = String.valueOf(mCommentReply.getText());
		// Only an empty string stops the send; a reply of spaces alone still goes to the server.
		if(reply == null || "".equals(reply)){
			Toast.makeText(mContext, "回复不能为空", Toast.LENGTH_SHORT).show();
		}else{
			TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
				
				@Override
				public void onTaskNumChanged(int taskNumber) {}
				
				@Override
				public void execute() {
					// Both ids go to the server exactly as the intent supplied them, together with
					// the signed-in user's id.
					String json = IMNetUtil.comment_reply(mContext, IMToolsUtil.app_id, IMSharedUtil.getUserId(mContext), weibo_id,comment_id,reply, null);
					final CommentInfoBean cib = IMParserJson.commentInfo(json);
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Failure covers both a response that could not be parsed into a
							// CommentInfoBean and one with a nonzero errcode.
							if(cib == null || cib.getErrcode() != 0 ){
								Toast.makeText(mContext, "回复失败", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
								finish();
							}
						}
					});
				}
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.dalmelix_top_left){
			finish();
		}else if(v.getId() == R.id.dalmelix_top_right){
			sendCommentReply();
		}
	}
}
