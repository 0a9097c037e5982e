/*
 * Routes clicks from the chooser views. The first button goes to toGallery, and the second makes
 * sure the local image directory exists before calling toCamera. The third view is only logged.
 */
package com.dalmelix;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.android.zcore.cache.ImageManager;

import java.io.File;

/**
 * 调用系统相机和相册选择器
 */
public class PhotoPicker implements View.OnClickListener {

	public static final int REQUSET_CAMERA = 0x110;
	public static final int REQUSET_ALBUM = 0x111;

	public PhotoPicker(Context context, View pickerCotainer) {
		super();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.dalmelix_choice_btn1) {
			Log.e("choiceImage", "相册");
			toGallery();
		} else if (v.getId() == R.id.dalmelix_choice_btn2) {
			// 确保图片目录存在，用于存储照片文件
			Log.e("choiceImage", "拍照");
			// mkdir creates only the last path segment, so the parent of
			// ImageManager.mLocalImagePath must already exist for this directory to be made.
			File picDir = new File(ImageManager.mLocalImagePath);
			Log.e("choiceImage", "图片目录：" + ImageManager.mLocalImagePath);
			if (!picDir.exists()) {
				Log.e("choiceImage", "新建图片目录");
				picDir.mkdir();
			}
			toCamera();

		} else if (v.getId() == R.id.dalmelix_choose_view) {
			Log.e("choiceImage", "空白");
		}
	}

	/**
	 * 去相册选着
	 */
	private void toGallery() {

	}

	/**
	 * 去拍照
	 */
	private void toCamera() {

	}
}
