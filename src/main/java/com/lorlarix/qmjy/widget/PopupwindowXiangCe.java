/*
 * Popup listing image folders, each row showing the folder's first image, its directory and its
 * image count, at full width and 60% of the screen height. The constructor reads the screen height
 * before initView and initParams, since the height is derived from it. Tapping a row's image
 * dismisses the popup and hands that row's FolderBean to the listener from setClickListener, so
 * that listener has to be set before any tap.
 */
package com.lorlarix.qmjy.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.FolderBean;
import com.lorlarix.qmjy.util.MyImageLoader;

import java.util.List;

/**
 * @Description: 选择相册的PopupWindow
 */
public class PopupwindowXiangCe extends PopupWindow {

	private List<FolderBean> mList;
	private View mView;
	private LayoutInflater mInflater;
	/**
	 * Pixel height, read once in the constructor. initParams takes 60% of it, so 1920 gives
	 * (int)(1920 * 0.6) = 1152.
	 */
	private int mScreenHeight = 0;
	private FolderPhotosAdapter mAdapter;
	private onItemClickListener mClickListener;

	public void setClickListener(onItemClickListener listener) {
		mClickListener = listener;
	}

	public PopupwindowXiangCe(Context context, List<FolderBean> list) {
		mList = list;
		mInflater = LayoutInflater.from(context);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mScreenHeight = wm.getDefaultDisplay().getHeight();
		initView(context);
		initParams();
	}

	private void initParams() {
		setContentView(mView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight((int) (mScreenHeight * 0.6));
		setFocusable(true);
		// The color has zero alpha, so the drawable is invisible but the popup still has a
		// background.
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
	}

	private void initView(Context context) {
		mView = mInflater.inflate(R.layout.item_popupwindow_xiangce, null);

		ListView lv_folder_photos = (ListView) mView.findViewById(R.id.lv_folder_photos);
		mAdapter = new FolderPhotosAdapter();
		lv_folder_photos.setAdapter(mAdapter);

	}

	private class FolderPhotosAdapter extends BaseAdapter {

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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_listview_xiangce, null);
				viewHolder = new ViewHolder();
				viewHolder.img_folder_first = (ImageView) convertView.findViewById(R.id.img_folder_first);
				viewHolder.tv_img_count = (TextView) convertView.findViewById(R.id.tv_img_count);
				viewHolder.tv_img_path = (TextView) convertView.findViewById(R.id.tv_img_path);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Declared final so the click listener below can capture it. Each bind installs a new
			// listener, so a recycled row reports its current folder and not an earlier one.
			final FolderBean bean = mList.get(position);

			// Reset first so a recycled row drops the previous folder's picture before loadImage
			// fills in this one.
			viewHolder.img_folder_first.setImageResource(R.drawable.img_default);
			viewHolder.img_folder_first.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					mClickListener.itemClick(bean);
				}
			});

			MyImageLoader.getInstance(1, MyImageLoader.LoadType.LIFO)
					.loadImage(bean.getFirstImgPath(), viewHolder.img_folder_first);

			viewHolder.tv_img_path.setText(bean.getDir());
			viewHolder.tv_img_count.setText(bean.getCount() + "\ufffd\ufffd");

			return convertView;
		}

		private class ViewHolder {
			ImageView img_folder_first;
			TextView tv_img_path;
			TextView tv_img_count;
		}
	}

	/**
	 * Receives the FolderBean of the row whose image was tapped.
	 */
	public interface onItemClickListener {
		void itemClick(FolderBean bean);
	}

}
