/*
 * Shows the user's saved CollectionBean1 entries as a grid or list of cells, each with a name and
 * a picture loaded by URL. The constructor reads the screen width once, and getView uses it to
 * size every picture. onRefreshData swaps in a new list and redraws. A cell's views are looked up
 * only when it is first inflated, then reached through the Viewholder stored in its tag.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelix.util.IMToolsUtil;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.personalcenter.CollectionBean1;
import com.lorlarix.qmjy.util.ImageLoaderHelper;

import java.util.List;

/**
 * 我的收藏
 */
public class MyShoucangAdapter extends BaseAdapter {

	/**
	 * Screen width in pixels, set only in the constructor, so later size changes are not seen
	 * here.
	 */
	private int width;

	private Context context;

	/**
	 * getCount and getView use this list without a null check, so it must be non-null before the
	 * adapter is attached.
	 */
	private List<CollectionBean1> list;

	public MyShoucangAdapter(Context context, List<CollectionBean1> data) {
		this.context = context;
		this.list = data;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later edits to that list show up on
	 * the next redraw.
	 */
	public void onRefreshData(List<CollectionBean1> data) {
		list = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new Viewholder is made on every call. Its getView inflates a row and tags it only when
		// convertView is null; a recycled view comes back unchanged, and its tag still holds the
		// holder from its first inflation.
		View view = new Viewholder().getView(convertView);

		CollectionBean1 bean = list.get(position);
		Viewholder holder = (Viewholder) view.getTag();

		holder.tv_name.setText(bean.getXingming());
		holder.tv_name.setTextColor(0xFFFF9966);

		String imgUrl = bean.getZhengmian_lj();
		LinearLayout.LayoutParams linearParams =  (LinearLayout.LayoutParams)  holder.iv_pic.getLayoutParams(); //取图片控件当前的布局参数
		// Example: with width 1080 and dip2px returning 135, the height is (1080 - 135) / 2 = 472
		// px; integer division drops the odd pixel.
		linearParams.height = (width - IMToolsUtil.dip2px(context, 45))/2;// 控件的高设成半个屏宽(减去边距)
		linearParams.weight = (width - IMToolsUtil.dip2px(context, 45))/2;
		holder.iv_pic.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
		holder.iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoaderHelper.getImageLoader(context).displayImage(imgUrl,
				holder.iv_pic,
				ImageLoaderHelper
						.getOptions(R.drawable.icon_life_other));

		return view;
	}

	class Viewholder {
		ImageView iv_pic;
		TextView tv_name;
		/**
		 * Holds the instance that becomes the view's tag; the outer Viewholder that creates it is
		 * thrown away after getView.
		 */
		Viewholder holder;

		public View getView(View view) {

			if (view == null) {
				view = View.inflate(context, R.layout.item_starface, null);
				holder = new Viewholder();
				holder.iv_pic = (ImageView) view.findViewById(R.id.img_show2);
				holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
				view.setTag(holder);
			}
			return view;
		};

	}

}
