/*
 * Dropdown popup that lists SelectShowItemBean entries by their getXxtext value, at a width the
 * caller chooses. The constructor stores the list and width, then initView builds the list view
 * and its adapter before initData installs mView as content, so that order matters. Tapping any
 * row closes the popup.
 */
package com.lorlarix.qmjy.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean._17show.SelectShowItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 自定义Spinner
 */
public class MySpinnerPopwin extends PopupWindow {

	/**
	 * Replaced by the constructor's list, which the adapter then reads as that same object rather
	 * than a copy.
	 */
	private List<SelectShowItemBean> mList = new ArrayList<SelectShowItemBean>();
	private View mView;
	private MySpinnerAdapter mAdapter;
	private Context mContext;
	private LayoutInflater inflater;
	private int mWidth;

	public MySpinnerPopwin(Context context, List<SelectShowItemBean> list, int width) {
		super();
		mList = list;
		mContext = context;
		inflater = LayoutInflater.from(context);
		mWidth = width;
		initView();
		initData();
	}

	private void initView() {
		mView = inflater.inflate(R.layout.popwin_my_spinner, null);
		ListView listview = (ListView) mView.findViewById(R.id.lv_my_spinner);

		if (null == mAdapter) {
			mAdapter = new MySpinnerAdapter();
		}

		listview.setAdapter(mAdapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				dismiss();
			}
		});
	}

	private void initData() {
		setContentView(mView);
		setWidth(mWidth);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// Opaque white background. PopupWindow needs a background drawable for outside touches to
		// dismiss it on older Android versions.
		ColorDrawable colorDrawable = new ColorDrawable(0xFFFFFFFF);
		setBackgroundDrawable(colorDrawable);
	}

	private class MySpinnerAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View cv, ViewGroup parent) {
			// Rows are recycled. A row is inflated and its TextView cached in the tag only when no
			// recycled view is passed; otherwise the cached holder is read back, so findViewById
			// runs once per row view.
			ViewHolder vh = null;
			if (null == cv) {
				vh = new ViewHolder();
				cv = inflater.inflate(R.layout.item_popwin_my_spinner, null);
				vh.tv_item_my_spinner = (TextView) cv.findViewById(R.id.tv_item_my_spinner);
				cv.setTag(vh);
			} else {
				vh = (ViewHolder) cv.getTag();
			}
			vh.tv_item_my_spinner.setText(mList.get(position).getXxtext());
			return cv;
		}

	}

	private class ViewHolder {
		TextView tv_item_my_spinner;
	}
}
