/*
 * Adds app defaults on top of the parent helper. The loader always comes from the application
 * context, plain options use icon_shop_default, round options add a corner radius, and relative
 * server paths get a fixed host prefix.
 */
package com.lorlarix.qmjy.util;

import android.content.Context;

import com.lorlarix.qmjy.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yixia.camera.demo.BaseApplication;

/**
 * 图片加载，与com.dalmelix.util.ImageLoaderHelper共用同一个ImageLoader和显示参数
 */
public class ImageLoaderHelper extends com.dalmelix.util.ImageLoaderHelper {

	private static final String HOST = "http://203.0.113.10:8082";

	public static ImageLoader getImageLoader(Context context) {
		// The context argument is ignored; the application context is passed instead.
		return getImageLoader(BaseApplication.getContext(), null);
	}

	public static DisplayImageOptions getOptions() {
		return getOptions(R.drawable.icon_shop_default);
	}

	public static DisplayImageOptions getRoundImageOptions(int defaultRes, int radius) {
		// Copies the default options for defaultRes and swaps only the displayer, which rounds
		// corners by radius pixels.
		return new DisplayImageOptions.Builder().cloneFrom(getOptions(defaultRes))
				.displayer(new RoundedBitmapDisplayer(radius)).build();
	}

	/**
	 * 服务器返回的相对路径补全为完整地址
	 */
	public static String addHttpUrl(String url) {
		if (url == null || url.startsWith("http")) {
			return url;
		}
		// "a/b.jpg" and "/a/b.jpg" both become HOST + "/a/b.jpg"; null, and anything starting with
		// "http", come back unchanged.
		return HOST + (url.startsWith("/") ? "" : "/") + url;
	}
}
