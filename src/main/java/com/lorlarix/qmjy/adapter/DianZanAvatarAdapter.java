/*
 * Supplies square avatar cells, one per Zan entry, to an AdapterView, each with a side of one
 * fifteenth of the width given to the constructor. Avatar links are Base64-decoded and loaded as
 * round images, and cells are recycled through a tagged ViewHolder.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.Zan;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.ArrayList;

public class DianZanAvatarAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Zan> zanList;
	/**
	 * Side length in pixels of each avatar cell, set once in the constructor and applied only when
	 * a new cell is inflated.
	 */
	private int itenWidth;

	public DianZanAvatarAdapter(Context context, ArrayList<Zan> zanList,
			int sWidth) {
		this.context = context;
		this.zanList = zanList;
		// Integer division truncates: a width of 1080 gives 72, and a width of 1000 gives 66.
		itenWidth = (int) sWidth / 15;
	}

	/**
	 * Replaces the list reference and redraws; a null list shows no cells because getCount then
	 * returns 0.
	 */
	public void setData(ArrayList<Zan> zanList) {
		this.zanList = zanList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return zanList == null ? 0 : zanList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Zan entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.dian_zan_avatar, null);
			holder.imgAvatar = (ImageView) convertView
					.findViewById(R.id.main_dianzan_icon);
			// Sizing happens only on inflation, so recycled cells keep the size set here.
			ViewGroup.LayoutParams layoutparams = holder.imgAvatar.getLayoutParams();
			layoutparams.width = itenWidth;
			layoutparams.height = itenWidth;
			holder.imgAvatar.setLayoutParams(layoutparams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The test reads entry 0 for every position: when that entry's user id is empty, every
		// cell shows the placeholder drawable.
		if (TextUtils.isEmpty(zanList.get(0).getUsrid())) {
			holder.imgAvatar.setImageResource(R.drawable.bg_04);
		} else {
			UserBean info = zanList.get(position).getInfo();
			// Any exception from decoding or loading is swallowed, leaving the cell's previous
			// image in place.
			try {
				ImageLoaderHelper.getImageLoader(context).displayImage(
						TextUtil.CCDecodeBase64(info.getTouxiang_lj()),
						holder.imgAvatar,
						ImageLoaderHelper.getRoundImageOptions());
			} catch (Exception e) {
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView imgAvatar;
	}
}
