/*
 * Binds each ImageItem to a grid cell with its thumbnail, a ToggleButton and a chosen marker, and
 * forwards toggle taps to one OnItemClickListener. It only reads the selection list it is given;
 * the listener's owner updates that list, and the next bind reflects it.
 */
package com.king.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.king.photo.R;
import com.king.photo.util.ImageItem;
import com.king.photo.util.ImageLoadUtil;

import java.util.ArrayList;

/**
 * 相册图片网格，每格一个选择开关和“已选”标记
 */
public class AlbumGridViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<ImageItem> dataList;
	private ArrayList<ImageItem> selectedDataList;
	private OnItemClickListener mOnItemClickListener;

	public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList) {
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused, so every view below is reset on each bind and no state
		// carries over from the previous position.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.plugin_camera_select_imageview, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view);
		final ToggleButton toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
		final Button chooseBt = (Button) convertView.findViewById(R.id.choosedbt);
		ImageItem item = dataList.get(position);
		ImageLoadUtil.getImageLoader().displayImage("file://" + item.getImagePath(), imageView);
		// contains compares by identity, since ImageItem does not override equals.
		boolean selected = selectedDataList.contains(item);
		toggleButton.setChecked(selected);
		chooseBt.setVisibility(selected ? View.VISIBLE : View.GONE);
		// A new listener is set on each bind so it captures this position; by the time onClick
		// fires the toggle has already switched, so isChecked() gives the new state.
		toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(toggleButton, position, toggleButton.isChecked(), chooseBt);
				}
			}
		});
		return convertView;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	public interface OnItemClickListener {
		void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
	}
}
