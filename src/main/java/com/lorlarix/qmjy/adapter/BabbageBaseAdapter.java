/*
 * Base for list adapters that hand row views to BabbageBaseHolder objects. A subclass supplies a
 * new holder for each fresh row, and getView reuses the holder stored on a recycled view. It then
 * feeds that holder the row's item and returns the holder's view.
 */
package com.lorlarix.qmjy.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 条目由BabbageBaseHolder创建和刷新的适配器
 */
public abstract class BabbageBaseAdapter<T> extends BaseAdapter {
	/**
	 * Held by reference and must not be null, because getCount calls size() on it directly.
	 */
	protected List<T> mDatas;

	public BabbageBaseAdapter(List<T> datas) {
		mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BabbageBaseHolder<T> holder;
		if (convertView == null) {
			holder = getHolder(position);
		} else {
			// Every recycled view must carry its BabbageBaseHolder as its tag; any other tag makes
			// this cast throw ClassCastException.
			holder = (BabbageBaseHolder<T>) convertView.getTag();
		}
		holder.setData(mDatas.get(position));
		return holder.getContentView();
	}

	protected abstract BabbageBaseHolder<T> getHolder(int position);
}
