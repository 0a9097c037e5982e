/*
 * Holds one static list of chosen images shared between screens for the life of the process; clean
 * empties it.
 */
package com.king.photo.util;

import java.util.ArrayList;

/**
 * 相册与发布界面共用的已选图片
 */
public class Bimp {
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

	public static void clean() {
		tempSelectBitmap.clear();
	}
}
