/*
 * Plain holder for one media-store folder; AlbumHelper increments count with each add to
 * imageList, so the two agree.
 */
package com.king.photo.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册文件夹
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList = new ArrayList<ImageItem>();
}
