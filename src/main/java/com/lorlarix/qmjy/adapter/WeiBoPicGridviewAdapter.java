/*
 * Shows a grid of image paths as square thumbnails, each a fifth of the given screen width. Each
 * image is loaded through the dalmelix image loader after its path has been passed through the
 * app's addHttpUrl. Each image view is sized once, when its row is inflated, and then reused
 * through a ViewHolder.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;

import java.util.List;

/**
 * 微博图片Gridview Adapter
 */
public class WeiBoPicGridviewAdapter extends BaseAdapter{
	
	private static final String TAG = "WeiBoPicGridviewAdapter";
	private Context context;
	private List<String> picList;
	
	private ImageLoader mImageLoader;
	/**
	 * 图片宽度，所有的正方形
	 */
	private int width;
	/**
	 * 屏幕宽
	 */
	private int sWidth;
	
	public WeiBoPicGridviewAdapter(Context context, List<String> picList,
			int swidth) {
		super();
		this.context = context;
		this.picList = picList;
		this.sWidth = swidth;
		// Integer division: a screen width of 1080 gives squares of 216 pixels.
		width = sWidth/5;
		
		Log.e(TAG, "发布的微博图片集合:"+picList);
		
		initImageLoader();
	}
	
	private void initImageLoader() {
		// The field is null when passed; the helper's return value is the loader that every cell
		// reuses.
		mImageLoader = ImageLoaderHelper.getImageLoader(context, mImageLoader);
	}
	@Override
	public int getCount() {
		return picList == null ? 0 : picList.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the raw stored path, not the URL that addHttpUrl builds for loading.
		return picList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		

		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.dalmelix_circle_item_gridview_item, null);
			
			holder.imgCircleGridItemPic = (ImageView) convertView.findViewById(R.id.img_circle_gv_item_pic);
			// The size is applied only on inflation, which holds because every cell shares the
			// same width.
			ViewGroup.LayoutParams imgParams = holder.imgCircleGridItemPic.getLayoutParams();
			
			imgParams.width = width;
			imgParams.height = width;
			
			holder.imgCircleGridItemPic.setLayoutParams(imgParams);
			

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
	// toString on a String element returns the path unchanged; a null element throws at this call.
	mImageLoader.displayImage(
					com.lorlarix.qmjy.util.ImageLoaderHelper.addHttpUrl(picList.get(position).toString()),
					holder.imgCircleGridItemPic, ImageLoaderHelper.options());
			Log.d(TAG, com.lorlarix.qmjy.util.ImageLoaderHelper.addHttpUrl(picList.get(position).toString()));
		
		return convertView;
		
	}

	class ViewHolder{
		private ImageView imgCircleGridItemPic;
	}
}
