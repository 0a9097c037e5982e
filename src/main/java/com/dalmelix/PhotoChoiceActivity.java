/*
 * Lets the user take a picture with the camera or pick one from the gallery, can crop it to a
 * 300x300 square, and returns its file path to the caller in the photoPath extra. The crop extra,
 * read once in onCreate, decides whether camera and gallery results go through the crop intent or
 * straight to addPhoto. capturePath and cropedPicPath are set just before the camera or cropper is
 * launched and are read when its result comes back. Back, the third button and the surrounding
 * view all leave through addPhoto with a null path.
 */
package com.dalmelix;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.dalmelix.util.IMMethods;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 功能描述：相片选择
 */
public class PhotoChoiceActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "PhotoChoiceActivity";
	private Context mContext = PhotoChoiceActivity.this;
	private Button btnZhanXiang;
	private Button btnXiangCe;
	/** 照相请求码 */
	private static final int REQUET_CODE_CAMERA = 301;
	/** 从相册选择请求码 */
	private static final int REQUET_CODE_ALBULM = 302;

	/** 照片裁剪请求码 */
	private static final int CROP_PICTRUE = 303; 
	/** 是否裁剪图片标记 */
	private boolean isCrop;
	/** 拍照图片暂存路径 */
	private String capturePath = null; 
	
	/** 裁剪后图片的暂存路径 */
	private String cropedPicPath = null;
	
	/** 是否裁剪图片标记key */
	public static final String EXTRA_PIC_CROP = "crop";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_photo_choice_layout);
		btnZhanXiang = (Button) findViewById(R.id.btn_dalmelix_choice_btn1);
		btnXiangCe = (Button) findViewById(R.id.btn_dalmelix_choice_btn2);
		findViewById(R.id.dalmelix_personal_choose_view).setOnClickListener(this);
		findViewById(R.id.btn_dalmelix_choice_btn3).setOnClickListener(this);
		// Defaults to false, so a caller that omits the extra, such as the album re-upload flow,
		// gets the uncropped path.
		isCrop = getIntent().getBooleanExtra(EXTRA_PIC_CROP, false);
		btnZhanXiang.setOnClickListener(this);
		btnXiangCe.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dalmelix_personal_choose_view) {
			addPhoto(null);
		} else if (id == R.id.btn_dalmelix_choice_btn1) {
			getImageFromCamera();
		} else if (id == R.id.btn_dalmelix_choice_btn2) {
			getImageFormAlbum();
		} else if (id == R.id.btn_dalmelix_choice_btn3) {
			addPhoto(null);
		}
	}

	// 通过照相
	private void getImageFromCamera() {
		String state = Environment.getExternalStorageState();
		// The capture file goes to app-specific external storage, so the camera is launched only
		// when external storage is mounted.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
					.getAbsoluteFile();
			// The file is named after the current time in milliseconds with a .jpg suffix, so each
			// capture gets its own file.
			capturePath = dir.getAbsolutePath() + "/"
					+ System.currentTimeMillis() + ".jpg";
			Log.e(TAG, "当前照片路径 path ==" + capturePath);
			// With EXTRA_OUTPUT set, the camera writes the full image to this file instead of
			// returning a thumbnail in the result intent.
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(capturePath)));
			getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(getImageByCamera, REQUET_CODE_CAMERA);
		} else {
			IMMethods.showMessage(mContext, "请确认已经插入SD卡");
		}
	}

	// 从相册中选择
	private void getImageFormAlbum() {
		Intent pickImageFromAlbum = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(pickImageFromAlbum, REQUET_CODE_ALBULM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** 拍照 */
		if (requestCode == REQUET_CODE_CAMERA) {
			// Success is judged by the file existing at capturePath, not by resultCode. If the
			// file is missing, nothing happens and the chooser stays open.
			if (capturePath != null && new File(capturePath).exists()) {
				if (isCrop) {
					// 照片裁剪
					startPhotoZoom(Uri.fromFile(new File(capturePath)));
				} else {
					addPhoto(capturePath);
				}
			}
		/** 从相册选择*/	
		} else if (requestCode == REQUET_CODE_ALBULM) {
			// A cancelled gallery pick comes back with no intent.
			if (data == null) {
				IMMethods.showMessage(mContext, "没有选择图片");
				return;
			}
			Uri selectedImageUri = data.getData();
			Log.e(TAG, "当前相册资源路径--->" + selectedImageUri);
			try {
				// With cropping off or a null Uri, the path is resolved by handleAlbumeUri. Any
				// exception there is only printed, and the chooser stays open.
				if (selectedImageUri != null && isCrop) {
					startPhotoZoom(selectedImageUri);
				} else {
					handleAlbumeUri(selectedImageUri);
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		/** 照片裁剪返回*/	
		} else if (requestCode == CROP_PICTRUE) {
			// The cropper writes to cropedPicPath. The path is returned only when the crop
			// succeeded; on cancel the activity stays open.
			if (resultCode == RESULT_OK) {
				addPhoto(cropedPicPath);
			}
		}
	}

	/**
	 * Turns a content Uri into a file path by querying its DATA column and reading the first row.
	 * managedQuery ties the cursor's lifecycle to this activity.
	 */
	public void handleAlbumeUri(Uri originalUri) throws FileNotFoundException,
			IOException {
		String[] proj = { MediaStore.Images.Media.DATA };
		Log.d(TAG, "getactivity = " + this);
		Cursor cursor = managedQuery(originalUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String path = cursor.getString(column_index);
		Log.e(TAG, "get album photo path-->" + path);

		addPhoto(path);
		return;
	}

	private void addPhoto(String path) {
		Intent intent = new Intent();
		intent.putExtra("photoPath", path);
		Log.e(TAG, "path == " + path);
		// Uses 303 as the result code instead of RESULT_OK. The shown caller checks only the
		// request code and the photoPath extra.
		setResult(CROP_PICTRUE, intent);
		finish();
	}

	// 裁剪图片的方法
	public void startPhotoZoom(Uri uri) {
		File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
				.getAbsoluteFile();
		// The cropper writes its output here, and the CROP_PICTRUE branch of onActivityResult
		// hands this path back.
		cropedPicPath = dir.getAbsolutePath() + "/"
				+ System.currentTimeMillis() + ".jpg";
		// Sends the image to an app that handles the crop action. Aspect 1:1 with a 300x300 output
		// gives a square image saved to cropedPicPath.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(cropedPicPath)));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);

		startActivityForResult(intent, CROP_PICTRUE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns a null path through addPhoto before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			addPhoto(null);
		}
		return super.onKeyDown(keyCode, event);
	}

}
