/*
 * Binds each found user to a row with a round avatar, a name and an add button. Tapping the avatar
 * opens PersonalInfoActivity with the user's id under "u_id". Tapping the button opens
 * AddFriendActivity with the same id under "addfriend". Both listeners are set again on every
 * bind, so a recycled row always acts for the user it currently shows.
 */
package com.dalmelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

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
public class FriendSearchResultAdapter extends ComAdapter<UserModel> {
	/**
	 * Used to start the profile and add-friend screens; kept apart from the adapter's own context.
	 */
	private Activity mActivity;
	private ImageLoader imageLoader;

	public FriendSearchResultAdapter(ArrayList<UserModel> list, Context context, Activity activity) {
		super(context, R.layout.dalmelix_userlist_item, list);
		mActivity = activity;
		imageLoader = ImageLoaderHelper.getImageLoader(context, null);
	}

	@Override
	public void customSet(ViewHolder holder, final UserModel model) {
		ImageView icon = holder.getView(R.id.user_icon);
		// The avatar value is appended directly to a fixed server prefix, so it must be a path on
		// that host.
		imageLoader.displayImage("http://203.0.113.10:8082" + model.getAvatar(), icon, ImageLoaderHelper.getRoundImageOptions(R.drawable.default_icon));
		holder.setText(R.id.user_content, model.getU_name());
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PersonalInfoActivity.class);
				intent.putExtra("u_id", model.getU_id());
				mActivity.startActivity(intent);
			}
		});
		Button add = holder.getView(R.id.user_right);
		add.setText("加好友");
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, AddFriendActivity.class);
				intent.putExtra("addfriend", model.getU_id());
				mActivity.startActivity(intent);
			}
		});
	}
}
