/*
 * Supplies a fixed list of three work-type entries to an Android list view. The entries are built
 * once in the constructor from the parallel types and ids arrays. getView inflates item_worktype
 * only when no recycled row is passed in, and otherwise just rewrites that row's single text view.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.personalcenter.WorkTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 职业列表Adapter
 *
 */
public class WorkTypeAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater = null;
	/**
	 * types and ids are paired by index, so both arrays must keep the same length, because the
	 * constructor loop reads ids[i] for every i of types.
	 */
	String[] types = { "导演", "投资人", "制片人" };
	String[] ids = { "1", "2", "3" };
	List<WorkTypeBean> worktype = new ArrayList<WorkTypeBean>();

	public WorkTypeAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		for (int i = 0; i < types.length; i++) {
			// Every bean gets 1 as its first argument, and entry i takes types[i] with ids[i]; for
			// example, i=2 pairs the third label with "3".
			WorkTypeBean worktypes = new WorkTypeBean(1, types[i], ids[i]);
			worktype.add(worktypes);
		}
	}

	@Override
	public int getCount() {
		return worktype.size();
	}

	@Override
	public WorkTypeBean getItem(int position) {
		return worktype.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.item_worktype, parent, false);
			viewHolder.type=(TextView) convertView.findViewById(R.id.tv_worktype);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		viewHolder.type.setText(worktype.get(position).getWorkType());
		return convertView;
	}

	class ViewHolder {
		TextView type;
	}
}
