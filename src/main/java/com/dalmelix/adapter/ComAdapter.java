/*
 * Narrows the base ComAdapter so subclasses bind rows with this package's ViewHolder and get no
 * position. getView inflates a new holder for a fresh row, or takes the one stored in a recycled
 * row's tag, then calls customSet. The three-argument customSet casts the holder and forwards to
 * the two-argument abstract one.
 */
package com.dalmelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 聊天模块的通用适配器：同主程序的 ComAdapter，customSet 只收 ViewHolder 和数据
 */
public abstract class ComAdapter<T> extends com.lorlarix.qmjy.adapter.ComAdapter<T> {

	public ComAdapter(Context context, int layoutId, List<T> datas) {
		super(context, layoutId, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = convertView == null ? new ViewHolder(mContext, LayoutInflater.from(mContext).inflate(mLayoutId, parent, false))
				: (ViewHolder) convertView.getTag();
		customSet(holder, getItem(position));
		return holder.getConvertView();
	}

	@Override
	public void customSet(com.lorlarix.qmjy.util.ViewHolder holder, T item, int position) {
		customSet((ViewHolder) holder, item);
	}

	public abstract void customSet(ViewHolder holder, T item);

	public static class ViewHolder extends com.lorlarix.qmjy.util.ViewHolder {
		public ViewHolder(Context context, View convertView) {
			super(context, convertView);
		}
	}
}
