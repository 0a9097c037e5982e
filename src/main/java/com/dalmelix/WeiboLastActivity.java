/*
 * Shows the latest public weibo list with a text filter. onCreate binds the adapter to mList and
 * starts refreshData. refreshData loads one page on a background task, then on the UI thread
 * replaces mAll and calls filter. filter rebuilds mList from mAll on every edit of the search box,
 * so mAll holds the full download and mList only the rows shown. showHiddenSearch clears the text
 * when hiding the box, and through the watcher this brings back the full list.
 */
package com.dalmelix;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.WeiboLastAdapter;
import com.dalmelix.bean.WeiboListBean;
import com.dalmelix.model.WeiboModel;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

import java.util.ArrayList;

/**
 * 最新微博（聊天页的第二个列表），筛选框按昵称或内容过滤
 */
public class WeiboLastActivity extends BaseActivity {
	private EditText mSearch;
	/**
	 * Full result of the last successful load; refreshData replaces it rather than merging into
	 * it.
	 */
	private ArrayList<WeiboModel> mAll = new ArrayList<WeiboModel>();
	/**
	 * Same instance the adapter holds, so it is cleared and refilled in place and never
	 * reassigned.
	 */
	private ArrayList<WeiboModel> mList = new ArrayList<WeiboModel>();
	private WeiboLastAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_weibolast_layout);
		mSearch = (EditText) findViewById(R.id.edt_weibolast_search);
		adapter = new WeiboLastAdapter(mContext, mList);
		((ListView) findViewById(R.id.weibolast_list)).setAdapter(adapter);
		mSearch.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				filter();
			}
		});
		refreshData();
	}

	public void refreshData() {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {
			}

			@Override
			public void execute() {
				// Runs off the UI thread and asks for the first page ("0") of mPageSize items for
				// the stored user id.
				final WeiboListBean bean = IMParserJson.weiboList(IMNetUtil.list_public_list(mContext, IMToolsUtil.app_id,
						IMSharedUtil.getUserId(mContext), "0", IMToolsUtil.mPageSize, null));
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null bean, a nonzero errcode or a missing list each leave the current
						// rows in place and only show a message.
						if (bean != null && bean.getErrcode() == 0 && bean.getWeibo() != null) {
							mAll = bean.getWeibo();
							filter();
						} else {
							IMMethods.showMessage(mContext, "没有获取到数据");
						}
					}
				});
			}
		});
	}

	public void showHiddenSearch() {
		if (mSearch.getVisibility() == View.VISIBLE) {
			mSearch.setText("");
			mSearch.setVisibility(View.GONE);
		} else {
			mSearch.setVisibility(View.VISIBLE);
		}
	}

	private void filter() {
		String key = mSearch.getText().toString().trim();
		mList.clear();
		for (WeiboModel m : mAll) {
			// String.valueOf turns a null name or content into "null", so the check never throws.
			// An empty trimmed key keeps every row. For example, key "ab" keeps a row whose name
			// is "xaby".
			if (key.length() == 0 || String.valueOf(m.getU_name()).contains(key) || String.valueOf(m.getContent()).contains(key)) {
				mList.add(m);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
