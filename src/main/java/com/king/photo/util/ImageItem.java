package com.king.photo.util;

import android.graphics.Bitmap;

import java.io.Serializable;

/** 一张图片：本地路径（或网址）、缩略图和编号 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String imageId;
	public String imagePath;
	private transient Bitmap bitmap;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/** 没有缩略图时从路径解码 */
	public Bitmap getBitmap() {
		if (bitmap == null && imagePath != null) {
			android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
			o.inSampleSize = 4;
			bitmap = android.graphics.BitmapFactory.decodeFile(imagePath, o);
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
