/*
 * A wheel adapter whose rows are built in code: a centered horizontal layout 45dp tall holding a
 * 30dp icon and a 16sp label. Rows are created once and reused through convertView with a
 * ViewHolder tag. Each bind sets the icon from WheelData.getId as a drawable resource and the
 * label from getName.
 */
package com.lorlarix.qmjy.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlarix.qmjy.wheelview.common.WheelData;

/**
 * 图标加文字的滚轮条目
 */
public class SimpleWheelAdapter extends BaseWheelAdapter<WheelData> {
	private Context mContext;

	public SimpleWheelAdapter(Context context) {
		mContext = context;
	}

	@Override
	protected View bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Sizes are scaled by display density; at density 3 the row is 135 px tall and the
			// icon is 90 px square.
			float density = mContext.getResources().getDisplayMetrics().density;
			LinearLayout layout = new LinearLayout(mContext);
			layout.setGravity(Gravity.CENTER);
			layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * density)));
			holder = new ViewHolder();
			holder.image = new ImageView(mContext);
			int size = (int) (30 * density);
			layout.addView(holder.image, new LinearLayout.LayoutParams(size, size));
			holder.text = new TextView(mContext);
			holder.text.setTextSize(16);
			holder.text.setPadding((int) (10 * density), 0, 0, 0);
			layout.addView(holder.text);
			layout.setTag(holder);
			convertView = layout;
		} else {
			// Reused rows must come from this method, because the tag is cast to ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		WheelData data = mList.get(position);
		holder.image.setImageResource(data.getId());
		holder.text.setText(data.getName());
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView text;
	}
}
