/*
 * Lets the user type a comment on one post and send it, then leaves the screen with or without a
 * result depending on who opened it. The post's id comes from the "weibo_id" extra and the
 * caller's name from the "activity" extra. The confirm button sends the text through a background
 * task, and the reply is handled on the UI thread. isComment starts at -1 and becomes 0 only after
 * the server accepts the comment; getReturnBack reports it to any caller other than
 * DalmelixCircleActivity.
 */
package com.dalmelix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.util.CommonUtils;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

/******************************************************************************
 * @doc : 微博评论
 *****************************************************************************/
public class DalmelixWeiboCommentActivity extends BaseActivity implements OnClickListener{
	private static final String TAG = "DalmelixWeiboCommentActivity";
	
	private Context mContext = this;
	private TextView tvTopTitle;
	private ImageView btnTopLeft;
	private Button btnTopRight;
	private EditText edtWeiboComment;
	private String activitys;
	private String context;  //评论内容
	private int sWidth;
	private int isComment = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_weibo_pinglun_layout);
		initView();
		initData();
	}
	
	/**
	 * @doc : 控件初始化
	 */
	private void initView(){
		sWidth = IMMethods.getScreenWidth(DalmelixWeiboCommentActivity.this);
		tvTopTitle = (TextView) findViewById(R.id.dalmelix_top_title);
		tvTopTitle.setText("评论");
		btnTopLeft = (ImageView) findViewById(R.id.dalmelix_top_left);
		btnTopLeft.setVisibility(View.VISIBLE);
		btnTopRight = (Button) findViewById(R.id.dalmelix_top_right);
		btnTopRight.setText("确定");
		btnTopRight.setVisibility(View.VISIBLE);
		btnTopLeft.setOnClickListener(this);
		btnTopRight.setOnClickListener(this);
		edtWeiboComment = (EditText) findViewById(R.id.edt_weibo_pinglun_comment);
	}
	
	/**
	 * @doc : 数据初始化
	 */
	private void initData(){
		Bundle bundle = getIntent().getExtras();
		activitys = bundle.getString("activity");
	}
	
	/**
	 * @doc : 监听事件实现
	 */
	public void onClick(View view) {
		if (view.getId() == R.id.dalmelix_top_left) {
			getReturnBack();
		}else if(view.getId() == R.id.dalmelix_top_right){
			context = edtWeiboComment.getText().toString();
			// Only the empty string is rejected; text made only of spaces passes this check and is
			// sent.
			if(!context.equals("") && context != null){
				IMToolsUtil.hideSoftKeyboard(mContext, edtWeiboComment);
				getComment();
			}else{
				IMMethods.showMessage(mContext,"请填写评论内容...");
			}
		}
	}
	
	/**
	 * @doc : 发布微博评论
	 */
	private void getComment(){
		// The progress dialog opened here is closed in the UI-thread callback after every outcome,
		// success or failure.
		CommonUtils.startDialog(this, "请稍候...", null);
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int taskNum) {

			}

			@Override
			public void execute() {
				final String u_id = IMSharedUtil.getUserId(mContext);
				// Read from the intent again on the task's thread; getString gives null when the
				// "weibo_id" extra is absent.
				String weibo_id = getIntent().getExtras().getString("weibo_id");
				String jsonData = IMNetUtil.comment_add(mContext, IMToolsUtil.app_id,
						u_id, weibo_id, context, null);
				Log.e(TAG, "发布微博评论json" +jsonData);
				final BaseBean bean = IMParserJson.base(jsonData);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (bean != null) {
							if (bean.getErrcode() == 0) {
								IMMethods.showMessage(mContext, "评论成功");
								// Set before getReturnBack so the result it sends carries 0
								// instead of -1.
								isComment = 0;
								getReturnBack();
							} else {
								IMMethods.showMessage(mContext, "评论失败，请稍后再试");
							}
						} else {
							IMMethods.showMessage(mContext, "评论失败，请稍后再试");
						}
						// Runs after getReturnBack as well; finish() does not destroy the activity
						// at once, so the dialog is still dismissed.
						CommonUtils.stopDialog();
					}
				});
			}
		});
	}
	
	private void getReturnBack(){
		// Launched from DalmelixCircleActivity, the screen closes with no result. Any other caller
		// receives result code 100 with is_comment. A missing "activity" extra makes activitys
		// null and this throws.
		if(activitys.equals("DalmelixCircleActivity")){
			finish();
		}else{
			Intent intent=new Intent();
			intent.putExtra("is_comment", isComment);
			setResult(100,intent);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			getReturnBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		// Opens the keyboard on the comment field each time the screen comes to the foreground,
		// including the first start.
		IMToolsUtil.showSoftKeyboard(mContext, edtWeiboComment);
		super.onResume();
	}
	
}
