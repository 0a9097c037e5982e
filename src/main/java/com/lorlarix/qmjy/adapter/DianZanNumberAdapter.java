/*
 * Fills list rows for Zan entries with a round avatar and a name, both read from the entry's
 * UserBean and Base64-decoded. Rows are recycled through a tagged ViewHolder, and each bind resets
 * both the avatar and the name so nothing carries over from the entry a row showed before.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.Zan;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.CircleImageView;

import java.util.ArrayList;

public class DianZanNumberAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Zan> dianzan;

	public DianZanNumberAdapter(Context context, ArrayList<Zan> dianzan) {
		this.context = context;
		this.dianzan = dianzan;
	}

	@Override
	public int getCount() {
		// Needs a non-null list, which is set once in the constructor; no method replaces it.
		return dianzan.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Zan entry itself; item ids are simply the positions.
		return dianzan.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dian_zan_number_item, null);
			holder.cring = (CircleImageView) convertView
					.findViewById(R.id.imageView1_dianzan_touxiang);
			holder.tv_nc = (TextView) convertView
					.findViewById(R.id.textView1_dianzan_nicheng);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserBean info = dianzan.get(position).getInfo();
		// With no info, or an empty decoded avatar link, the avatar is cleared so a recycled row
		// does not keep the previous person's avatar and name.
		if (null != info) {
			// The link is decoded twice, once for this emptiness test and again as the url passed
			// to the loader.
			if (!TextUtils.isEmpty(TextUtil.CCDecodeBase64(info
					.getTouxiang_lj()))) {

				ImageLoaderHelper
						.getImageLoader(context)
						.displayImage(
								TextUtil.CCDecodeBase64(info.getTouxiang_lj()),
								holder.cring);

			} else {
				ImageLoaderHelper.getImageLoader(context).displayImage(null, holder.cring);
			}
			// The name is shown whether or not an avatar link exists.
			holder.tv_nc.setText(TextUtil.CCDecodeBase64(info.getXingming()));
		} else {
			ImageLoaderHelper.getImageLoader(context).displayImage(null, holder.cring);
			holder.tv_nc.setText("");
		}
		return convertView;
	}

	/**
	 * Cached child views of one row, stored as the row's tag so findViewById runs only when a row
	 * is first inflated.
	 */
	class ViewHolder {
		CircleImageView cring;
		TextView tv_nc;
	}

}
