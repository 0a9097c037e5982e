/*
 * Writes a bitmap as a PNG file under SDPATH, creating the folder first if needed.
 */
package com.king.photo.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存拍摄的照片：SDPATH + 名称 + ".PNG"
 */
public class FileUtils {
	/**
	 * Computed once, when the class is loaded.
	 */
	public static String SDPATH = Environment.getExternalStorageDirectory() + "/Photo_LJ/";

	public static void saveBitmap(Bitmap bm, String picName) {
		File dir = new File(SDPATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(new File(SDPATH, picName + ".PNG"));
			// PNG is lossless, so the quality value 90 has no effect. An IOException is only
			// printed; the caller gets no signal.
			bm.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
