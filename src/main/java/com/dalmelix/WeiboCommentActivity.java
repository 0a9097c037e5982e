/*
 * Lets the user write a comment on one post, whose id arrives as the "weibo_id" extra. The send
 * button rejects empty text; otherwise a background task posts the comment with the signed-in
 * user's id and parses the response. The outcome is shown as a toast on the UI thread. Success
 * closes the screen, and failure keeps it open with the text still in the field so the user can
 * send again. The cancel button closes the screen without sending.
 */
package com.dalmelix;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.bean.CommentInfoBean;
import com.dalmelix.ui.ContainsEmojiEditText;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

/**
 * 评论某条微博
 * */
public class WeiboCommentActivity extends BaseActivity implements OnClickListener {
	private Button topLeft;
	private Button topRight;
	private TextView topTitle;
	
	private String weibo_id;
	private ContainsEmojiEditText mComment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_weibo_comment_layout);
		mContext = this;
		checkNet(mContext, findViewById(R.id.layout_head_tips));
		weibo_id = getIntent().getStringExtra("weibo_id");

		topTitle = (TextView) findViewById(R.id.dalmelix_top_title);
		topTitle.setText("评论");
		topLeft = (Button) findViewById(R.id.dalmelix_top_left);
		topLeft.setText("取消");
		topLeft.setVisibility(View.VISIBLE);
		topLeft.setOnClickListener(this);
		topRight = (Button) findViewById(R.id.dalmelix_top_right);
		topRight.setText("发送");
		topRight.setVisibility(View.VISIBLE);
		topRight.setOnClickListener(this);
		
		mComment = (ContainsEmojiEditText) findViewById(R.id.weibo_comment_text);
	}
	
	private void sendComment(){
		// The text is read once into a final local, so the background task sends what was in the
		// field at tap time even if the user keeps typing.
		final String comment = String.valueOf(mComment.getText());
		// Only an empty string is rejected; text made only of spaces is still sent.
		if(comment == null || "".equals(comment)){
			Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
		}else{
			TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
				
				@Override
				public void onTaskNumChanged(int taskNumber) {}
				
				@Override
				public void execute() {
					// The request runs on the task manager's worker, not the UI thread, and
					// weibo_id is whatever the intent carried, null included.
					String json = IMNetUtil.comment_add(mContext, IMToolsUtil.app_id, IMSharedUtil.getUserId(mContext), weibo_id, comment, null);
					final CommentInfoBean cib = IMParserJson.commentInfo(json);
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A null parse result and a nonzero errcode are both reported as a
							// failed comment.
							if(cib == null || cib.getErrcode() != 0 ){
								Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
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
			sendComment();
		}
	}
}
