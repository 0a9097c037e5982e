/*
 * Drop-down style popup that lists the given strings in one ListView and forwards item taps to the
 * caller's listener. The constructor stores context, data, listener and width and inflates the
 * layout. It then attaches the adapter and finally sets up the window with the caller's width and
 * a content-sized height.
 */
package com.lorlarix.qmjy.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlarix.qmjy.R;

import java.util.ArrayList;

public class SelectsPupupWindow extends PopupWindow {

	public View mView;
	private ListView listView;
	private LayoutInflater inflater;
	private ArrayList<String> data;
	private Context mContext;
	AdapterView.OnItemClickListener mClickListener;
	private int mWidth;

	/**
	 * width goes straight to setWidth, so it may be a pixel size or a LayoutParams constant such
	 * as MATCH_PARENT.
	 */
	public SelectsPupupWindow(Context context, ArrayList<String> data, AdapterView.OnItemClickListener clickListener, int width) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
		this.mClickListener = clickListener;
		mView = inflater.inflate(R.layout.popup_selectors, null);
		// Assigned before initData, which reads it; the listener is stored before initView for the
		// same reason.
		mWidth = width;
		initView();
		initData();
		initLisner();
	}

	private void initLisner() {
	}

	private void initView() {
		listView = (ListView) mView.findViewById(R.id.right_listview);
		MyAdapter adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(mClickListener);
	}

	private void initData() {
		setContentView(mView);
		setWidth(mWidth);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// 0xffffff has a zero alpha byte, so this background is transparent. A non-null background
		// is what lets outside touches dismiss the popup on older platform versions.
		ColorDrawable colorDrawable = new ColorDrawable(0xffffff);
		setBackgroundDrawable(colorDrawable);


	}

	/**
	 * Reads the outer data list live, so getCount follows its current size; data must not be null.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Only a freshly inflated row needs findViewById; a recycled one gets its TextView
			// back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.item_popwin_my_spinner, null);
				holder.tv_item_my_spinner = (TextView) convertView.findViewById(R.id.tv_item_my_spinner);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_item_my_spinner.setText(data.get(position));
			
			return convertView;
		}

		class ViewHolder {
			TextView tv_item_my_spinner;
		}
	}

}
