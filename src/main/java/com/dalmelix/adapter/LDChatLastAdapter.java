/*
 * Binds a recent-chat list backed by the owning LDChatLastActivity's public mList, which is read
 * afresh on every call, so the activity must refresh the adapter after changing it. Each row shows
 * a name, the last message text, a time and an unread badge for positive counts. The icon has only
 * two cases: user id "1" gets a fixed built-in icon, and every other row gets a cached avatar
 * bitmap or the default icon.
 */
package com.dalmelix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zcore.cache.ImageManager;
import com.dalmelix.LDChatLastActivity;
import com.dalmelix.R;
import com.dalmelix.model.ChatModel;
import com.dalmelix.ui.FaceTextView;
import com.dalmelix.util.IMMD5Util;
import com.dalmelix.util.IMToolsUtil;

public class LDChatLastAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private LDChatLastActivity mActivity;

	public LDChatLastAdapter(LDChatLastActivity act) {
		inflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mActivity = act;
	}

	@Override
	public int getCount() {
		return mActivity.mList == null ? 0 : mActivity.mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mActivity.mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the row most recently bound; getView reassigns it from a new row or from the recycled
	 * view's tag.
	 */
	private ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dalmelix_chatlast_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.chat_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.chat_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.chat_time);
			holder.msg = (FaceTextView) convertView
					.findViewById(R.id.chat_content);
			holder.new_num = (TextView) convertView
					.findViewById(R.id.chat_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// There is no bounds check here, so position must stay below the size of mActivity.mList
		// that getCount reported.
		ChatModel model = mActivity.mList.get(position);
		holder.name.setText(model.getU_name());
		holder.msg.setText(model.getText());
		holder.time.setText(model.getTime());
		
		// Comparing against the literal lets a null id fall through to the avatar branch instead
		// of throwing.
		if("1".equals(model.getU_id())){
			holder.icon.setBackgroundResource(R.drawable.lianmengmishu_icon);
		}else{
			// The cache key is the MD5 of the base address plus "/" plus the avatar path, while
			// the URL passed alongside it has no slash. A null result falls back to the default
			// icon.
			Bitmap bm = ImageManager.instantiate(IMToolsUtil.localDataPath).getBitmap(
					"http://203.0.113.10:8082" + model.getAvatar(),
					IMMD5Util.md5To32("http://203.0.113.10:8082" + "/"
							+ model.getAvatar()), 100);
			if (bm == null) {
				holder.icon.setBackgroundResource(R.drawable.default_icon);
			}else{
				holder.icon.setBackgroundDrawable(new BitmapDrawable(bm));
			}
		}
		
		// The badge is shown or hidden on every bind so a recycled row never keeps another
		// conversation's count.
		if (model.getUnReadNum() > 0) {
			holder.new_num.setText("" + model.getUnReadNum());
			holder.new_num.setVisibility(View.VISIBLE);
		} else {
			holder.new_num.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView icon;
		TextView name;
		TextView time;
		FaceTextView msg;
		TextView new_num;
	}
}
