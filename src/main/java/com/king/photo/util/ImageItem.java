/*
 * Describes one image by id and path, and lazily decodes a reduced bitmap that is left out of
 * serialization.
 */
package com.king.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/**
 * 一张选中的图片
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	/**
	 * transient, so a deserialized item decodes again on its next getBitmap call.
	 */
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

	/** 没有设置时按路径缩小解码 */
	public Bitmap getBitmap() {
		if (bitmap == null && imagePath != null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the dimensions, no pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, opts);
			int size = 1;
			// Doubles the sample size until both sides fit within 800. Example: for 3000x2000 it
			// tries 1, 2, then 4, where 750x500 fits, so the image decodes at about a quarter
			// size.
			while (opts.outWidth / size > 800 || opts.outHeight / size > 800) {
				size *= 2;
			}
			opts = new BitmapFactory.Options();
			opts.inSampleSize = size;
			// A failed decode leaves bitmap null, so the next call tries again.
			bitmap = BitmapFactory.decodeFile(imagePath, opts);
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
