/*
 * Lists pending friend requests, each row showing the requester's name, the request remark and a
 * round avatar, plus agree and disagree buttons while the request has no reply. Tapping either
 * button queues a task through requestNet that sends the reply for that row's user, "1" to agree
 * and "0" to disagree. The parsed result is posted back through the handler. On a zero error code
 * the model is marked replied and the list redrawn, so getView then hides both buttons for that
 * row; any other result shows a toast.
 */
package com.dalmelix.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.R;
import com.dalmelix.bean.FansListBean;
import com.dalmelix.model.FriendModel;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 好友申请
 */
public class FriendRequestListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<FriendModel> mList;
	private Context mContext;
	private ImageLoader imageLoader;
	/**
	 * Bound to the thread that constructs the adapter, so building it on the main thread makes the
	 * posted result handling (model update, notifyDataSetChanged, toast) run there too.
	 */
	private Handler handler = new Handler();

	public FriendRequestListAdapter(Context context, ArrayList<FriendModel> list) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		mList = list;
		imageLoader = ImageLoaderHelper.getImageLoader(context, null);
	}

	@Override
	public int getCount() {
		// A null list shows as empty rather than throwing, but getItem and getView still assume a
		// non-null list.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the row most recently bound; each getView call reassigns it, either from the newly
	 * inflated row or from the recycled view's tag.
	 */
	private ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dalmelix_userlist_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.user_icon);
			holder.content = (TextView) convertView
					.findViewById(R.id.user_content);
			holder.tv_new_friend_remark = (TextView) convertView
					.findViewById(R.id.tv_new_friend_remark);
			holder.img_agree = (TextView) convertView
					.findViewById(R.id.img_user_newfriend_agree);
			holder.img_agree.setVisibility(View.VISIBLE);
			holder.img_disagree = (TextView) convertView
					.findViewById(R.id.img_user_newfriend_disagree);
			holder.img_disagree.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listeners below capture it: each listener replies for the model bound
		// at this moment, and rebinding a recycled row installs fresh listeners for the new model.
		final FriendModel model = mList.get(position);
		holder.content.setText(model.getU_name());
		holder.tv_new_friend_remark.setText("申请验证：" + model.getRemark());
		// The avatar path is appended directly to a fixed server base address; the round
		// placeholder icon stands in until the image is displayed.
		imageLoader.displayImage("http://203.0.113.10:8082"
				+ model.getAvatar(), holder.icon,
				ImageLoaderHelper.getRoundImageOptions(R.drawable.icon_friends_head));
		
		// The reply flag lives in the model, so a replied row keeps its buttons hidden across
		// scrolling and recycling.
		if(model.isReply()){
			holder.img_agree.setVisibility(View.GONE);
			holder.img_disagree.setVisibility(View.GONE);
		}else{
			// recycled rows may have had the buttons hidden
			holder.img_agree.setVisibility(View.VISIBLE);
			holder.img_disagree.setVisibility(View.VISIBLE);
			holder.img_disagree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestNet(model, "0");
				}
			});
			holder.img_agree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestNet(model, "1");
				}
			});
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView icon;
		TextView content;
		TextView img_agree, img_disagree;
		TextView tv_new_friend_remark;
	}

	/**
	 * is_agree is sent unchanged as the reply value. The network call and JSON parse both run
	 * inside the queued task's execute, and only the outcome handling is posted back through the
	 * handler.
	 */
	private void requestNet(final FriendModel model, final String is_agree) {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int i) {
			}

			@Override
			public void execute() {
				String jsonData = IMNetUtil.friend_addreply(mContext, IMToolsUtil.app_id, IMSharedUtil.getUserId(mContext), model.getU_id(), is_agree, null);
				final FansListBean bean = IMParserJson.fansList(jsonData);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A null bean and a non-zero error code are both treated as failure, and
						// in that case the model's reply flag is left untouched.
						if (bean!=null&&bean.getErrcode()==0) {
							model.setReply(true);
							notifyDataSetChanged();
						}else{
							Toast.makeText(mContext, "同意失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}
}
