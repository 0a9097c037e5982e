/*
 * Shows the fan list of one user, whose id comes from the launching intent or, failing that, from
 * the signed-in user. initFans fetches and parses the fans on a background task, then switches to
 * the UI thread. There it hides the loader and either shows an error with a retry action, shows an
 * empty notice, or fills the list. The list and its adapter are kept across loads, so a reload
 * such as the one onRestart starts refreshes the same ListView in place. filterSelf removes the
 * target user's own entry from the fetched fans before they are shown.
 */
package com.dalmelix;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.FansListAdapter;
import com.dalmelix.bean.FansListBean;
import com.dalmelix.model.FansModel;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

import java.util.ArrayList;

/**
 * 粉丝列表
 * */
public class UserFansActivity extends BaseActivity implements OnClickListener {
	private Button topLeft;
	private TextView topTitle;
	
	public ArrayList<FansModel> mFansList;
	private ListView mFansListView;
	private FansListAdapter adapterFans;
	
	private String uid;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_user_fans_layout);
		mContext = this;
		checkNet(mContext, findViewById(R.id.layout_head_tips));
		uid = getIntent().getStringExtra("uid");
		// An absent or empty "uid" extra means the screen shows the signed-in user's own fans.
		if(uid == null || uid.length()<1){
			uid = IMSharedUtil.getUserId(mContext);
		}
		Log.e("UserFens", uid + "的粉丝列表");
		topTitle = (TextView) findViewById(R.id.dalmelix_top_title);
		topTitle.setText("粉丝列表");
		topLeft = (Button) findViewById(R.id.dalmelix_top_left);
		topLeft.setBackgroundResource(R.drawable.dalmelix_top_left_back_btn);
		topLeft.setVisibility(View.VISIBLE);
		topLeft.setOnClickListener(this);

		mFansListView = (ListView) findViewById(R.id.user_fans_list);
		initFans();
	}


	/**
	 * Walks the list by index and removes an entry whose id equals the given id. The list is
	 * changed in place, so the result lands in the same object the adapter was built on.
	 */
	public void filterSelf(ArrayList<FansModel> users , String id){
		for(int k=0;k<users.size();k++){
			Log.e("UserFans", "粉丝ID:"+users.get(k).getU_id());
			if(users.get(k).getU_id().equals(id)){
				users.remove(k);
			}
		}
	}
	
	public void initFans(){
		setLoadingShow(true, true, null, null);
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			private String data;//服务器返回的json数据
			private FansListBean bean;
			
			@Override
			public void onTaskNumChanged(int taskNumber) {}
			@Override
			public void execute() {
				data = IMNetUtil.friend_list_fans(mContext, uid, null);
				bean = IMParserJson.fansList(data);
				runOnUiThread(new Runnable() {
					public void run() {
						setLoadingShow(false,false, null, null);
						// A null bean, when parsing failed, and a nonzero errcode both count as a
						// failed request; the retry listener simply runs the whole load again.
						if(bean == null || bean.getErrcode() != 0){
							OnClickListener listener = new OnClickListener() {
								@Override
								public void onClick(View v) {
									initFans();
								}
							};
							setLoadingShow(true, false, IMToolsUtil.connect_error, listener);
						}else{
							if(bean.getFans()==null){
								setLoadingShow(true, false, IMToolsUtil.data_null, null);
							}else{
								// The first load adopts the parsed list, and later loads clear and
								// refill that same list, because the adapter holds it and
								// notifyDataSetChanged only reflects changes made to the list it
								// already has.
								if(mFansList == null){
									mFansList = bean.getFans();
								}else{
									mFansList.clear();
									mFansList.addAll(bean.getFans());
								}
								filterSelf(mFansList, uid);
								if(adapterFans == null){
									adapterFans = new FansListAdapter(mContext, mFansList);
									mFansListView.setAdapter(adapterFans);
								}else{
									adapterFans.notifyDataSetChanged();
								}
							}
						}
					}
				});
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.dalmelix_top_left){
			Log.e("Fans", "点击了返回");
			finish();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.e("Fans", "onPause");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("Fans", "onRestart");
		// Fetches the fans again each time the screen returns to the foreground, so the list is
		// rebuilt from the server rather than reused.
		initFans();
	}
}
