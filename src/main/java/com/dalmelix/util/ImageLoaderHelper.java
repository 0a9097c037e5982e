package com.dalmelix.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal Image Loader 的初始化和显示选项
 */
public class ImageLoaderHelper {

	/**
	 * 第一次调用时初始化 ImageLoader, 返回全局实例
	 */
	public static ImageLoader getImageLoader(Context context, ImageLoader imageLoader) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.build());
		}
		return loader;
	}

	/**
	 * 服务器上的相对路径转成完整地址
	 */
	public static String addHttpUrl(String path) {
		return IMToolsUtil.server_url + "/" + path;
	}

	private static DisplayImageOptions.Builder builder() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
	}

	private static DisplayImageOptions.Builder builder(int defaultRes) {
		return builder().showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes);
	}

	public static DisplayImageOptions options() {
		return builder().build();
	}

	public static DisplayImageOptions getOptions(int defaultRes) {
		return builder(defaultRes).build();
	}

	/** 圆形头像 */
	public static DisplayImageOptions getRoundImageOptions() {
		return builder().displayer(new CircleBitmapDisplayer()).build();
	}

	public static DisplayImageOptions getRoundImageOptions(int defaultRes) {
		return builder(defaultRes).displayer(new CircleBitmapDisplayer()).build();
	}

	/** 圆角图片 */
	public static DisplayImageOptions getRoundCornerOptions() {
		return builder().displayer(new RoundedBitmapDisplayer(10)).build();
	}
}
