/*
 * Feeds a list view from a list of WeiboModel entries. It inflates one row layout per item and
 * reuses recycled rows through a ViewHolder kept in the row's tag. getView fills in the name, the
 * content and a formatted update time, and makes a tap on the avatar open PersonalInfoActivity
 * with the item's u_id. When the item reports an image, the avatar is loaded through ImageManager.
 * The adapter keeps the caller's list by reference and reads it on every call.
 */
package com.dalmelix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zcore.cache.ImageManager;
import com.dalmelix.PersonalInfoActivity;
import com.dalmelix.R;
import com.dalmelix.model.WeiboModel;
import com.dalmelix.util.IMMD5Util;
import com.dalmelix.util.IMToolsUtil;

import java.util.ArrayList;

public class WeiboLastAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	/**
	 * Holds the holder of the row being bound at the moment; getView overwrites it on every call,
	 * so it only means something during that call.
	 */
	private ViewHolder holder;
	private ArrayList<WeiboModel> mList;
	private Context mContext;

	public WeiboLastAdapter(Context context, ArrayList<WeiboModel> list){
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		mContext = context;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so a list view attached before the data arrives shows no
		// rows.
		return mList == null? 0:mList.size();
	}

	@Override
	public Object getItem(int position) {
		// There is no bounds or null check here; position must be below getCount.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only newly inflated rows look up their child views; recycled rows get the same holder
		// back from the tag set below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dalmelix_chatlast_item, null);
			holder = new ViewHolder();
			holder.icon  = (ImageView) convertView.findViewById(R.id.chat_icon);
			holder.name = (TextView) convertView.findViewById(R.id.chat_name);
			holder.time = (TextView) convertView.findViewById(R.id.chat_time);
			holder.msg = (TextView) convertView.findViewById(R.id.chat_content);
			holder.new_num = (TextView) convertView.findViewById(R.id.chat_num);
			holder.right_icon = (ImageView) convertView.findViewById(R.id.right_icon);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final WeiboModel model = mList.get(position);
		
		holder.name.setText(model.getU_name());
		holder.name.setTextColor(Color.BLUE); 
		holder.msg.setText(model.getContent());
		String times = IMToolsUtil.str2stemp(model.getUpdate_time());
		holder.time.setText(IMToolsUtil.fmttoCN(times, 5));
		
		// A new listener is set on every bind, so a recycled row opens the profile of the item it
		// shows now rather than an earlier one; model is final so the inner class can capture it.
		holder.icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 进入个人中心
				Intent intent = new Intent(mContext, PersonalInfoActivity.class);
				intent.putExtra("u_id", model.getU_id());
				mContext.startActivity(intent);
			}
		});
		if (model.isHasImg()) {
			// getBitmap receives the avatar URL, an md5To32 digest of a URL string, and 100.0F.
			ImageManager mImageManager = ImageManager.instantiate(IMToolsUtil.localDataPath);
			Bitmap bitmap = mImageManager.getBitmap("http://203.0.113.10:8082" + model.getAvatar(), IMMD5Util.md5To32("http://203.0.113.10:8082/" + model.getAvatar()), 100.0F);
			
			// If no bitmap comes back, the default icon is set, so a recycled row never keeps an
			// earlier item's avatar.
			if (bitmap == null) {
				holder.icon.setBackgroundResource(R.drawable.default_icon);
			}else {
				holder.icon.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
			
		}else {
			// Items without an image get the same default, which also clears any avatar left on a
			// recycled row.
			holder.icon.setBackgroundResource(R.drawable.default_icon);
		}
		
		// Both views are set on every bind, so a recycled row always shows the right icon and
		// hides the count, whatever the layout's defaults are.
		holder.right_icon.setVisibility(View.VISIBLE);
		holder.new_num.setVisibility(View.GONE);
		
		return convertView;
	}
	
	
	/**
	 * Caches the six child views of one row so findViewById runs only when a row is inflated.
	 */
	private class ViewHolder{   
        ImageView icon; 
        TextView name;  
        TextView time;   
        TextView msg;   
        TextView new_num;  
        ImageView right_icon;
    } 
	
	

}
