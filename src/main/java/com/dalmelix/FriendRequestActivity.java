/*
 * Lists incoming friend requests. onCreate sets up the title bar and list, then initData fetches
 * the request list on a background task and fills the list on the UI thread. A failed fetch shows
 * an error state with a retry, and a missing list shows an empty state.
 */
package com.dalmelix;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.FriendRequestListAdapter;
import com.dalmelix.bean.FriendListBean;
import com.dalmelix.model.FriendModel;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

import java.util.ArrayList;

/**
 * 新的朋友
 */
public class FriendRequestActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView topTitle;
	private ImageView topLeft;
	private ListView mListView;
	private FriendRequestListAdapter adapter;
	public ArrayList<FriendModel> mList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_friend_request_layout);
		// mContext must be set before initData, since the background task uses it for the request
		// and the user id.
		mContext = this;
		checkNet(mContext, findViewById(R.id.layout_head_tips));
		topTitle = (TextView) findViewById(R.id.dalmelix_top_title);
		topTitle.setText("新的朋友");
		topLeft = (ImageView) findViewById(R.id.dalmelix_top_left);
		topLeft.setVisibility(View.VISIBLE);
		topLeft.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.request_list);
		initData();
	}

	private void initData() {
		// Loading is switched on before the request; the callback's first call switches it off
		// before any outcome is shown.
		setLoadingShow(true, true, null, null);
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int taskNum) {
			}

			@Override
			public void execute() {

				String result = IMNetUtil.friend_request_list(mContext,
						IMToolsUtil.app_id, IMSharedUtil.getUserId(mContext),
						null);
				final FriendListBean bean = IMParserJson.friendList(result);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						setLoadingShow(false, false, null, null);
						// Three outcomes: success with no list shows the empty-data message,
						// success with a list fills the view, and anything else shows the
						// connection-error message with a click listener that reruns initData.
						if (bean != null && bean.getErrcode().equals("0")) {
							if (bean.getFriend() == null) {
								setLoadingShow(true, false,
										IMToolsUtil.data_null, null);
							} else {
								mList = bean.getFriend();
								// The adapter is built on the first successful load only; later
								// loads just notify it.
								if (adapter == null) {
									adapter = new FriendRequestListAdapter(
											mContext, mList);
									mListView.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}
							}
						} else {
							setLoadingShow(true, false,
									IMToolsUtil.connect_error,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											initData();
										}
									});
						}

					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dalmelix_top_left) {
			finish();
		}
	}

}
