/*
 * Shows blocked users as rows with a name, an avatar and a checkbox button. setChooice switches
 * choice mode for every row. When choice mode is on, the button is shown and a tap flips that
 * row's checked flag and redraws. When it is off, the button is hidden but the flags are kept. The
 * avatar Bitmap is returned directly by ImageManager, keyed by an MD5 of its full URL; a null
 * result shows the default icon.
 */
package com.dalmelix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zcore.cache.ImageManager;
import com.dalmelix.R;
import com.dalmelix.model.BlackModel;
import com.dalmelix.util.IMMD5Util;
import com.dalmelix.util.IMToolsUtil;

import java.util.ArrayList;

public class BlackListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Holder of the row being bound. It is reassigned on every getView call and is only meaningful
	 * within that call.
	 */
	private ViewHolder holder; 
	private Context mContext;

	private ArrayList<BlackModel> mList;
	/**
	 * Changed only through setChooice, which redraws all rows.
	 */
	private boolean mChooice;
	
	public BlackListAdapter(Context context, ArrayList<BlackModel> mList) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.mContext = context;
		this.mList = mList;
	}
	
	public void setChooice(boolean chooice) {
		this.mChooice = chooice;
		this.notifyDataSetChanged();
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
		
		final BlackModel model = mList.get(position);
		holder.content.setText(model.getU_name());	
		// The same prefixed URL serves as the address and, hashed by md5To32, as the cache key.
		// The last argument is passed to getBitmap as is.
		Bitmap bitmap = ImageManager.instantiate(IMToolsUtil.localDataPath).getBitmap("http://203.0.113.10:8082" + model.getAvatar(), IMMD5Util.md5To32("http://203.0.113.10:8082" + model.getAvatar()), 100);
		if (bitmap == null) {
			holder.icon.setBackgroundResource(R.drawable.default_icon);	
		} else {
			holder.icon.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		
		if (mChooice) {
			holder.right.setVisibility(View.VISIBLE);
			
			// The listener captures this row's model, so a recycled button always toggles the row
			// it was last bound to.
			holder.right.setOnClickListener(new OnClickListener() {
				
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
			
			// The background is set on every bind so that a recycled row shows its own checked
			// state.
			if (model.isChecked()) {
				holder.right.setBackgroundResource(R.drawable.checkbox_y);
				
			} else {
				holder.right.setBackgroundResource(R.drawable.checkbox_n);
			}
		} else {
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
