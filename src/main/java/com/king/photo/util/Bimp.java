package com.king.photo.util;

import java.util.ArrayList;

/** 相册里已选的图片（最多 3 张），在选图页和发布页之间共用 */
public class Bimp {
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
