package com.lorlarix.qmjy.activity.personalcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.personalcenter.WorkTypeBeanX;

import java.util.List;

/**
 * 工种列表Adapter
 */
public class WorkTypeAdapter1 extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<WorkTypeBeanX> mList;

	public WorkTypeAdapter1(Context context, List<WorkTypeBeanX> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public WorkTypeBeanX getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_singleline_text, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_singleline_text)).setText(mList.get(position).getValue());
		return convertView;
	}
}
