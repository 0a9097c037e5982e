/*
 * Feeds a grid of friends, each cell showing a rounded avatar and a name. Avatars are loaded
 * asynchronously through one ImageLoader that is set up in the constructor and reused for every
 * cell.
 */
package com.dalmelix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelix.R;
import com.dalmelix.model.FriendModel;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CeyuWeiboFriendAvatarAdapter extends BaseAdapter {
	
	private static final String TAG = "CeyuWeiboFriendAvatarAdapter";
	private Context context;
	private List<FriendModel> friendList;
	private ImageLoader imageLoader;
	private int sWidth;
	/**
	 * Computed with integer division: 1080 gives 216, and 1078 gives 215.
	 */
	private int itenWidth;
	
	public CeyuWeiboFriendAvatarAdapter(Context context, List<FriendModel> friendList, int sWidth) {
		this.context = context;
		this.friendList = friendList;
		this.sWidth = sWidth;
		this.itenWidth = sWidth / 5;
		// Fetches the singleton, then hands it to the helper, whose returned loader replaces it.
		imageLoader = ImageLoader.getInstance();
		imageLoader = ImageLoaderHelper.getImageLoader(context, imageLoader);
	}

	@Override
	public int getCount() {
		return friendList == null ? 0 : friendList.size();
	}

	@Override
	public Object getItem(int position) {
		return friendList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dalmelix_quninfo_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.main_grid_icon);
			holder.textView = (TextView) convertView.findViewById(R.id.main_grid_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// addHttpUrl turns the stored avatar path into a full URL before loading.
		imageLoader.displayImage(ImageLoaderHelper.addHttpUrl(friendList.get(position).getAvatar()),
				holder.imageView, ImageLoaderHelper.getRoundImageOptions());
		
		holder.textView.setText(friendList.get(position).getU_name());
		// Visibility is forced on every bind so a recycled cell always shows its name.
		holder.textView.setVisibility(View.VISIBLE);
		Log.d(TAG, friendList.get(position).getU_name());
		return convertView;
	}
	
	private class ViewHolder {
		ImageView imageView;
		TextView textView;
	}

}
