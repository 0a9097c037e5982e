/*
 * Backs a friend picker list of nicknames sorted by pinyin, each of which keys into a FriendModel
 * map for its avatar, user id and checked state. In choice mode every row shows a checkbox.
 * Tapping it flips the model's checked flag, redraws the list and asks the activity to refresh its
 * gallery; outside choice mode the box is hidden. Avatars load asynchronously through an image
 * loader, and tapping one opens the personal info screen for that user id.
 */
package com.dalmelix.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalmelix.FriendChooseActivity;
import com.dalmelix.PersonalInfoActivity;
import com.dalmelix.R;
import com.dalmelix.model.FriendModel;
import com.dalmelix.pinyin.PingYinUtil;
import com.dalmelix.pinyin.PinyinComparator;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 选择好友列表适配器
 */
public class FriendChooseAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Static, so all instances share one drawable and each constructor reloads it.
	 */
	private static Drawable defaultIcon;
	private FriendChooseActivity mActivity;
	private HashMap<String, FriendModel> mMap;
	private String[] mNicks;
	/**
	 * Choice mode: when true, each row shows a checkbox bound to its model's checked flag.
	 */
	private boolean mChooice;
	private ImageLoader imageLoader; //异步图片加载

	public FriendChooseAdapter(FriendChooseActivity act,
			HashMap<String, FriendModel> map, String[] nicks,
			boolean chooice) {
		mActivity = act;
		mMap = map;
		mNicks = nicks;
		mChooice = chooice;
		defaultIcon = mActivity.getResources().getDrawable(
				R.drawable.default_icon);
		// Sorts the caller's array in place with no null check, so nicks must be non-null here and
		// in getCount.
		Arrays.sort(mNicks, new PinyinComparator());
		initImageLoader(); //初始化图片加载
	}
	
	//初始化图片加载
	private void initImageLoader(){
		//获取ImageLoader实例
		imageLoader = ImageLoaderHelper.getImageLoader(mActivity, null);
	}

	public void setChooice(boolean chooice) {
		this.mChooice = chooice;
		notifyDataSetChanged();
	}

	/**
	 * Replaces only the map; the nick array is kept, so the new map must be keyed by the same
	 * nicks.
	 */
	public void setResourse(HashMap<String, FriendModel> map) {
		this.mMap = map;
		notifyDataSetChanged();
	}

	public int getCount() {
		return mNicks.length;
	}

	public Object getItem(int position) {
		return mNicks[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.dalmelix_contact_item, null);
			holder = new ViewHolder();
			holder.tvCatalog = (TextView) convertView
					.findViewById(R.id.contactitem_catalog);
			holder.ivAvatar = (ImageView) convertView
					.findViewById(R.id.contactitem_avatar_iv);
			holder.tvNick = (TextView) convertView
					.findViewById(R.id.contactitem_nick);
			holder.chooice = (TextView) convertView
					.findViewById(R.id.contactitem_chooice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String nickName = mNicks[position];
		String lastCatalog = "";
		// The first row compares against an empty string, so its initial always differs. An "L"
		// nick after an "K" nick yields header "L".
		if (position > 0) {
			lastCatalog = PingYinUtil.converterToFirstSpell(
					mNicks[position - 1]).substring(0, 1).toUpperCase();
		}
		String catalog = PingYinUtil.converterToFirstSpell(nickName).substring(
				0, 1).toUpperCase();
		if (catalog.equals(lastCatalog)) {
			holder.tvCatalog.setVisibility(View.GONE);
		} else {
			holder.tvCatalog.setVisibility(View.VISIBLE);
			holder.tvCatalog.setText(catalog);
		}
		
		holder.tvCatalog.setVisibility(View.GONE);
		// Cancels any load still pending for this recycled image view, so an avatar meant for an
		// earlier row cannot land here after the default is set.
		imageLoader.cancelDisplayTask(holder.ivAvatar);
		holder.ivAvatar.setImageDrawable(defaultIcon);
		if (mMap.get(nickName) != null) {
			String bmpUrl = (mMap.get(nickName).getAvatar());
			// When there is no map entry or the avatar path is short, displayImage is not called,
			// and the row shows the default icon.
			if (bmpUrl != null && bmpUrl.length() > 5) {
				//使用imageLoader加载头像
				imageLoader.displayImage("http://203.0.113.10:8082" + bmpUrl, holder.ivAvatar, ImageLoaderHelper.getRoundImageOptions(R.drawable.default_icon));
			}
		}
		
		holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rows with no map entry ignore avatar taps.
				if (mMap.get(mNicks[position]) == null) {
					return;
				}
				Intent intent = new Intent(mActivity, PersonalInfoActivity.class);
				intent.putExtra("u_id", mMap.get(mNicks[position]).getU_id());
				mActivity.startActivity(intent);
			}
		});
		holder.tvNick.setText(nickName);
		// When choice mode is off, the checkbox is hidden.
		if (mChooice) {
			holder.chooice.setVisibility(View.VISIBLE);
			holder.chooice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike the avatar click, these lines read the map entry without a null
					// check, so in choice mode every nick needs an entry.
					if (mMap.get(mNicks[position]).isChecked()) {
						mMap.get(mNicks[position]).setChecked(false);
					} else {
						mMap.get(mNicks[position]).setChecked(true);
					}
					notifyDataSetChanged();
					// The activity rebuilds its gallery from the checked flags after each toggle.
					mActivity.refreshGallery();
				}
			});
			if (mMap.get(mNicks[position]).isChecked()) {
				holder.chooice.setBackgroundResource(R.drawable.checkbox_y);
			} else {
				holder.chooice.setBackgroundResource(R.drawable.checkbox_n);
			}
		} else {
			holder.chooice.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tvCatalog;
		ImageView ivAvatar;
		TextView tvNick;
		TextView chooice;
	}

	public int getPositionForSection(int section) {
		// section is compared as a character code: '#' maps to position 0, any other letter to the
		// first nick whose uppercase pinyin initial matches, and -1 when none does.
		if (section != '#') {
			for (int i = 0; i < mNicks.length; i++) {
				String l = PingYinUtil.converterToFirstSpell(
						mNicks[i]).substring(0, 1);
				char firstChar = l.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		} else {
			return 0;
		}
	}

	public int getSectionForPosition(int position) {
		return 0;
	}

	public Object[] getSections() {
		return null;
	}
}
