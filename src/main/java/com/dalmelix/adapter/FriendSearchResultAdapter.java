package com.dalmelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelix.AddFriendActivity;
import com.dalmelix.PersonalInfoActivity;
import com.dalmelix.R;
import com.dalmelix.model.UserModel;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 好友搜索结果：点头像看资料，点按钮加好友
 */
public class FriendSearchResultAdapter extends BaseAdapter {
	private ArrayList<UserModel> mList;
	private Context mContext;
	private Activity mActivity;
	private ImageLoader imageLoader;

	public FriendSearchResultAdapter(ArrayList<UserModel> list, Context context, Activity activity) {
		mList = list;
		mContext = context;
		mActivity = activity;
		imageLoader = ImageLoaderHelper.getImageLoader(context, null);
	}

	@Override
	public int getCount() {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dalmelix_userlist_item, parent, false);
		}
		final UserModel model = mList.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.user_icon);
		imageLoader.displayImage("http://203.0.113.10:8082" + model.getAvatar(), icon, ImageLoaderHelper.getRoundImageOptions(R.drawable.default_icon));
		((TextView) convertView.findViewById(R.id.user_content)).setText(model.getU_name());
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PersonalInfoActivity.class);
				intent.putExtra("u_id", model.getU_id());
				mActivity.startActivity(intent);
			}
		});
		Button add = (Button) convertView.findViewById(R.id.user_right);
		add.setText("加好友");
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, AddFriendActivity.class);
				intent.putExtra("addfriend", model.getU_id());
				mActivity.startActivity(intent);
			}
		});
		return convertView;
	}
}
