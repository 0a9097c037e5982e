package com.king.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.king.photo.util.ImageItem;
import com.king.photo.util.ImageLoadUtil;

import java.util.ArrayList;

/** 相册网格：每格一张图和一个勾选开关 */
public class AlbumGridViewAdapter extends BaseAdapter {

	public interface OnItemClickListener {
		void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
	}

	private Context mContext;
	private ArrayList<ImageItem> dataList;
	private ArrayList<ImageItem> selectedDataList;
	private OnItemClickListener mOnItemClickListener;

	public AlbumGridViewAdapter(Context c, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList) {
		mContext = c;
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		FrameLayout cell = new FrameLayout(mContext);
		ImageView image = new ImageView(mContext);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cell.addView(image, new FrameLayout.LayoutParams(200, 200));
		final ToggleButton toggle = new ToggleButton(mContext);
		cell.addView(toggle);
		final Button chosen = new Button(mContext);
		chosen.setText("√");
		cell.addView(chosen);
		ImageItem item = dataList.get(position);
		ImageLoadUtil.getImageLoader().displayImage("file://" + item.getImagePath(), image);
		boolean checked = selectedDataList.contains(item);
		toggle.setChecked(checked);
		chosen.setVisibility(checked ? View.VISIBLE : View.GONE);
		toggle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(toggle, position, toggle.isChecked(), chosen);
				}
			}
		});
		return cell;
	}
}
