/*
 * Lists the latest chat rows of one group chat from the local database and opens the chat screen
 * for a tapped row. initData rebuilds mList on a data task thread. Then, on the UI thread, it
 * either creates the adapter, which receives the activity rather than the list, or notifies it.
 * refreshData and a result code of 200 from the chat screen both reload the same way.
 */
package com.dalmelix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.GrpLastAdapter;
import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.ChatModel;
import com.dalmelix.util.IMSharedUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 群聊调用最后一次聊天窗口
 */
public class GrpLastActivity extends BaseActivity {
	
	private ListView mListView;
	public ArrayList<ChatModel> mList;
	
	private GrpLastAdapter adapter;
	
	private String grp_chat_id;
	private String u_name, avatar;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dalmelix_chatlast_layout);
        mContext = this;
        grp_chat_id = getIntent().getStringExtra("grp_chat_id");
        u_name = getIntent().getStringExtra("u_name");
        avatar = getIntent().getStringExtra("avatar");
        mListView = ((PullToRefreshListView) findViewById(R.id.chatlast_list)).getRefreshableView();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is reduced by one, so position 1 reads mList index 0; this
				// lines up with one row placed ahead of the data rows in the pull-to-refresh list.
				ChatModel model = mList.get(position - 1);
				if(model!=null){
					Intent intent = new Intent();
		        	intent.setClass(mContext, ChatActivity.class);
		        	intent.putExtra("grp_chat_id", model.getChat_grp_id());
		        	intent.putExtra("u_name", model.getU_name());
			    	intent.putExtra("avatar", model.getAvatar());
		    	   	startActivityForResult(intent, 200);
				}
			}
		});
        
        initData();
	}
	
	/**
	 * Returns the list that initData last built; it is null until the first load finishes, and
	 * stays null if the query returned null.
	 */
	public ArrayList<ChatModel> getChatList(){
		return mList;
	}
	
	public void refreshData(){
		chatNew();
	}
	
	/**
	 * Queues a task whose only job is to call initData, which queues the actual load as a second
	 * task.
	 */
	private void chatNew(){
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {
			}
			@Override
			public void execute() {
				initData();
			}
		});
	}
	
	private void initData(){
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {
			}
			@Override
			public void execute() {
				// The query takes the signed-in user's id for both arguments. If it returns null,
				// mList and the adapter are left as they were.
				ArrayList<ChatModel> temp = IMDBAdapter.createDBAdapter(mContext).queryTalkLast(IMSharedUtil.getUserId(mContext), IMSharedUtil.getUserId(mContext));
				if(temp!=null){
					mList = new ArrayList<ChatModel>();
					for(int i=0; i<temp.size();i++){
						ChatModel model = temp.get(i);
						// Only rows whose group id equals grp_chat_id are kept; with a null or
						// empty grp_chat_id no row matches.
						if(grp_chat_id!=null&&!"".equals(grp_chat_id)){
							if(grp_chat_id.equals(model.getChat_grp_id())){
								mList.add(model);
							}
						}						
					}
					// If nothing matched, one placeholder row is built from the Intent extras. For
					// example, five rows with none from this group give a single row with
					// grp_chat_id, u_name and avatar, so the list always holds at least one row
					// after a load.
					if(mList.size()==0){
						ChatModel model = new ChatModel();
						model.setChat_grp_id(grp_chat_id);
						model.setU_name(u_name);
						model.setAvatar(avatar);
						mList.add(model);
					}
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(adapter==null){
								adapter = new GrpLastAdapter(GrpLastActivity.this);
								mListView.setAdapter(adapter);
							}else{
								adapter.notifyDataSetChanged();
							}
						}
					});
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, so any screen returning 200 triggers a reload, whatever the
		// request code.
		if(resultCode==200){
			initData();
		}
	}

}
