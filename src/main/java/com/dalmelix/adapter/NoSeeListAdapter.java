/*
 * Shows a list of users with their name and cached avatar, plus a checkbox-style button on each
 * row that appears only while selection mode is on. setChooice switches that mode and redraws the
 * list. In selection mode, tapping a row's button flips that model's checked flag and redraws. The
 * chosen state therefore lives in the NotseeModel objects of the caller's list, not in the views.
 */
package com.dalmelix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zcore.cache.ImageManager;
import com.dalmelix.R;
import com.dalmelix.model.NotseeModel;
import com.dalmelix.util.IMMD5Util;
import com.dalmelix.util.IMToolsUtil;

import java.util.ArrayList;

public class NoSeeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Selection mode flag, false until setChooice is called, so by default every row's button is
	 * hidden.
	 */
	private boolean mChooice;// 能否点击
	private ArrayList<NotseeModel> mList;
	private Context mContext;

	public void setChooice(boolean flag) {
		mChooice = flag;
		this.notifyDataSetChanged();
	}

	public NoSeeListAdapter(Context context, ArrayList<NotseeModel> list) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		mList = list;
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

	/**
	 * Holds the row most recently bound, reassigned on each getView call.
	 */
	private ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dalmelix_userlist_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.user_icon);
			holder.content = (TextView) convertView
					.findViewById(R.id.user_content);
			holder.right = (Button) convertView.findViewById(R.id.user_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final NotseeModel model = mList.get(position);
		holder.content.setText(model.getU_name());
		// The avatar is loaded from the local cache path, keyed by the MD5 of the base address
		// plus "/" plus the avatar path. A null result shows the default icon.
		Bitmap bm = ImageManager.instantiate(IMToolsUtil.localDataPath)
				.getBitmap(
						"http://203.0.113.10:8082" + model.getAvatar(),
						IMMD5Util.md5To32("http://203.0.113.10:8082" + "/"
								+ model.getAvatar()), 100);
		if (bm == null) {
			holder.icon.setBackgroundResource(R.drawable.default_icon);
		} else {
			holder.icon.setBackgroundDrawable(new BitmapDrawable(bm));
		}
		if (mChooice) {
			holder.right.setVisibility(View.VISIBLE);
			// The listener is replaced on every bind, so a recycled button always toggles the
			// model of the row it now shows.
			holder.right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (model.isChecked()) {
						model.setChecked(false);
					} else {
						model.setChecked(true);
					}
					notifyDataSetChanged();
				}
			});
			// The background is set in both states because a recycled button may still carry the
			// other image.
			if (model.isChecked()) {
				holder.right.setBackgroundResource(R.drawable.checkbox_y);
			} else {
				holder.right.setBackgroundResource(R.drawable.checkbox_n);
			}
		} else {
			// Leaving selection mode only hides the buttons; the models' checked flags keep their
			// values.
			holder.right.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView icon;
		TextView content;
		Button right;
	}
}
