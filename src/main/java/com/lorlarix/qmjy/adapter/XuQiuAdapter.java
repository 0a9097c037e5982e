/*
 * Renders CreateGroupXuQiuBean rows, each showing an actor name, a schedule string and a number
 * from the bean. The adapter has no update method, so the list given to the constructor stays its
 * data source for its whole life.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.personalcenter.CreateGroupXuQiuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部买家的需求列表
 * 
 * 
 * 待租演员列表 Adapter
 */
public class XuQiuAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The constructor overwrites this initial empty list with the caller's reference. The adapter
	 * therefore reads the caller's list directly, without a copy.
	 */
	private List<CreateGroupXuQiuBean> mAdapter = new ArrayList<CreateGroupXuQiuBean>();

	public XuQiuAdapter(Context mContext,List<CreateGroupXuQiuBean> bean) {
		this.mContext = mContext;
		this.mAdapter=bean;
		mInflater=LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mAdapter.size();
	}

	@Override
	public Object getItem(int position) {
		return mAdapter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Rows are inflated without a parent and stored with their ViewHolder in the tag, so
			// recycled rows skip the findViewById calls.
			convertView = mInflater.inflate(R.layout.item_list_xuqiu, null);
			viewHolder.tv_actor = (TextView) convertView.findViewById(R.id.tv_xuqiu_actor);
			viewHolder.tv_dangqi = (TextView) convertView.findViewById(R.id.tv_xuqiu_dangqi);
			viewHolder.tv_num_jianli = (TextView) convertView.findViewById(R.id.tv_xuqiu_num_jianli);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_actor.setText(mAdapter.get(position).getName_actor());
		viewHolder.tv_dangqi.setText(mAdapter.get(position).getTime_dangqi());
		// The number is turned into text with String.valueOf, because TextView.setText with an int
		// argument treats it as a string resource id.
		viewHolder.tv_num_jianli.setText(String.valueOf(mAdapter.get(position).getNum_jianli()));
		return convertView;
	}

	class ViewHolder {
		private TextView tv_actor;
		private TextView tv_dangqi;
		private TextView tv_num_jianli;
	}
}
