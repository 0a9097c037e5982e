/*
 * A base adapter for the wheel list that maps list positions to data indexes. In loop mode the
 * count is Integer.MAX_VALUE and positions wrap with modulo. Otherwise wheelSize/2 blank rows pad
 * each end, so the first and last items can reach the middle row. Subclasses only supply bindView
 * for a real data index.
 */
package com.lorlarix.qmjy.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorlarix.qmjy.wheelview.widget.IWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮适配器：不循环时首尾各补wheelSize/2个不可见的空行，使首末项能滚到中间
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {
	protected List<T> mList = new ArrayList<T>();
	protected boolean mLoop = IWheelView.LOOP;
	protected int mWheelSize = IWheelView.WHEEL_SIZE;
	protected boolean mClickable = IWheelView.CLICKABLE;

	protected abstract View bindView(int position, View convertView, ViewGroup parent);

	public void setData(List<T> list) {
		mList = list;
		notifyDataSetChanged();
	}

	public void setLoop(boolean loop) {
		mLoop = loop;
		notifyDataSetChanged();
	}

	public void setWheelSize(int wheelSize) {
		mWheelSize = wheelSize;
		notifyDataSetChanged();
	}

	public void setClickable(boolean clickable) {
		mClickable = clickable;
	}

	/**
	 * 列表位置对应的数据下标，空行为-1
	 */
	public int getDataPosition(int position) {
		if (mLoop) {
			// Positions wrap over the data; with 5 items, position 12 maps to index 2.
			return position % mList.size();
		}
		// With wheelSize 5 the first two positions are padding, so position 2 maps to index 0.
		// Positions past the last item also return -1.
		int index = position - mWheelSize / 2;
		return index < 0 || index >= mList.size() ? -1 : index;
	}

	@Override
	public int getCount() {
		if (mList.isEmpty()) {
			return 0;
		}
		// The non-loop count adds wheelSize/2 rows at each end; for example, 7 items with
		// wheelSize 5 give 11 rows. An even size pads the same as the next odd size, so 4 and 5
		// both pad two rows per end.
		return mLoop ? Integer.MAX_VALUE : mList.size() + mWheelSize / 2 * 2;
	}

	@Override
	public T getItem(int position) {
		int index = getDataPosition(position);
		return index < 0 ? null : mList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Clicks are enabled or disabled for every row at once, padding rows included.
		return mClickable;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int index = getDataPosition(position);
		// bindView needs a valid index, so padding rows are bound with item 0 and then made
		// invisible.
		View view = bindView(index < 0 ? 0 : index, convertView, parent);
		view.setVisibility(index < 0 ? View.INVISIBLE : View.VISIBLE);
		return view;
	}
}
