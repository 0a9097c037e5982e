/*
 * Builds a center-cropped ImageView and starts loading the URL into it through ImageLoaderHelper
 * with its shared options. The view is returned at once, before the image has arrived.
 */
package com.lorlarix.qmjy.view.borner.util;

import android.content.Context;
import android.widget.ImageView;

import com.lorlarix.qmjy.util.ImageLoaderHelper;

/**
 * 生成加载网络图片的ImageView
 */
public class ViewFactory {

	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoaderHelper.getImageLoader(context).displayImage(url, imageView, ImageLoaderHelper.getOptions());
		return imageView;
	}
}
