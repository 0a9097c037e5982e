/*
 * Shows the signed-in user's post list and, on two header buttons, the post count and the fan
 * count. onCreate starts two independent background tasks. initWeibo fetches and parses the posts,
 * fills the ListView and labels the post button with the adapter's count. initFans fetches the
 * fans only to count them after the user's own entry is removed. Each task returns to the UI
 * thread with runOnUiThread before it touches any view, and onRestart replaces this activity with
 * a fresh instance so both counts are fetched again.
 */
package com.dalmelix;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.UserListAdapter;
import com.dalmelix.bean.FansListBean;
import com.dalmelix.bean.WeiboListBean;
import com.dalmelix.model.FansModel;
import com.dalmelix.model.WeiboModel;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

import java.util.ArrayList;

/**
 * 我的微博列表
 * */
public class UserWeiboActivity extends BaseActivity implements OnClickListener {
	private Button topLeft;
	private Button topRight;
	private TextView topTitle;
	private Button userWeibo;// 微博数量
	private Button userFans;//粉丝数量

	public ArrayList<WeiboModel> mWeiboList;
	private ListView mWeiboListView;
	private UserListAdapter adapterWeibo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_user_weibo_layout);
		mContext = this;
		checkNet(mContext, findViewById(R.id.layout_head_tips));
		topTitle = (TextView) findViewById(R.id.dalmelix_top_title);
		topTitle.setText("我的V贴");
		topLeft = (Button) findViewById(R.id.dalmelix_top_left);
		topLeft.setBackgroundResource(R.drawable.dalmelix_top_left_back_btn);
		topLeft.setVisibility(View.VISIBLE);
		topLeft.setOnClickListener(this);
		topRight = (Button) findViewById(R.id.dalmelix_top_right);
		topRight.setBackgroundResource(R.drawable.dalmelix_top_right_add_btn);
		topRight.setVisibility(View.VISIBLE);
		topRight.setOnClickListener(this);

		userWeibo = (Button) findViewById(R.id.user_weibo);
		userFans = (Button) findViewById(R.id.user_fans);
		userWeibo.setOnClickListener(this);
		userFans.setOnClickListener(this);

		mWeiboListView = (ListView) findViewById(R.id.weibo_list);

		initWeibo();
		initFans();
	}

	private void initWeibo() {
		setLoadingShow(true, true, null, null);
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			private String jsonData;// 服务器返回的json数据
			private WeiboListBean bean;

			@Override
			public void onTaskNumChanged(int taskNumber) {}
			@Override
			public void execute() {
				// Both user-id arguments are the signed-in user's id, and the page size comes from
				// IMToolsUtil.mPageSize.
				jsonData = IMNetUtil.list_user_list(mContext, IMToolsUtil.app_id, IMSharedUtil.getUserId(mContext), IMSharedUtil.getUserId(mContext), "2147483647", IMToolsUtil.mPageSize, null);
				bean = IMParserJson.weiboList(jsonData);
				runOnUiThread(new Runnable() {
					public void run() {
						setLoadingShow(false,false, null, null);
						// A null bean or a nonzero errcode shows the connection error, with a
						// retry listener that reruns initWeibo from the start.
						if(bean == null || bean.getErrcode() != 0){
							OnClickListener listener = new OnClickListener() {
								@Override
								public void onClick(View v) {
									initWeibo();
								}
							};
							setLoadingShow(true, false, IMToolsUtil.connect_error, listener);
						}else{
							if(bean.getWeibo() == null){
								setLoadingShow(true, false, IMToolsUtil.data_null, null);
							}else{
								mWeiboList = bean.getWeibo();
								if (adapterWeibo == null) {
									adapterWeibo = new UserListAdapter(mContext, mWeiboList);
									//需要把适配器给ListView
									mWeiboListView.setAdapter(adapterWeibo);
								} else {
									adapterWeibo.notifyDataSetChanged();
								}
								// The label uses the adapter's item count, so 12 parsed posts give
								// "V贴12".
								userWeibo.setText("V贴" + adapterWeibo.getCount());
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Fetches fans only to count them for the fans button. It shows no loader, and it leaves the
	 * label unchanged when the request fails or returns no fan list.
	 */
	private void initFans() {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			private FansListBean bean;

			@Override
			public void onTaskNumChanged(int taskNumber) {}
			@Override
			public void execute() {
				String data = IMNetUtil.friend_list_fans(mContext, IMSharedUtil.getUserId(mContext), null);
				bean = IMParserJson.fansList(data);
				runOnUiThread(new Runnable() {
					public void run() {
						if(bean != null && bean.getErrcode() == 0 && bean.getFans() != null){
							ArrayList<FansModel> mFansLists = bean.getFans();
							filterSelf(mFansLists);
							// The count is taken after filterSelf, so 5 returned fans, one of them
							// the user, give "粉丝4".
							int count = mFansLists==null? 0 : mFansLists.size();
							userFans.setText("粉丝" + count);
						}
					}
				});
			}
		});
	}

	/**
	 * Same in-place removal as on the fan list screen, matched against the signed-in user's id,
	 * which is read through IMSharedUtil.getUserId on each pass.
	 */
	public void filterSelf(ArrayList<FansModel> users ){
		for(int k=0;k<users.size();k++){
			Log.e("UserFans", "粉丝ID:"+users.get(k).getU_id()+"用户ID:"+IMSharedUtil.getUserId(mContext));
			if(users.get(k).getU_id().equals(IMSharedUtil.getUserId(mContext))){
				Log.e("UserFans", "粉丝列表中移除自己");
				users.remove(k);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.dalmelix_top_left){
			finish();
		}else if(v.getId() == R.id.dalmelix_top_right){
			Intent intent = new Intent();
			intent.setClass(mContext, DalmelixWeiBoSendActivity.class);
			startActivity(intent);
			// The compose screen is opened and this activity finished, so going back from the
			// compose screen does not return to this list.
			finish();
		}else if(v.getId() == R.id.user_weibo){
			// 当前页面即为V贴列表，无需跳转
		}else if(v.getId() == R.id.user_fans){
			Intent intent = new Intent();
			intent.setClass(mContext, UserFansActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		//重新得到微博总数量
		Intent i = new Intent(mContext,UserWeiboActivity.class);
		startActivity(i);
		finish();
	}
}
