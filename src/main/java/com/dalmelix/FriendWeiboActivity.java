/*
 * Shows another user's profile header and the list of their posts. onCreate reads the user's id,
 * name, avatar path and remark from the Intent. It then starts three independent background tasks
 * (posts, fans and avatar), and each one posts its result back through runOnUiThread. The follow
 * button's text is the only record of follow state: initFans sets it from IMDataUtil.checkFollows,
 * followAdd and followDel switch it on success, and onClick reads it to choose which request to
 * send. The other buttons open profile, fans or chat screens for f_uid.
 */
package com.dalmelix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.cache.ImageManager;
import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.UserListAdapter;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.bean.FansListBean;
import com.dalmelix.bean.WeiboListBean;
import com.dalmelix.model.FansModel;
import com.dalmelix.model.WeiboModel;
import com.dalmelix.util.IMDataUtil;
import com.dalmelix.util.IMMD5Util;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

import java.util.ArrayList;

/**
 * 好友V贴
 */
public class FriendWeiboActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView topTitle;
	private Button topLeft;
	
	private ImageView userIcon;
	private TextView userName, userRemark;
	private Button userFollow, userTalk, userInfo, userWeibo, userFans;
	
	private ListView mWeiboListView;
	public ArrayList<WeiboModel> mWeiboList;
	
	private UserListAdapter adapterWeibo;
	
	/**
	 * These are copied from the starting Intent in onCreate; f_uid is the user whose page this is
	 * and is sent with every request.
	 */
	private String f_uid, u_name, avatar, remark;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dalmelix_friend_weibo_layout);
        mContext = this;
        checkNet(mContext, findViewById(R.id.layout_head_tips));
        f_uid = getIntent().getStringExtra("f_uid");
        u_name = getIntent().getStringExtra("u_name");
    	avatar = getIntent().getStringExtra("avatar");
    	remark = getIntent().getStringExtra("remark");
        topTitle = (TextView) findViewById(R.id.dalmelix_top_title);
        topTitle.setText(u_name + "V贴");
        topLeft = (Button) findViewById(R.id.dalmelix_top_left);
        topLeft.setBackgroundResource(R.drawable.dalmelix_top_left_back_btn);
        topLeft.setVisibility(View.VISIBLE);
        topLeft.setOnClickListener(this);
        
        userIcon = (ImageView) findViewById(R.id.user_icon);
        userName = (TextView) findViewById(R.id.user_name);
        userRemark = (TextView) findViewById(R.id.user_remark);
        userFollow = (Button) findViewById(R.id.user_follow);
        userTalk = (Button) findViewById(R.id.user_talk);
        userInfo = (Button) findViewById(R.id.user_info);
        userWeibo = (Button) findViewById(R.id.user_weibo);
        userFans = (Button) findViewById(R.id.user_fans);
        userFollow.setOnClickListener(this);
        userTalk.setOnClickListener(this);
        
        userInfo.setOnClickListener(this);
        userWeibo.setOnClickListener(this);
        userFans.setOnClickListener(this);
        
        
        mWeiboListView = (ListView) findViewById(R.id.weibo_list);
        
        // All views are looked up before these calls, because their UI-thread callbacks write to
        // userWeibo, userFans, userFollow, userTalk and userIcon.
        initWeibo();
        initFans();
        loadImg();
        userName.setText(u_name);
        userRemark.setText(remark);
	}
	
	
	/**
	 * Shows the loading state, fetches the post list for f_uid on a data task thread and parses it
	 * there, and only touches views inside runOnUiThread.
	 */
	private void initWeibo() {
		setLoadingShow(true, true, null, null);
		// 开启线程获取数据
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {
			}
			@Override
			public void execute() {
				// 发送网络请求
				final String result = IMNetUtil.list_user_list(mContext, IMToolsUtil.app_id, IMSharedUtil.getUserId(mContext),
						f_uid, "2147483647", IMToolsUtil.mPageSize, null);
				
				final WeiboListBean bean = IMParserJson.weiboList(result);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setLoadingShow(false, false, null, null);
						// A null bean (unparseable reply) and a non-zero errcode are both treated
						// as a connection error; a successful reply with no post list shows the
						// empty-data message instead.
						if (bean!=null && bean.getErrcode()==0) {
							if(bean.getWeibo()==null){
								setLoadingShow(true, false, IMToolsUtil.data_null, null);
							}else{
								mWeiboList = bean.getWeibo();
								// 初始化适配器
								if(adapterWeibo==null){
									adapterWeibo = new UserListAdapter(mContext, mWeiboList);
									mWeiboListView.setAdapter(adapterWeibo);
								}else{
									adapterWeibo.notifyDataSetChanged();
								}
								// The post count on the button comes from the adapter, not from
								// the freshly parsed list.
								userWeibo.setText("V贴"+adapterWeibo.getCount());
							}
						} else {
							// The error view gets a click handler that simply calls initWeibo
							// again, so each tap retries the whole request.
							setLoadingShow(true, false, IMToolsUtil.connect_error, new View.OnClickListener() {
								public void onClick(View arg0) {
									initWeibo();
								}
							});
						}
					}
				});
			}
		});
	}
	
	/**
	 * Fetches f_uid's fans to fill the fan count and to set up the follow and chat buttons; it
	 * shows no loading or error state, so on failure the buttons keep their layout defaults.
	 */
	private void initFans() {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {
			}
			@Override
			public void execute() {
				// 发送网络请求
				final String result = IMNetUtil.friend_list_fans(mContext, f_uid, null);

				final FansListBean bean = IMParserJson.fansList(result);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bean!=null && bean.getErrcode()==0) {
							if(bean.getFans()!=null){
								ArrayList<FansModel> list = bean.getFans();
								// Entries whose id equals f_uid are removed before counting, so
								// the user is not counted among their own fans.
								filterSelf(list,f_uid);
								
								userFans.setText("粉丝"+((list==null)?0:list.size()));
								
								// When the page is the signed-in user's own, following and
								// chatting are hidden; otherwise the follow label is chosen by
								// IMDataUtil.checkFollows.
								if(f_uid.equals(IMSharedUtil.getUserId(mContext))){
									userFollow.setVisibility(View.GONE);
									userTalk.setVisibility(View.GONE);
								}else{
									userFollow.setVisibility(View.VISIBLE);
									userTalk.setVisibility(View.VISIBLE);
									if(IMDataUtil.checkFollows(mContext, f_uid)){
										userFollow.setText("取消关注");
									}else{
										userFollow.setText("加关注");
									}
								}
							}
						} 
					}
				});
			}
		});
	}
	
	/**
	 * Walks the list by index and removes in place each entry whose u_id equals uid, logging each
	 * comparison and removal; the caller's list is changed, and nothing is returned.
	 */
	public void filterSelf(ArrayList<FansModel> list, String uid) {
		for (int i = 0; i < list.size(); i++) {
			Log.e("UserFans", "粉丝ID:"+list.get(i).getU_id()+"用户ID:"+IMSharedUtil.getUserId(mContext));
			if (list.get(i).getU_id().equals(uid)) {
				Log.e("UserFans", "粉丝列表中移除"+uid);
				list.remove(i);
			}
		}
	}
	
	/**
	 * Runs on the image task manager, separate from the data tasks.
	 */
	private void loadImg(){
		ITask task = new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {}
			@Override
			public void execute() {
				try{
					// The URL is a fixed server prefix plus the avatar path from the Intent, and
					// the 32-character MD5 of that same URL is passed as the second argument. A
					// null bitmap, or any exception (which is swallowed), leaves the icon
					// unchanged.
					final Bitmap bitmap = ImageManager.instantiate(IMToolsUtil.localDataPath).
							getBitmap("http://203.0.113.10:8082"+avatar, IMMD5Util.md5To32("http://203.0.113.10:8082"+avatar), 100);
					if(bitmap!=null){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								userIcon.setBackgroundDrawable(new BitmapDrawable(bitmap));
							}
						});
					}
				}catch(Exception e){}
			}
		};
		TaskManagerFactory.createImageTaskManager().addTask(task);
	}
	
	/**
	 * Sends the unfollow request for f_uid. On success it shows a toast, switches the label back
	 * to "加关注" and re-runs IMDataUtil.initFollows; on failure only a toast is shown and the label
	 * stays as it was.
	 */
	private void followDel(){
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {
			}
			@Override
			public void execute() {
				// 发送网络请求
				final String result = IMNetUtil.weibo_friend_del(mContext, IMToolsUtil.app_id, 
						IMSharedUtil.getUserId(mContext), f_uid, null);
				
				final BaseBean bean = IMParserJson.base(result);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bean!=null && bean.getErrcode()==0) {
							Toast.makeText(mContext, "取消关注成功", Toast.LENGTH_SHORT).show();
							userFollow.setText("加关注");
							IMDataUtil.initFollows(mContext);
						} else {
							Toast.makeText(mContext, "取消关注失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}
	
	/**
	 * This mirrors followDel for the follow request, switching the label to "取消关注" on success.
	 */
	private void followAdd(){
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {
			}
			@Override
			public void execute() {
				// 发送网络请求
				final String result = IMNetUtil.weibo_friend_add(mContext, IMToolsUtil.app_id,
						IMSharedUtil.getUserId(mContext), f_uid, null);
				
				final BaseBean bean = IMParserJson.base(result);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bean!=null && bean.getErrcode()==0) {
							Toast.makeText(mContext, "关注好友成功", Toast.LENGTH_SHORT).show();
							userFollow.setText("取消关注");
							IMDataUtil.initFollows(mContext);
						} else {
							Toast.makeText(mContext, "关注好友失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.dalmelix_top_left){
			finish();
		}else if(v.getId()==R.id.user_info){
			Intent intent = new Intent(mContext, PersonalInfoActivity.class);
			intent.putExtra("u_id", f_uid);
			startActivity(intent);
		}else if(v.getId()==R.id.user_weibo){
			
		}else if(v.getId()==R.id.user_fans){
			Intent intent = new Intent();
			intent.setClass(mContext, UserFansActivity.class);
			Log.e("FriendFans", "别人的粉丝:"+f_uid);
			intent.putExtra("uid", f_uid);
			startActivity(intent);
		}else if(v.getId()==R.id.user_follow){
			// The choice depends on the button's current text, so the text set by initFans,
			// followAdd and followDel must stay exactly "取消关注" for unfollowing to be reachable.
			if("取消关注".equals(userFollow.getText()))
				followDel();
			else
				followAdd();
		}else if(v.getId()==R.id.user_talk){
			// The chat screen receives the same four extras this screen was started with.
			Intent intent = new Intent();
			intent.setClass(mContext, ChatActivity.class);
			intent.putExtra("f_uid", f_uid);
			intent.putExtra("u_name", u_name);
			intent.putExtra("avatar", avatar);
			intent.putExtra("remark", remark);
			startActivity(intent);
		}
	}
	
}
