/*
 * Shows two child screens, a chat list and a feed, inside one frame through a
 * LocalActivityManager, and swaps between them while restyling the header buttons to match.
 * onCreate reads the intent extras, starts both children, adds their decor views to the frame, and
 * opens on the feed when the "isLiaotian" extra is "no". The right header button's text "球友+"
 * doubles as the tab state: the receiver and the click handler both branch on it. The message
 * receiver is registered in onStart and unregistered in onStop, so refreshes happen only while
 * this screen is visible.
 */
package com.dalmelix;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalmelix.net.IMHttpUtil;
import com.dalmelix.util.IMDataUtil;
import com.dalmelix.util.IMToolsUtil;

/*
 * IM主Activity
 */
public class IMMainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so each launch overwrites these values for every instance; mBor falls back to true
	 * when the extra is missing.
	 */
	public static  String avatar = null;
	public static boolean mBor ;
	private static final boolean liaodan = false;
	private String isLiaotian = null;
	private Context mContext;
	private FrameLayout imContent;
	private View mView1,mView2;
	private Button weiboBtn, topLeft, topRight;
	private TextView topTitle;
	private View topView;
	private Button chatBtn;

	private LocalActivityManager mActivityManager;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dalmelix_immain_layout);

		avatar = getIntent().getStringExtra("avatar");
		mBor = getIntent().getBooleanExtra("mBor", true);

		isLiaotian = getIntent().getStringExtra("isLiaotian");
		mContext = this;

		// 加入网络监听
		checkNet(mContext, findViewById(R.id.layout_head_tips));

		// singleMode false lets both children stay started at the same time; dispatchCreate must
		// follow so the saved state reaches them.
		mActivityManager = new LocalActivityManager(this, false);
		mActivityManager.dispatchCreate(savedInstanceState);

		// 注册一个广播用于获取最新消息，刷新聊天列表
		intentFilter = new IntentFilter();
		// Built here but registered only in onStart, which always runs after onCreate, so both
		// fields are set by then.
		intentFilter.addAction(IMToolsUtil.message_action);
		mMessageNewReciver = new MessageNewReciver();

		// 头部
		topView = (View) findViewById(R.id.top_view);
		topTitle = (TextView) topView.findViewById(R.id.dalmelix_top_title);// 标题
		topTitle.setText("聊天");
		topLeft = (Button) findViewById(R.id.dalmelix_top_left);
		topLeft.setText("筛选");
	topLeft.setVisibility(View.INVISIBLE);
		topLeft.setOnClickListener(this);
		topRight = (Button) findViewById(R.id.dalmelix_top_right);
		topRight = (Button) findViewById(R.id.dalmelix_top_right);
		topRight.setText("球友+");
		topRight.setOnClickListener(this);

		// tab内容
		topRight.setVisibility(View.GONE);
		chatBtn = (Button) findViewById(R.id.chat_btn);
		weiboBtn = (Button) findViewById(R.id.weibo_btn);
		imContent = (FrameLayout) findViewById(R.id.im_content);

		chatBtn.setOnClickListener(this);
		weiboBtn.setOnClickListener(this);
         chatBtn.setVisibility(View.GONE);
         weiboBtn.setVisibility(View.GONE);

		// The string ids are the keys that getActivity uses later to reach each child; both decor
		// views stay in the frame, and only visibility decides which one shows.
		mView1 = mActivityManager.startActivity("view1", new Intent(mContext, ChatLastActivity.class)).getDecorView();
		mView2 = mActivityManager.startActivity("view2", new Intent(mContext, WeiboLastActivity.class)).getDecorView();
		mView2.setVisibility(View.GONE);

		imContent.addView(mView1);
		imContent.addView(mView2);

		// 获取Follows数据
		IMDataUtil.initFollows(mContext);

		// The null check comes first because the extra may be absent; any other value leaves the
		// chat view showing. With "no", the right button's text becomes empty, so later broadcasts
		// skip the chat refresh.
		if ( isLiaotian != null && isLiaotian.equals("no")) {
			topLeft.setVisibility(View.VISIBLE);
			topRight.setText("");
			topRight.setBackgroundResource(R.drawable.dalmelix_top_right_add_btn);
			chatBtn.setBackgroundResource(R.drawable.im_n_bg);
			chatBtn.setTextColor(getResources().getColor(R.color.yellow));
			weiboBtn.setBackgroundResource(R.drawable.im_y_bg);
			weiboBtn.setTextColor(getResources().getColor(R.color.white));
			mView1.setVisibility(View.GONE);
			mView2.setVisibility(View.VISIBLE);
			((WeiboLastActivity) mActivityManager.getActivity("view2")).refreshData();
		}
	}

	

	/**
	 * Declared after onCreate but assigned inside it.
	 */
	private IntentFilter intentFilter;
	private MessageNewReciver mMessageNewReciver;

	@Override
	protected void onStart() {
		// 注册用于接收最新消息广播，用于刷新聊天列表
		registerReceiver(mMessageNewReciver, intentFilter);
		super.onStart();
	};

	@Override
	protected void onStop() {
		// 取消注册消息接受广播
		unregisterReceiver(mMessageNewReciver);
		super.onStop();
	};

	// The embedded chat and feed screens follow this screen's resume, pause and destroy.
	@Override
	protected void onResume() {
		super.onResume();
		mActivityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		// isFinishing tells the children whether this pause is part of finishing.
		mActivityManager.dispatchPause(isFinishing());
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	// 消息更新广播
	class MessageNewReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast refreshes the chat list only when the network check passes and the chat
			// tab is active; otherwise it is dropped and no refresh is queued for later.
			if (IMHttpUtil.checkNet(mContext)) {
				if ("球友+".equals(topRight.getText())) {
					((ChatLastActivity) mActivityManager.getActivity("view1")).refreshData();
				}
			}
		}
	}

	public void onClick(View v) {
		// The filter button is visible only on the feed tab, so this call reaches the feed child.
		if (v.getId() == R.id.dalmelix_top_left) {// 筛选
			// 弹出筛选
			((WeiboLastActivity) mActivityManager.getActivity("view2")).showHiddenSearch();

		}

		else if (v.getId() == R.id.dalmelix_top_right) {// 球友+
			// The same text check picks the target: the friend screen on the chat tab, the
			// post-sending screen on the feed tab.
			if ("球友+".equals(topRight.getText())) {
				Intent intent = new Intent();
				intent.setClass(mContext, FriendActivity.class);
				startActivity(intent);
			}
			else {
				Intent intent = new Intent();
				intent.setClass(mContext, DalmelixWeiBoSendActivity.class);
				startActivity(intent);
			}

		}

		else if (v.getId() == R.id.chat_btn) {// 聊天
			// This is the reverse of the feed branch: it restores the "球友+" text that the receiver
			// checks before refreshing.
			topLeft.setVisibility(View.INVISIBLE);
			topRight.setText("球友+");
			topRight.setBackgroundResource(R.drawable.dalmelix_top_right_btn);
			chatBtn.setBackgroundResource(R.drawable.im_y_bg);
			chatBtn.setTextColor(getResources().getColor(R.color.white));
			weiboBtn.setBackgroundResource(R.drawable.im_n_bg);
			weiboBtn.setTextColor(getResources().getColor(R.color.yellow));
			mView1.setVisibility(View.VISIBLE);
			mView2.setVisibility(View.GONE);
			((ChatLastActivity) mActivityManager.getActivity("view1")).refreshData();

		}

		
		else if (v.getId() == R.id.weibo_btn) {// 微博
			topLeft.setVisibility(View.VISIBLE);
			topRight.setText("");
			topRight.setBackgroundResource(R.drawable.dalmelix_top_right_add_btn);
			chatBtn.setBackgroundResource(R.drawable.im_n_bg);
			chatBtn.setTextColor(getResources().getColor(R.color.yellow));
			weiboBtn.setBackgroundResource(R.drawable.im_y_bg);
			weiboBtn.setTextColor(getResources().getColor(R.color.white));
			mView1.setVisibility(View.GONE);
			mView2.setVisibility(View.VISIBLE);
			((WeiboLastActivity) mActivityManager.getActivity("view2")).refreshData();
		}
	}
 @Override
    public void onBackPressed() {
    	 // Back does not finish this screen directly; it calls showExit instead.
    	 showExit();
    }

}
