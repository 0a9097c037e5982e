/*
 * Holds one Bitmap, set at construction and read back through getBitmap.
 */
package com.lorlarix.qmjy.activity._17show;

import android.graphics.Bitmap;

public class LoadedImage {
	Bitmap mBitmap;

	public LoadedImage(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}
}
