/*
 * Caches the child views of one list row so each id is looked up with findViewById only once, and
 * offers chainable setters for text, images, check state and progress. A holder attaches itself to
 * its row view as the tag, and get returns that same holder when the row is recycled. Image URLs
 * go to the shared ImageLoader. A static LruCache of bitmaps, sized in bytes, is built by the
 * first constructor and shared by all holders through the static add and get methods.
 */
package com.lorlarix.qmjy.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * listview的万能适配器
 */
public class ViewHolder {

	/**
	 * Static, so each new holder overwrites it, and get reads whichever context was stored last.
	 */
	private static Context context;
	/**
	 * Created only inside the constructor, so addBitmapToCache and getBitmapFromCache need at
	 * least one ViewHolder to have been built first.
	 */
	private static LruCache<String, Bitmap> mCache;

	private SparseArray<View> mViews;
	private View mConvertView;
	private ImageLoader imageLoader;

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public ViewHolder(Context context, View convertView) {
		mConvertView = convertView;
		ViewHolder.context = context;
		mViews = new SparseArray<View>();
		// Lets get recover this holder from a recycled row via getTag instead of searching the
		// views again.
		convertView.setTag(this);
		imageLoader = com.dalmelix.util.ImageLoaderHelper.getImageLoader(context, imageLoader);
		
		if(mCache == null){
			// 使用最大可用内存值的1/8作为缓存的大小。
			long maxMemory = Runtime.getRuntime().maxMemory();
			// The budget is in bytes: with a 256 MB heap limit, the cache holds up to 32 MB of
			// bitmaps before it evicts the least recently used.
			int cacheSize = (int) (maxMemory / 8);
			mCache = new LruCache<String, Bitmap>(cacheSize) {
				// Measuring by byte count makes the limit a byte total, so a 100x100 ARGB_8888
				// bitmap counts as 40000, not 1.
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					// 重写此方法来衡量每张图片的大小，默认返回图片数量。
					return bitmap.getByteCount();
				}
			};
		}

	}

	/**
	 * 拿到一个ViewHolder对象
	 * 
	 * @param convertView
	 * @return
	 */
	public static ViewHolder get(View convertView) {
		if (convertView == null) {
			return new ViewHolder(context, convertView);
		} else {
			return (ViewHolder) convertView.getTag();
		}
	}

	/**
	 * 通过id来获得相应的控件
	 * 
	 * @param viewId
	 * @return
	 */
	public  <T extends View> T getView(int viewId) {
		// Ids already looked up are served from mViews, and only the first request for an id walks
		// the row's view tree.
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// Unchecked cast: the caller's assigned type decides the view type, and a mismatch fails
		// there with ClassCastException.
		return (T) view;
	}

	/**
	 * 设置TextView的值 不会返回，而是返回本身
	 * 
	 * @param viewId
	 * @param text
	 * @return
	 */
	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	/**
	 * 清空ImageView的图片
	 * 
	 * @param viewId
	 * @param color
	 * @return
	 */
	public ViewHolder setImageBackground(int viewId, int color) {
		ImageView view = getView(viewId);
		view.setImageBitmap(null);
		return this;
	}

	/**
	 * 设置图片资源的
	 * 
	 * @param viewId
	 * @param resId
	 * @return
	 */
	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}

	/**
	 * 设置图片URL的
	 * 
	 * @param viewId
	 * @param url
	 * @param defualtResId
	 * @param errorImageId
	 * @return
	 */
	public ViewHolder setImageResource(int viewId, String url, int defualtResId, int errorImageId) {
		if (url != null) {
			if (!url.startsWith("http")) {
				// A relative path such as "/a.jpg" gets the fixed API address put in front, and
				// anything starting with "http" is used as is.
				url = "http://api.sample.example/api.php" + url;
			}
			ImageView image = (ImageView) getView(viewId);
			setImageResource(image, url, defualtResId, errorImageId);
		}
		return this;
	}

	/**
	 * 设置图片URL的
	 * 
	 * @param image
	 * @param url
	 * @param defualtResId
	 * @param errorImageId
	 * @return
	 */
	public ViewHolder setImageResource(ImageView image, String url, int defualtResId, int errorImageId) {
		if (url != null) {
				String url1 = url;
				if (!url1.startsWith("http")) {
					url1 = "" + url;
				}
				imageLoader.displayImage(url1, image, ImageLoaderHelper.getOptions(defualtResId));
		}
		return this;
	}
	
	/**
	 * 往缓存中添加Bitmap
	 * @param key
	 * @param bitmap
	 */
	@SuppressLint("NewApi")
	public static void addBitmapToCache(String key, Bitmap bitmap) {
		// The first entry for a key wins: an existing bitmap is never replaced, and null bitmaps
		// are never stored.
		if (getBitmapFromCache(key) == null) {
			if(bitmap != null)
				mCache.put(key, bitmap);
		}
	}

	/**
	 * 从缓存中获取Bitmap
	 * @param key
	 * @return
	 */
	@SuppressLint("NewApi")
	public static Bitmap getBitmapFromCache(String key) {
		return mCache.get(key);
	}

	/**
	 * 选中CheckBox
	 * 
	 * @param viewId
	 * @param state
	 * @return
	 */
	public ViewHolder setCheckBox(int viewId, boolean state) {
		CheckBox cb = getView(viewId);
		cb.setChecked(state);
		return this;
	}

	/**
	 * 设置ProgressBar的进度
	 * 
	 * @param viewId
	 * @param progress
	 * @return
	 */
	public ViewHolder setProgressBar(int viewId, int progress) {
		ProgressBar pb = getView(viewId);
		pb.setProgress(progress);
		return this;
	}

	/**
	 * 返回 converView
	 * 
	 * @return
	 */
	public View getConvertView() {
		return mConvertView;
	}

	public void clear() {
	}
}
