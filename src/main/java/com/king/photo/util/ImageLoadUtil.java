/*
 * Returns the loader from ImageLoaderHelper, built each call with the BaseApplication context and
 * a null second argument; the album grid uses it for local files.
 */
package com.king.photo.util;

import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yixia.camera.demo.BaseApplication;

/**
 * 显示本地图片的ImageLoader
 */
public class ImageLoadUtil {
	public static ImageLoader getImageLoader() {
		return ImageLoaderHelper.getImageLoader(BaseApplication.getContext(), null);
	}
}
