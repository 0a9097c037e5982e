/*
 * Shows the current user's most recent chat conversations, read from the local database, and opens
 * a chat screen when one is tapped. Loading always runs as a queued background task whose result
 * is handed back to the UI thread, where the shared mList is replaced and the adapter is either
 * created or told to redraw. Returning from a chat with result code 200 reloads the list, and the
 * back key needs two presses within two seconds to exit the whole app.
 */
package com.dalmelix;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.LDChatLastAdapter;
import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.ChatModel;
import com.dalmelix.ui.ActivityManager;
import com.dalmelix.util.IMSharedUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class LDChatLastActivity extends BaseActivity {
	private LDChatLastAdapter adapter;
	
	/**
	 * Read by getChatList; it is only ever replaced on the UI thread, and it stays null until the
	 * first successful query.
	 */
	public ArrayList<ChatModel> mList;

	/* list 控件*/
	private ListView mListView;
	
	/**
	 * Time of the last back press that showed the exit hint; starting at 0 means the first press
	 * always shows it.
	 */
	private long lo_time = 0;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_chatlast_layout);

		mContext = this;
		
		mListView = ((PullToRefreshListView) findViewById(R.id.chatlast_list)).getRefreshableView();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {
				// Position 0 belongs to the pull-to-refresh list's header row, so item n of mList
				// sits at position n+1.
				ChatModel item = mList.get(position - 1);
				if (item != null) {
					Intent intent = new Intent();
					intent.setClass(mContext, LDChatActivity.class);
					intent.putExtra("grp_chat_id", item.getChat_grp_id());
					intent.putExtra("order_id", item.getOrder_id());
					intent.putExtra("f_uid", item.getU_id());
					intent.putExtra("u_name", item.getU_name());
					intent.putExtra("avatar", item.getAvatar());
					startActivityForResult(intent, 200);
				}
			}

		});

		initData();
	}

	public ArrayList<ChatModel> getChatList() {
		return mList;
	}

	public void refreshData() {
		// This queues a task whose only job is to call initData, which queues a second task that
		// does the actual load.
		chatNew();
	}

	private void chatNew() {
		ITask task = new ITask() {

			@Override
			public void onTaskNumChanged(int arg0) {

			}

			@Override
			public void execute() {

				initData();
			}
		};
		TaskManagerFactory.createDataTaskManager().addTask(task);
	}

	private void initData() {
		ITask task = new ITask() {

			@Override
			public void onTaskNumChanged(int arg0) {

			}

			@Override
			public void execute() {
				String u_id = IMSharedUtil.getUserId(mContext);
				final ArrayList<ChatModel> list = IMDBAdapter.createDBAdapter(mContext).queryLDTalkLast(u_id,
						IMSharedUtil.getUserId(mContext));
				// A null result leaves both mList and the visible list unchanged.
				if (list != null) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mList = list;
							// The adapter is built once on the first result and is given the
							// activity rather than the list; later loads only swap mList and ask
							// it to redraw.
							if (adapter == null) {
								adapter = new LDChatLastAdapter(
										LDChatLastActivity.this);
								mListView.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}

						}
					});
				}

			}
		};
		TaskManagerFactory.createDataTaskManager().addTask(task);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This checks the result code, not the request code, so only a chat screen that returns
		// 200 triggers a reload.
		if (resultCode == 200) {
			initData();
		}
	}
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // Example: a press at t=5000 shows the hint and records 5000; a second press at 6500
            // gives 1500, which is not over 2000, so the app exits.
            if(currentTime - lo_time > 2000) {
                Toast.makeText(LDChatLastActivity.this, "再按一次退出程序", 2000).show();
                lo_time = currentTime;
            } else {
            	ActivityManager.getInstance().exit();
            	finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
