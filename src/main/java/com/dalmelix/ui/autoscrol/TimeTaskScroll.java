/*
 * Timer task that makes a list of comments scroll upward without end. The constructor installs
 * LoopAdapter, which reports an almost unbounded count and maps each position back onto the list
 * by modulo, so scrolling never reaches an end. Each run posts to the UI thread and scrolls one
 * pixel. When the top row changes, it tells the handler, with that row's position as the message's
 * what.
 */
package com.dalmelix.ui.autoscrol;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelix.R;
import com.dalmelix.model.CommentModel;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.TimerTask;

/**
 * 评论弹幕: 列表循环显示评论并自动向上滚动; 第一条可见行变化时向 handler 发消息, what 为该行位置
 */
public class TimeTaskScroll extends TimerTask {

	private final Activity mActivity;
	private final ListView mListView;
	private final Handler mHandler;
	/**
	 * Starts at -1 so the first run always reports.
	 */
	private int mLastPosition = -1;

	public TimeTaskScroll(Activity activity, ListView listView, List<CommentModel> list, Handler handler) {
		mActivity = activity;
		mListView = listView;
		mHandler = handler;
		listView.setAdapter(new LoopAdapter(activity, list));
	}

	@Override
	public void run() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Scrolls one pixel per run, so the speed is set by the timer period.
				mListView.scrollListBy(1);
				int position = mListView.getFirstVisiblePosition();
				if (position != mLastPosition) {
					mLastPosition = position;
					mHandler.sendEmptyMessage(position);
				}
			}
		});
	}

	private static class LoopAdapter extends BaseAdapter {

		private final Activity mActivity;
		private final List<CommentModel> mList;
		private final ImageLoader mImageLoader;

		LoopAdapter(Activity activity, List<CommentModel> list) {
			mActivity = activity;
			mList = list;
			mImageLoader = ImageLoaderHelper.getImageLoader(activity, null);
		}

		@Override
		public int getCount() {
			// An empty list gives zero rows, which also keeps getItem from taking a modulo by
			// zero.
			return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			// For example, with 3 comments, position 7 shows comment 1.
			return mList.get(position % mList.size());
		}

		@Override
		public long getItemId(int position) {
			// The id is the position, not a comment id, so each repeat of a comment gets a
			// different id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mActivity.getLayoutInflater().inflate(R.layout.dalmelix_item_auto_list, parent, false);
			}
			CommentModel comment = (CommentModel) getItem(position);
			mImageLoader.displayImage(IMToolsUtil.server_url + comment.getAvatar(),
					(ImageView) convertView.findViewById(R.id.img_auto_head), ImageLoaderHelper.getRoundImageOptions());
			((TextView) convertView.findViewById(R.id.tv_auto_content)).setText(comment.getU_name() + ": "
					+ comment.getContent());
			return convertView;
		}
	}
}
