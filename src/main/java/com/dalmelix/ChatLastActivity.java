/*
 * Shows the user's most recent conversations, loaded from the local database, and opens a chat
 * screen for the tapped row. All loading goes through initData. It queries on a data task thread,
 * then on the UI thread swaps mList and either creates the adapter or notifies it. initData runs
 * at creation, on each message-action broadcast, and when the chat screen returns result 200.
 * Pressing back twice within two seconds exits through the activity manager.
 */
package com.dalmelix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.ChatLastAdapter;
import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.ChatModel;
import com.dalmelix.ui.ActivityManager;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ChatLastActivity extends BaseActivity
{
	private static final String TAG = "ChatLastActivity";
	/**
	 * Replaced as a whole on the UI thread by initData; it stays null until the first query
	 * returns a non-null list.
	 */
	public ArrayList<ChatModel> mList ; 
	private PullToRefreshListView mListView;
	private ChatLastAdapter adapter ;
	/**
	 * Time in milliseconds of the last back press that showed the exit prompt; 0 means none yet.
	 */
	private long lo_time = 0;
	BroadcastReceiver receiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_chatlast_layout);
		mContext =this;
		mListView = (PullToRefreshListView)findViewById(R.id.chatlast_list);
		// Pull gestures are switched off, so the list changes only when initData runs.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Log.e("chatinfo", "position="+position);
				// The model index is one less than the clicked position; a tap at position 1 reads
				// mList.get(0).
				ChatModel model = mList.get(position-1);
				if(model!=null){
					Log.e("chatinfo", "-------u_name="+model.getU_name()+ "title="+model.getTitle());
					Intent intent = new Intent();
					intent.setClass(mContext, ChatActivity.class);
					intent.putExtra("grp_chat_id", model.getChat_grp_id());
					intent.putExtra("f_uid", model.getU_id());
					intent.putExtra("u_name", model.getU_name());
					intent.putExtra("avatar", model.getAvatar());
					intent.putExtra("title", model.getTitle());
					intent.putExtra("unReadNum", model.getUnReadNum());
					startActivityForResult(intent, 200);
				}
			}
		});
		
		IntentFilter filter = new IntentFilter(IMToolsUtil.message_action);
		receiver = new BroadcastReceiver(){

			@Override
			public void onReceive(Context context, Intent intent) {
				
				initData();
			}
			
		};
		
		// Registered here and unregistered in onDestroy, so every new-message broadcast reloads
		// the list while this activity exists.
		registerReceiver(receiver, filter);
		
		initData();
	}
	
	@Override
	protected void onDestroy() 
	{
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	ArrayList<ChatModel> getChatList()
	{
		return mList;
	}
	
	public void refreshData()
	{
		Log.e(TAG, "已经刷新了");
		chatNew();
	}
	
	private void chatNew()
	{
		initData();
		TaskManagerFactory.createDataTaskManager().addTask(new ITask(){

			@Override
			public void onTaskNumChanged(int taskNum) {
				
			}

			@Override
			public void execute() 
			{
			}});
	}
	
	private void initData()
	{
		TaskManagerFactory.createDataTaskManager().addTask(new ITask()
		{
			@Override
			public void onTaskNumChanged(int taskNum) 
			{
				
			}

			@Override
			public void execute() 
			{
				// mList is replaced on the UI thread when the update is posted. The
				// adapter reads the data through getChatList, not through a copied list.
				final ArrayList<ChatModel> list = IMDBAdapter.createDBAdapter(mContext).queryTalkLast(IMSharedUtil.getUserId(mContext), IMSharedUtil.getUserId(mContext));

				if(list != null)
				{
					runOnUiThread(new Runnable() 
					{
						@Override
						public void run() 
						{
							mList = list;
							// The adapter is created once, on the first non-null load; later loads
							// only notify it that the data changed.
							if(adapter == null)
							{
								adapter = new ChatLastAdapter(ChatLastActivity.this);
								mListView.setAdapter(adapter);
							}
							else 
							{
								adapter.notifyDataSetChanged();
							}
						}
					});
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 200)
		{
			initData();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			long currTime = System.currentTimeMillis();
			// Example: a press at 10000 ms with lo_time 0 shows the prompt and stores 10000; a
			// second press at 11500 ms is 1500 ms later and exits, while one at 12500 ms shows the
			// prompt again.
			if(currTime-lo_time>2000){
				Toast.makeText(this, "再按一次退出程序", 2000).show();
				lo_time = currTime;
			}else
			{
				ActivityManager.getInstance().exit();
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
