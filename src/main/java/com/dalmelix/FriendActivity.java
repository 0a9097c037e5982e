/*
 * Shows the current user's friends in a list headed by three fixed rows, and lets the user search
 * members and send friend requests. onCreate builds the list adapter and reads the local friend
 * table into friendMap and a name array. A data-task worker then asks the server when that table
 * is empty and loads the pending request count. Worker tasks call the network and parser, then
 * post UI updates with runOnUiThread, so the list fields are written from both threads. The state
 * field decides whether a row tap opens a chat from friendMap or sends a request for a searchMap
 * entry.
 */
package com.dalmelix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.cache.ImageManager;
import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.FriendAdapter;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.bean.FriendListBean;
import com.dalmelix.bean.UserListBean;
import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.FriendModel;
import com.dalmelix.model.UserModel;
import com.dalmelix.ui.SideBar;
import com.dalmelix.util.IMMD5Util;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FriendActivity extends BaseActivity implements View.OnClickListener {

	private Button topLeft, topRight;
	private TextView topTitle;
	/**
	 * Count of pending friend requests from the server, handed to each FriendAdapter through its
	 * constructor or setFriendNum.
	 */
	private int frnum = 0;
	// 0：朋友列表；1：搜索结果列表
	private int state = 0;

	private ListView lvContact;
	private EditText searchText;
	private Button searchButton;
	private FriendAdapter friendListAdapter;
	/**
	 * Indices 0 to 2 hold the fixed entries, and the friend names, which are also friendMap keys,
	 * start at index 3.
	 */
	private String[] friendNicks;
	/**
	 * Same layout as friendNicks, built from searchMap.
	 */
	private String[] searchNicks;

	private SideBar indexBar;

	/**
	 * Keyed by display name and replaced whole by each getFriendFromDB query.
	 */
	public HashMap<String, FriendModel> friendMap;
	/**
	 * Keyed by display name, so search results sharing a name keep only the last one put; search
	 * clears it before each query.
	 */
	public HashMap<String, FriendModel> searchMap;
	private FriendAdapter searchResultAdapter;
	private ArrayList<FriendModel> friendList;

	private WindowManager mWindowManager;
	private TextView mDialogText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_friend_layout);
		mContext = this;
		checkNet(mContext, findViewById(R.id.layout_head_tips));
		topTitle = (TextView) findViewById(R.id.dalmelix_top_title);
		topTitle.setText("好友");
		topLeft = (Button) findViewById(R.id.dalmelix_top_left);
		topLeft.setBackgroundResource(R.drawable.dalmelix_top_left_back_btn);
		topLeft.setVisibility(View.VISIBLE);
		topLeft.setOnClickListener(this);
		topRight = (Button) findViewById(R.id.dalmelix_top_right);
		topRight.setVisibility(View.VISIBLE);
		topRight.setOnClickListener(this);
		topRight.setText("新建组");

		searchText = (EditText) findViewById(R.id.search_text);
		searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(this);
		lvContact = (ListView) findViewById(R.id.lvContact);
		lvContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("Friend", "clicked (" + position + ")");
				// Positions 0 to 2 are the fixed rows: the request list, the contact invitation
				// screen, and a chat with uid "1" under a fixed name.
				if (position == 0) {
					Intent intent = new Intent();
					intent.setClass(mContext, FriendRequestActivity.class);
					startActivity(intent);
				} else if (position == 1) {
					Intent intent = new Intent();
					intent.setClass(mContext, YaoqingActivity.class);
					startActivity(intent);
				} else if (position == 2) {
					// 跳转至联盟秘书的聊天对话框
					Intent intent = new Intent();
					intent.setClass(mContext, ChatActivity.class);
					intent.putExtra("f_uid", "1");
					intent.putExtra("u_name", "联盟秘书");
					startActivity(intent);
				} else {
					// Each row's item is the display name, which is also the key into friendMap,
					// or into searchMap after a search. Deleted or unknown entries do nothing.
					String name = (String) parent.getItemAtPosition(position);
					FriendModel model = (state == 0 ? friendMap : searchMap).get(name);
					if (model != null && !model.isIsdelete()) {
						// After a search, state is 1 and a tap sends a friend request instead of
						// opening a chat.
						if (state == 0) {
							// 跳转
							Intent intent = new Intent();
							intent.setClass(mContext, ChatActivity.class);
							intent.putExtra("f_uid", model.getU_id());
							intent.putExtra("u_name", model.getU_name());
							intent.putExtra("avatar", model.getAvatar());
							startActivity(intent);
						} else {
							// 添加好友
							requestFriend(model.getU_id());
						}
					}
				}
			}
		});
		setSideBar();
		initData();
	}

	private void setSideBar() {
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void requestFriend(final String otherUID) {
		// Runs on a data-task worker, and the toast is posted back to the UI thread. Error code 0
		// is success and 2 means already requested. Any other code, or a reply that fails to
		// parse, shows the failure toast.
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void execute() {
				String json = IMNetUtil.friend_add(mContext,
						IMToolsUtil.app_id,
						IMSharedUtil.getUserId(mContext), otherUID, "", null);
				final BaseBean bean = IMParserJson.base(json);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bean != null && bean.getErrcode() == 0) {
							Toast.makeText(mContext, "申请好友成功",
									Toast.LENGTH_SHORT).show();
						} else if (bean != null && bean.getErrcode() == 2) {
							Toast.makeText(mContext, "已申请此好友",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext, "申请好友失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}

			@Override
			public void onTaskNumChanged(int taskNum) {
			}
		});
	}

	/**
	 * 从服务端获取朋友列表，保存至本地存储数据库
	 */
	private void getFriendFromNet() {
		// Blocks on the network and is called only from the worker in initData. It writes each
		// friend into the local table for the current user but does not touch friendMap, so
		// getFriendFromDB must run afterwards to show them.
		String json = IMNetUtil.friend_li(mContext, IMToolsUtil.app_id,
				IMSharedUtil.getUserId(mContext), null);
		FriendListBean bean = IMParserJson.friendList(json);
		// A null bean or any code other than "0" leaves the table unchanged and only shows a
		// toast.
		if (bean != null && bean.getErrcode().equals("0")) {
			ArrayList<FriendModel> temp = bean.getFriend();
			Log.e("friend", "开始保存(" + temp.size() + ")个朋友到本地数据库");
			for (int i = 0; i < temp.size(); i++) {
				FriendModel frd = temp.get(i);
				IMDBAdapter
						.createDBAdapter(mContext)
						.addFriend(frd.getU_id(), frd.getU_name(),
								frd.getAvatar(),
								IMSharedUtil.getUserId(mContext));
			}
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext, "获取最新好友列表失败", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 获取friend表并生成昵称列表
	 */
	private void getFriendFromDB() {
		Log.e("friend", "从本地数据库获取朋友表到map");
		// Runs on whichever thread calls it, while the name array is rebuilt inside one UI-thread
		// runnable, so the array is filled in a single UI step.
		friendMap = IMDBAdapter.createDBAdapter(mContext).queryFriendAll(
				IMSharedUtil.getUserId(mContext));
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (friendMap != null && friendMap.size() > 0) {
					// For example, two friends give length 5: the three fixed entries, then names
					// at 3 and 4 in HashMap iteration order, which is unsorted.
					friendNicks = new String[friendMap.size() + 3];
					int i = 0;
					for (Map.Entry<String, FriendModel> entry : friendMap
							.entrySet()) {
						friendNicks[i + 3] = entry.getKey();
						i++;
					}
					Log.e("friend", "从数据库获取【" + i + "】个好友");
				} else {
					// A null or empty map leaves only the three fixed entries.
					friendNicks = new String[3];
				}
				friendNicks[0] = "0" + "新的朋友";
				friendNicks[1] = "0" + "邀请通讯录好友";
				friendNicks[2] = "0" + "联盟秘书";
			}
		});
	}

	/**
	 * Runs only once per adapter. The adapter starts with whatever friendMap and friendNicks hold
	 * at that point and gets the real data through setDataSource once the local table is read.
	 */
	private void initData() {
		if (friendListAdapter == null) {
			friendListAdapter = new FriendAdapter(FriendActivity.this,
					friendMap, friendNicks, frnum);
			lvContact.setAdapter(friendListAdapter);
			lvContact.setFocusable(true);
			lvContact.setFocusableInTouchMode(true);
			// Called from onCreate on the UI thread, so runOnUiThread inside runs at once and
			// friendNicks is filled before setDataSource below.
			getFriendFromDB();
			friendListAdapter.setDataSource(friendMap, friendNicks);
			// The runOnUiThread calls below come from the worker, so they queue on the main thread
			// in order and friendNicks is rebuilt before the following setDataSource reads it.
			TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
				@Override
				public void execute() {
					// The server is asked only when the local query returned nothing; otherwise
					// the list stays as read from the database.
					if (friendMap == null || friendMap.size() == 0) {
						getFriendFromNet();
						getFriendFromDB();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								friendListAdapter.setDataSource(friendMap, friendNicks);
							}
						});
					}
					// 1.展示更新好友列表
					// 2.修改好友请求数
					String fr_json = IMNetUtil.friend_request_list(mContext,
							IMToolsUtil.app_id,
							IMSharedUtil.getUserId(mContext), null);
					FriendListBean frbean = IMParserJson
							.friendList(fr_json);
					// The request count is updated only when the request list loads. On failure
					// the adapter keeps the data source set from the local table.
					if (frbean != null && frbean.getErrcode().equals("0")
							&& frbean.getFriend() != null) {
						// frnum is written on the worker and then read inside the posted runnable.
						frnum = frbean.getFriend().size();
						Log.e("friend", "从服务端获取【" + frnum + "】个好友请求");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								lvContact.requestFocus();
								Log.e("friend", "向我发起邀请的朋友：before setFriendNum "
										+ frnum);
								friendListAdapter.setFriendNum(frnum);
								friendListAdapter.setDataSource(friendMap,
										friendNicks);
							}
						});
					}
				}

				@Override
				public void onTaskNumChanged(int taskNum) {
				}
			});
		}
	}

	private void searchFriendFromNet(final String text) {
		// Blocks on the network, so it runs inside a worker task. It relies on search having
		// cleared searchMap first: on a failed reply the map stays empty, and the three-slot array
		// does not overflow in the loop below.
		String json = IMNetUtil.chat_search(mContext, IMToolsUtil.app_id,
				IMSharedUtil.getUserId(mContext), text, null);
		Log.e("search", json);
		UserListBean bean = IMParserJson.userList(json);
		if (bean != null && bean.getErrcode() == 0) {
			ArrayList<UserModel> temp = bean.getUser();
			Log.e("friend", "从服务端搜索【" + temp.size() + "】个好友");
			IMToolsUtil.hideSoftKeyboard(mContext, getCurrentFocus());
			for (int i = 0; i < temp.size(); i++) {
				UserModel user = temp.get(i);
				FriendModel model = new FriendModel();
				model.setU_id(user.getU_id());
				model.setAvatar(user.getAvatar());
				model.setU_name(user.getU_name());
				searchMap.put(user.getU_name(), model);
			}
			// Sized from the map, not the result list, because repeated names collapse to one key.
			// Three results with one name repeated give 2 keys and length 5.
			searchNicks = new String[searchMap.size() + 3];
		} else {
			searchNicks = new String[3];
		}
		searchNicks[0] = "0" + "新的朋友";
		searchNicks[1] = "0" + "邀请通讯录好友";
		searchNicks[2] = "0" + "联盟秘书";
		Log.e("search", "搜索到会员数：" + searchNicks.length);
		int l = 3;
		for (Map.Entry<String, FriendModel> entry : searchMap.entrySet()) {
			searchNicks[l] = entry.getKey();
			Log.e("search", l + searchNicks[l]);
			l++;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (searchMap.size() <= 0) {
					Toast.makeText(mContext, "按照关键词[" + text + "]没有搜索到适合的好友",
							Toast.LENGTH_LONG).show();
				}
				// The first search puts a separate adapter on the list view, and later searches
				// only swap its data.
				if (searchResultAdapter == null) {
					searchResultAdapter = new FriendAdapter(FriendActivity.this,
							searchMap, searchNicks, frnum);
					lvContact.setAdapter(searchResultAdapter);
				} else {
					searchResultAdapter.setDataSource(searchMap, searchNicks);
				}
			}
		});
	}

	private void search() {
		// Empty input stops here before any request is queued.
		final String text = String.valueOf(searchText.getText());
		if (text == null || "".equals(text)) {
			Toast.makeText(mContext, "请输入搜索条件", Toast.LENGTH_SHORT).show();
			return;
		}
		// Cleared on the UI thread before the task is queued, so the worker starts from an empty
		// map.
		if (searchMap != null) {
			searchMap.clear();
		} else {
			searchMap = new HashMap<String, FriendModel>();
		}
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void execute() {
				searchFriendFromNet(text);
				// Set on the worker after searchFriendFromNet returns; from then on row taps
				// resolve against searchMap.
				state = 1;
			}

			@Override
			public void onTaskNumChanged(int taskNum) {

			}
		});
	}

	private void loadImg() {
		// Queues one image task per friend on the image task manager. Each task fetches the avatar
		// through ImageManager with the md5To32 hash of the full URL as its key. A found bitmap
		// sets hasImg on the UI thread and refreshes the friend adapter.
		Iterator<Map.Entry<String, FriendModel>> friendIter = friendMap
				.entrySet().iterator();
		while (friendIter.hasNext()) {
			final Map.Entry<String, FriendModel> entry = friendIter.next();
			ITask task = new ITask() {
				@Override
				public void execute() {
					Bitmap bitmap = null;
					String bmpUrl = null;
					if (entry.getValue() != null) {
						bmpUrl = entry.getValue().getAvatar();
					}
					if (bmpUrl != null && !"".equals(bmpUrl)) {
						Log.e("Friend", entry.getValue().getU_name()
								+ ":bmpUrl=" + bmpUrl);
						bitmap = ImageManager
								.instantiate(IMToolsUtil.localDataPath)
								.getBitmap(
										"http://203.0.113.10:8082" + bmpUrl,
										IMMD5Util.md5To32("http://203.0.113.10:8082"
												+ bmpUrl), 100.0F);

					} else {
						Log.e("Friend", entry.getValue().getU_name()
								+ ":bmpURL为空");
					}

					if (bitmap != null) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								entry.getValue().setHasImg(true);
								friendListAdapter.notifyDataSetChanged();
							}
						});
					} else {
						// With no bitmap, the flag is cleared on the worker without a list
						// refresh.
						entry.getValue().setHasImg(false);
					}
				}

				@Override
				public void onTaskNumChanged(int taskNum) {
				}
			};
			TaskManagerFactory.createImageTaskManager().addTask(task);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dalmelix_top_left) {
			finish();
		} else if (v.getId() == R.id.dalmelix_top_right) {
			// 新建组
			Intent intent = new Intent();
			intent.setClass(mContext, FriendChooseActivity.class);
			// The choose extra is passed as false for this entry point.
			intent.putExtra("choose", false);
			startActivity(intent);
		} else if (v.getId() == R.id.search_button) {
			search();
		}
	}
}
