/*
 * Shows one image per url string in an AdapterView, loading each through the shared ImageLoader
 * with the helper's default options. Rows are recycled through a tagged holder, and an empty url
 * leaves its cell blank.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图片adapter
 *
 */
public class GoodsImageAdapter extends BaseAdapter {

	/**
	 * Held as given, not copied; a null list gives zero items.
	 */
	private List<String> list;
	private Context context;
	private ImageLoader imageLoader;

	public GoodsImageAdapter(ArrayList<String> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		imageLoader = ImageLoaderHelper.getImageLoader(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the url string at the position.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsImageHolder holder;
		if (convertView == null) {
			holder = new GoodsImageHolder();
			convertView = View.inflate(context, R.layout.item_goods_image, null);
			holder.img_goods_image = (ImageView) convertView
					.findViewById(R.id.img_goods_image);
			convertView.setTag(holder);
		} else {
			holder = (GoodsImageHolder) convertView.getTag();
		}
		String imgUrl = list.get(position);
		if (TextUtils.isEmpty(imgUrl)) {
			// An empty url leaves the recycled view with no image.
			imageLoader.cancelDisplayTask(holder.img_goods_image);
			holder.img_goods_image.setImageDrawable(null);
		} else {
			// The loader ties each request to its ImageView, so a newer call for the same recycled
			// view replaces an older pending one.
			imageLoader.displayImage(imgUrl, holder.img_goods_image,
					ImageLoaderHelper.getOptions());
		}
		return convertView;
	}

	class GoodsImageHolder {
		ImageView img_goods_image;
	}

}
