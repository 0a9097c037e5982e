/*
 * Supplies an image-loading listener that redraws a finished bitmap as a circle in its ImageView
 * once Universal Image Loader has loaded it.
 */
package com.dalmelix.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageManager2 {

	/**
	 * 图片加载完成后显示成圆形
	 */
	public static ImageLoadingListener getImageLoadingListenerRound() {
		return new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Views that are not ImageViews, and loads that produced no bitmap, are left as
				// the loader displayed them; the source is always reported as NETWORK, whatever
				// the real origin.
				if (view instanceof ImageView && loadedImage != null) {
					new CircleBitmapDisplayer().display(loadedImage, new ImageViewAware((ImageView) view),
							LoadedFrom.NETWORK);
				}
			}
		};
	}
}
