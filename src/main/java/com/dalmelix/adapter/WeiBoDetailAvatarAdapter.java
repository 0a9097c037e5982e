/*
 * Fills a grid of square avatars for the users who liked a post. Each round image loads from the
 * fixed server prefix, and a tap opens that user's profile. The cell size is fixed once from the
 * screen width passed in, and names are bound but kept hidden.
 */
package com.dalmelix.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelix.PersonalInfoActivity;
import com.dalmelix.R;
import com.dalmelix.model.LikeModel;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WeiBoDetailAvatarAdapter extends BaseAdapter {
	private static final String TAG = "WeiBoDetailAvatarAdapter";
	private Context context;
	private List<LikeModel> likeList;
	private ImageLoader mImageLoader;
	private int sWidth;
	private int itenWidth;

	public WeiBoDetailAvatarAdapter(Context context, List<LikeModel> likeList, int sWidth) {
		super();
		this.context = context;
		this.likeList = likeList;
		this.sWidth = sWidth;
		// Thirteen cells per screen width; for example, 1080 px gives 1080/13 = 83 px by integer
		// division.
		itenWidth = sWidth / 13;
		Log.i(TAG,"每個图片的宽高："+itenWidth);
		initImageLoader();
	}

	private void initImageLoader() {
		// The helper receives the still-null field and returns the loader that is kept.
		mImageLoader = ImageLoaderHelper.getImageLoader(context, mImageLoader);
	}

	@Override
	public int getCount() {
		return likeList == null ? 0 : likeList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every position, so callers must read
		// likeList directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.dalmelix_weibo_detail_zan_avatar_item, null);
			holder.imgAvatar = (ImageView) convertView.findViewById(R.id.main_grid_icon);
			holder.tvName = (TextView) convertView.findViewById(R.id.main_grid_name);
			// Size is applied only when the cell is inflated; recycled cells keep it.
			LayoutParams layoutparams = holder.imgAvatar.getLayoutParams();
			layoutparams.width = itenWidth;
			layoutparams.height = itenWidth;
			holder.imgAvatar.setLayoutParams(layoutparams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LikeModel likeModel = likeList.get(position);
		mImageLoader.displayImage("http://203.0.113.10:8082" + likeModel.getAvatar(), holder.imgAvatar,
				ImageLoaderHelper.getRoundImageOptions());
		holder.tvName.setText(likeModel.getU_name());
		// The name is bound but set to GONE, so only the avatar shows.
		holder.tvName.setVisibility(View.GONE);
		holder.imgAvatar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_avatar = new Intent(context, PersonalInfoActivity.class);
				// Reads the user at click time through the captured position.
				intent_avatar.putExtra("u_id", likeList.get(position).getU_id());
				context.startActivity(intent_avatar);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView imgAvatar;
		private TextView tvName;
	}
}
