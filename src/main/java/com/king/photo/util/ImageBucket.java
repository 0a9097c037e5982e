package com.king.photo.util;

import java.util.List;

/** 一个相册文件夹及其中的图片 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
