package com.king.photo.util;

import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yixia.camera.demo.BaseApplication;

/** 选图页用的图片加载器（与应用共用的单例） */
public class ImageLoadUtil {
	public static ImageLoader getImageLoader() {
		return ImageLoaderHelper.getImageLoader(BaseApplication.getContext());
	}
}
