/*
 * Backs a list of blocked users that also holds two command entries, chosen by u_id: "-1" draws a
 * delete button and "-2" draws an add button that opens the activity's friend picker. The delete
 * button flips the checked flag on every row except the last two. Tapping an ordinary row that is
 * checked sends a cancel request on a background task, and the row is removed on the UI thread if
 * the request succeeds. add sends a batch of friend ids the same way and asks the activity to
 * reload. The list is shared by reference with whoever passed it in.
 */
package com.dalmelix.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.R;
import com.dalmelix.WeiboBlackActivity;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.model.BlackModel;
import com.dalmelix.model.FriendModel;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BlackAdapter extends BaseAdapter {

	/**
	 * Backing rows. A null list is reported as zero rows by getCount, but getItem and getView need
	 * a non-null list.
	 */
	private ArrayList<BlackModel> list;
	private Context mContext;
	/**
	 * Used to open the friend picker, to post results back to the UI thread, and to reload after a
	 * batch add.
	 */
	private WeiboBlackActivity mActivity;

	
	/**
	 * Replaces the list by reference and redraws, so later removals here also change the caller's
	 * list.
	 */
	public void setData(ArrayList<BlackModel> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	public BlackAdapter(Context mContext, ArrayList<BlackModel> list, WeiboBlackActivity mActivity) {
		this.mContext = mContext;
		this.list = list;
		this.mActivity = mActivity;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflates the row and caches its three child views once; a reused convertView brings its
		// holder back through the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_weibo_black,
					null);
			holder.imgHead = (ImageView) convertView.findViewById(R.id.img_head);
			holder.imgTips = (ImageView) convertView.findViewById(R.id.img_tips);
			holder.text = (TextView) convertView.findViewById(R.id.text_view_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final BlackModel model = list.get(position);
		
		// The tick is set on every bind so that a recycled view does not keep the previous row's
		// state.
		if (model.isChecked()) {
			
			holder.imgTips.setVisibility(View.VISIBLE);
		} else {
			holder.imgTips.setVisibility(View.GONE);
			
		}
		
		if ("-1".equals(model.getU_id())) {
			holder.imgHead.setImageResource(R.drawable.weibo_del);
			holder.text.setVisibility(View.GONE);
			
			holder.imgHead.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Inverts the checked flag from index 0 and breaks at size-2, so the last two
					// entries keep their state. With 5 entries, indices 0 to 2 flip and the loop
					// stops at 3.
					for (int i = 0; i < list.size(); i++) {
						if (i == list.size() - 2) {
							break;
						}
						if (list.get(i).isChecked()) {
							list.get(i).setChecked(false);
						} else {
							list.get(i).setChecked(true);
						}
					}
					notifyDataSetChanged();
					
				}
			});
		} else if("-2".equals(model.getU_id())) {
			holder.imgHead.setImageResource(R.drawable.weibo_add);
			holder.text.setVisibility(View.GONE);
			
			holder.imgHead.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mActivity.chooseFriend();
					
				}
			});
			
		} else {
			// Ordinary rows load the avatar path appended to a fixed server prefix, using rounded
			// display options built with default_icon.
			ImageLoader cameraImageLoader = ImageLoaderHelper.getImageLoader(mContext, null);
			cameraImageLoader.displayImage("http://203.0.113.10:8082" + model.getAvatar(), holder.imgHead,
					ImageLoaderHelper.getRoundImageOptions(R.drawable.default_icon));
			holder.text.setVisibility(View.VISIBLE);
			holder.text.setText(list.get(position).getU_name());
			holder.imgHead.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only a checked row reacts, so rows must first be marked through the delete
					// button before a tap removes one.
					if (model.isChecked()) {
						remove(model);
					}
					
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Runs the cancel call through the task manager, parses the reply into a BaseBean and switches
	 * back with runOnUiThread. Only errcode 0 removes the row; a null bean or any other code just
	 * shows the failure toast.
	 */
	private void remove(final BlackModel model) {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			
			@Override
			public void onTaskNumChanged(int arg0) {}
			
			@Override
			public void execute() {
				String back = IMNetUtil.setting_black_cancel(mContext, "1", IMSharedUtil.getUserId(mContext),
						model.getU_id(), IMSharedUtil.getUserSessionId(mContext));
				final BaseBean bean = IMParserJson.base(back);
				
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (bean != null && bean.getErrcode() == 0) {
							Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
							// The list is changed on the UI thread, the same thread that binds
							// rows from it.
							list.remove(model);
							notifyDataSetChanged();
						} else {
							Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
				
			}
		});


	}
	
	/**
	 * Null or empty input does nothing, so the string built below always has a leading comma for
	 * substring to drop.
	 */
	public void add(List<FriendModel> friendList) {
		if (friendList != null && friendList.size() > 0) {
			String ids = "";
			for (int i = 0; i < friendList.size(); i++) {
				ids += "," + friendList.get(i).getU_id();
			}
			// Ids 7 and 9 build ",7,9", which is sent as "7,9".
			ids = ids.substring(1);
			final String black_ids = ids;
			TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

				@Override
				public void onTaskNumChanged(int arg0) {}

				@Override
				public void execute() {
					String back = IMNetUtil.setting_black(mContext, "1", IMSharedUtil.getUserId(mContext), black_ids, IMSharedUtil.getUserSessionId(mContext));
					final BaseBean bean = IMParserJson.base(back);
					
					mActivity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (bean != null && bean.getErrcode() == 0) {
								// On success the activity reloads everything instead of the
								// adapter inserting rows. Failures are not reported to the user.
								mActivity.initData();
							}
						}
					});
					
					
				}
			});

			
		}

	}
	
	private class ViewHolder {
		ImageView imgHead;
		ImageView imgTips;
		TextView text;
	}
}
