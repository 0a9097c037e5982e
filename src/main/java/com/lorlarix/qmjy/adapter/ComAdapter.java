/*
 * Generic list adapter. getView inflates mLayoutId for a new row or reuses a recycled one through
 * ViewHolder, then passes the holder, the item and the position to the subclass's customSet, which
 * fills in the views. A subclass only chooses a layout and binds fields.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorlarix.qmjy.util.ViewHolder;

import java.util.List;

/**
 * 通用适配器：加载布局，经ViewHolder交给customSet绑定数据
 */
public abstract class ComAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected int mLayoutId;
	protected List<T> mDatas;

	public ComAdapter(Context context, int layoutId, List<T> datas) {
		mContext = context;
		mLayoutId = layoutId;
		mDatas = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView and getItem are never reached for it.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing parent with false takes the layout params from the list without attaching
			// the row; the list adds the row itself.
			holder = new ViewHolder(mContext, LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
		} else {
			holder = ViewHolder.get(convertView);
		}
		customSet(holder, getItem(position), position);
		return holder.getConvertView();
	}

	public abstract void customSet(ViewHolder holder, T item, int position);
}
