/*
 * Feeds a GridView with square ImageView cells, one per picture path, loading each image through
 * the shared loader from a fixed host prefix plus the path.
 */
package com.dalmelix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalmelix.R;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WeiBoPicGridviewAdapter extends BaseAdapter{
	private static final String TAG = "WeiBoPicGridviewAdapter";
	private Context context;
	private List<String> picList;
	private ImageLoader mImageLoader;
	private int sWidth;
	private int width;

	public WeiBoPicGridviewAdapter(Context context, List<String> picList, int sWidth) {
		this.context = context;
		this.picList = picList;
		this.sWidth = sWidth;
		// Cells are one fifth of sWidth per side, so an sWidth of 1080 gives 216 by 216 cells.
		this.width = sWidth/5;
		Log.e(TAG, "发布的微博图片集合:" + picList);
		initImageLoader();
	}

	private void initImageLoader() {
		// 缓存显示图片的配置
		mImageLoader = ImageLoaderHelper.getImageLoader(context, mImageLoader);
	}
	
	/**
	 * 获取图片的总个数
	 */
	@Override
	public int getCount() {
		// A null list gives an empty grid rather than an error.
		return picList == null ? 0 : picList.size();
	}

	@Override
	public Object getItem(int position) {
		return picList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is stable only while the list is unchanged.
		return position;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null; 
		// Size is applied only when a cell is inflated; recycled cells keep it, which holds
		// because width is fixed for each adapter.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.dalmelix_circle_item_gridview_item, null);
			holder.imgCircleGridItemPic = (ImageView) convertView.findViewById(R.id.img_circle_gv_item_pic);
			ViewGroup.LayoutParams imgParams = holder.imgCircleGridItemPic.getLayoutParams();
			imgParams.width = width;
			imgParams.height = width;
			holder.imgCircleGridItemPic.setLayoutParams(imgParams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        // Every bind reloads the image for the current position into the reused view, replacing
        // the picture it showed before.
        mImageLoader.displayImage("http://203.0.113.1:8082" + picList.get(position).toString(), holder.imgCircleGridItemPic, ImageLoaderHelper.options());
		Log.d(TAG, "http://203.0.113.1:8082" + picList.get(position).toString());
		return convertView;
	}

	class ViewHolder {
		private ImageView imgCircleGridItemPic;
	}
}
