/*
 * Shows the "not look" list, where ordinary entries are users and two sentinel entries with u_id
 * "-1" and "-2" act as action items. Tapping "-1" flips the checked flag of every entry before the
 * last two, and checked rows show a tip icon. Tapping "-2" asks the activity to choose friends,
 * and the chosen friends are expected to come back through add. Tapping a checked user entry calls
 * remove. Both remove and add run their server call in a queued task and apply the result on the
 * activity's UI thread.
 */
package com.dalmelix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.R;
import com.dalmelix.WeiboNotLookActivity;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.model.FriendModel;
import com.dalmelix.model.NotseeModel;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置 不看TA 列表
 */
public class NotLookAdapter extends BaseAdapter {
	/**
	 * The toggle loop in getView skips the last two entries, so the two sentinel items are
	 * expected at the end of this list.
	 */
	private ArrayList<NotseeModel> list;
	private Context mContext;
	private WeiboNotLookActivity mActivity;

	/**
	 * Swaps in a new list reference rather than copying its contents, then redraws. Later remove
	 * calls and toggles act on this new list.
	 */
	public void setData(ArrayList<NotseeModel> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	public NotLookAdapter(Context mContext, ArrayList<NotseeModel> list,
			WeiboNotLookActivity mActivity) {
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
	public View getView(int index, View view, ViewGroup arg2) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.item_weibo_black, null);

			holder.imgHead = (ImageView) view.findViewById(R.id.img_head);
			holder.imgTips = (ImageView) view.findViewById(R.id.img_tips);
			holder.text = (TextView) view.findViewById(R.id.text_view_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final NotseeModel model = list.get(index);
		// The tip icon follows the checked flag for every entry, sentinels included.
		if (model.isChecked()) {
			holder.imgTips.setVisibility(View.VISIBLE);
		} else {
			holder.imgTips.setVisibility(View.GONE);
		}

		if ("-1".equals(model.getU_id())) {
			holder.imgHead.setImageResource(R.drawable.weibo_del);
			holder.text.setVisibility(View.GONE);
			holder.imgHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// toggle every friend entry, stopping before the two trailing action items
					for (int j = 0; j < list.size(); j++) {
						// The loop stops at index size-2. For a list of 5 entries, only indices 0,
						// 1 and 2 flip. With a single entry the break is never reached, so that
						// one entry flips.
						if (j == list.size() - 2) {
							break;
						}
						if (list.get(j).isChecked()) {
							list.get(j).setChecked(false);
						} else {
							list.get(j).setChecked(true);
						}
					}
					notifyDataSetChanged();
				}
			});
		} else if ("-2".equals(model.getU_id())) {
			holder.imgHead.setImageResource(R.drawable.weibo_add);
			holder.text.setVisibility(View.GONE);
			holder.imgHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.chooseFriend();
				}
			});
		} else {
			// The loader is fetched on each bind. The avatar path is appended to a fixed server
			// base address, and the round default icon shows until the image is displayed.
			ImageLoader imageLoader = ImageLoaderHelper.getImageLoader(mContext, null);
			imageLoader.displayImage("http://203.0.113.10:8082" + model.getAvatar(), holder.imgHead, ImageLoaderHelper.getRoundImageOptions(R.drawable.default_icon));
			
			// recycled action items may have hidden the name
			holder.text.setVisibility(View.VISIBLE);
			holder.text.setText(list.get(index).getU_name());
			holder.imgHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps on unchecked entries do nothing; only after the "-1" item has checked
					// an entry does tapping it remove that user.
					if (model.isChecked()) {
						remove(model);
					}
				}
			});
		}
		return view;
	}

	private void remove(final NotseeModel fr) {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int arg0) {
			}

			@Override
			public void execute() {
				// Sends the cancel request for fr's id together with the current user id and
				// session id.
				String jsonData = IMNetUtil.setting_notsee_cancel(mContext,
						"1", IMSharedUtil.getUserId(mContext), fr.getU_id(),
						IMSharedUtil.getUserSessionId(mContext));
				final BaseBean bean = IMParserJson.base(jsonData);
				// The result is applied on the activity's UI thread because it touches the list,
				// shows toasts and redraws.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bean != null && bean.getErrcode() == 0) {
							Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT)
									.show();
							// The entry is dropped from the local list only after the server
							// reports a zero error code.
							list.remove(fr);
							notifyDataSetChanged();
						} else {
							Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT)
							.show();
						}
					}
				});
			}
		});
	}

	/**
	 * Null or empty input sends nothing.
	 */
	public void add(final List<FriendModel> friendList) {
		if (friendList != null && friendList.size() > 0) {
			String ids = "";
			for (int i = 0; i < friendList.size(); i++) {
				// Each id is prefixed with a comma, and substring(1) then cuts the leading one:
				// ids 3, 7 and 9 build ",3,7,9" and send "3,7,9".
				ids += "," + friendList.get(i).getU_id();
			}
			final String black_ids = ids.substring(1);
			TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
				@Override
				public void onTaskNumChanged(int arg0) {
				}

				@Override
				public void execute() {
					String jsonData = IMNetUtil.setting_notsee(mContext, "1",
							IMSharedUtil.getUserId(mContext), black_ids,
							IMSharedUtil.getUserSessionId(mContext));
					final BaseBean bean = IMParserJson.base(jsonData);
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (bean != null && bean.getErrcode() == 0) {
								// On success the activity reloads its data rather than the adapter
								// inserting the new entries. On failure nothing is shown.
								mActivity.initData();
							}
						}
					});
				}
			});
		}
	}

	private class ViewHolder {
		ImageView imgHead; // 用户头像
		ImageView imgTips; // 选中状态提示图标
		TextView text; // 用户昵称
	}

}
