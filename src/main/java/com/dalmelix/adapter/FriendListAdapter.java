/*
 * Shows a list of FriendModel entries, each with its avatar loaded asynchronously in round form
 * and the user name. Tapping an avatar opens the personal info screen for that friend's user id. A
 * null list yields zero rows.
 */
package com.dalmelix.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelix.PersonalInfoActivity;
import com.dalmelix.R;
import com.dalmelix.model.FriendModel;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 好友列表适配器
 *
 */
public class FriendListAdapter extends BaseAdapter {
	private ArrayList<FriendModel> list;
	private ImageLoader imageLoader; //异步图片加载
	
	private Context context;
	public FriendListAdapter(ArrayList<FriendModel> list, Context context) {
		this.list = list;
		this.context = context;
		// The loader is fetched once per adapter and reused for every row.
		imageLoader = ImageLoaderHelper.getImageLoader(context, null);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView and getItem are never asked for a position.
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

	
	class ViewHolder{
		private ImageView imgHead;//头像
		private TextView tvUserName;//昵称
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.dalmelix_friend_item,null);
			holder.imgHead = (ImageView) convertView.findViewById(R.id.img_friend_list_item_head);
			holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_friend_list_item_userName);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener keeps the model bound when this row was drawn.
		final FriendModel model = (FriendModel) list.get(position);
		
		//使用imageLoader加载头像
		Log.e("friend", "好友列表头像URL：" + model.getAvatar());
		// Each bind issues a request for the current row's URL, the fixed host plus the avatar
		// path, so a recycled view is redirected to the new avatar.
		imageLoader.displayImage("http://203.0.113.10:8082" + model.getAvatar(), holder.imgHead, ImageLoaderHelper.getRoundImageOptions(R.drawable.default_icon));
		holder.tvUserName.setText(model.getU_name());
		
		holder.imgHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PersonalInfoActivity.class);
				intent.putExtra("u_id",model.getU_id());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

}
