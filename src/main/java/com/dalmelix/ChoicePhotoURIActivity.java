/*
 * Lets the user pick an image from the gallery or take one with the camera, optionally crops it to
 * a square, and returns the image URI to the calling activity. The caller passes "ex_uri" as the
 * file that the camera and the crop write into, and "no_jq" to skip cropping. Results reach the
 * caller as 1 for an uncropped gallery pick, 2 for an uncropped photo and 303 after cropping, each
 * with the URI under "uri". Request code 400 instead forwards latitude, longitude and address text
 * as result 3. Tapping the blank background closes the screen.
 */
package com.dalmelix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.android.zcore.cache.ImageManager;

import java.io.File;

public class ChoicePhotoURIActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Sent from onStop on every stop, including when the gallery, camera or crop screen covers
	 * this one, not only when it finishes.
	 */
	public static final  String ACTION_PHOTO_ACTIVITY_OVER ="com.dalmelix.action.PhotoActivityOver";
	private static final String TAG = "ChoicePhotoURIActivity";

	private Button choiceAlbum;
	private Button choiceCamera;
	private Button choiceWeizhi;
	private View view;
	private Context mContext;
	/**
	 * Filled from the caller's "ex_uri" extra; used as the camera output, the crop output and the
	 * URI returned with result 303.
	 */
	private Uri imageUri;
	/**
	 * When true, the picked or captured image is returned as it is, with no crop step.
	 */
	private boolean no_jq;
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("choiceImage", "onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dalmelix_choice_photo_empty);
		mContext = this;
		type = getIntent().getIntExtra("type", 0);
		no_jq = getIntent().getBooleanExtra("no_jq", false);
		view = (View) findViewById(R.id.dalmelix_choose_view);
		view.setOnClickListener(this);
		
		choiceAlbum = (Button) findViewById(R.id.dalmelix_choice_btn1);
		choiceCamera = (Button) findViewById(R.id.dalmelix_choice_btn2);
		
		choiceCamera.setOnClickListener(this);
		choiceAlbum.setOnClickListener(this);
	
	}

	@Override
	public void onClick(View v) {
		Log.e("choiceImage", "id: "+v.getId());
		
		if(v.getId() == R.id.dalmelix_choice_btn1){
			Log.e("choiceImage", "相册");
			toGallery();
			
		}else if(v.getId() == R.id.dalmelix_choice_btn2){
			Log.e("choiceImage", "拍照");
			// Makes sure the local image directory exists before the camera runs; mkdir creates
			// only the last level of the path.
			File picDir = new File(ImageManager.mLocalImagePath);
			Log.e("choiceImage", "图片目录："+ImageManager.mLocalImagePath);
			if(!picDir.exists()){
				Log.e("choiceImage", "新建图片目录");
				picDir.mkdir();
			}
			toCamera();
			
		}else if(v.getId() == R.id.dalmelix_choose_view){	//点击空白
			Log.e("choiceImage", "空白");
			finish();
		}
	}
	
	/**
	 * 选择相册中的图片
	 */
	private void toGallery() {
		Intent i;
		i = new Intent("android.intent.action.PICK", null);
		i.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// imageUri is still null here unless the camera was used earlier in this instance. The
		// gallery's result reads the crop target from "ex_uri" before cropping.
		i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		i.putExtra("return-data", false);
		i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(i, 301);
	}
	/**
	 * 点击拍照
	 */
	private void toCamera() {
		// The camera writes the full image to the caller's URI instead of returning data, so case
		// 302 reads the photo from that same URI.
		imageUri = getIntent().getExtras().getParcelable("ex_uri");
		Log.e("choiceImage", "inputURI:"+imageUri);
		Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
		i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		i.putExtra("return-data", false);
		i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(i, 302);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 301:	//图库返回后
			Log.e("photoFlow", "图库返回URI");
			if(data != null && data.getData() != null){
				Log.e("photoFlow", "URI:"+data.getData());
				if(no_jq){
					Intent intent = new Intent();
					Bundle b=new Bundle();
					b.putParcelable("uri", data.getData());
					intent.putExtras(b);
					setResult(1, intent);
					finish();
				}else{
					// The crop reads the gallery URI and writes into the caller's URI, so the
					// gallery image itself is left unchanged.
					imageUri = getIntent().getParcelableExtra("ex_uri");
					cropImageUri(data.getData(), 800, 800, 303, imageUri);
				}
			}else{
				Log.e("photoFlow", "图库返回: 没得到URI");
				finish();
			}
			break;

		case 302://相机返回后
			Log.e("photoFlow", "拍照返回URI");
			// Read again from the launching intent, so this case does not rely on the field set by
			// toCamera.
			imageUri = getIntent().getExtras().getParcelable("ex_uri");
			if(resultCode == RESULT_OK && imageUri != null){
				Log.e("choiceImage", "outputURI:"+imageUri);
				if(no_jq){
					Intent intent = new Intent();
					Bundle b=new Bundle();
					b.putParcelable("uri", imageUri);
					intent.putExtras(b);
					setResult(2, intent);
					finish();
				}else{
					// Crops in place: input and output are the same URI, so the cropped square
					// replaces the captured photo.
					cropImageUri(imageUri, 800, 800, 303, imageUri);
				}
			}else{
				Log.e("photoFlow", "拍照返回: 没得到URI");
				finish();
			}
			break;
			
		case 303://裁剪界面返回
			Log.e("photoFlow", "裁剪返回");
			// The URI in the crop result is only logged; the caller gets imageUri, the file the
			// crop was told to write.
			if(data != null){
				if(data.getData() != null){
					Log.e("photoFlow", "裁剪返回:"+data.getData().getPath());
				}else{
					Log.e("photoFlow", "裁剪返回: 没有URI");
				}
				Intent intent = new Intent();
				Bundle b=new Bundle();
				b.putParcelable("uri", imageUri);
				intent.putExtras(b);
				setResult(303, intent);
				finish();
			}
			break;
		// Only resultCode 20 carries the location extras, which are copied into a result with code
		// 3; any other code just closes the screen.
		case 400://百度地图位置获取
			Log.e("mapFlow", "百度地图位置获取");
			if(resultCode==20){
			double latitude=data.getExtras().getDouble("latitude");
			double longitude=data.getExtras().getDouble("longitude");
			String addrStr = data.getExtras().getString("addrStr");
			Intent intent = new Intent();
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			intent.putExtra("addrStr", addrStr);
			setResult(3, intent);
			Log.e("mapFlow", "纬度："+latitude);
			Log.e("mapFlow", "经度："+longitude);
			Log.e("mapFlow", "文字地址："+addrStr);
			
			}
			finish();
		default:
			break;
		}
	}
	
	/**
	 * Asks the crop activity for a 1:1 selection scaled to outputX by outputY and saved as JPEG to
	 * outputUri; the answer arrives in onActivityResult under requestCode. With 800 and 800 the
	 * saved image is an 800 by 800 square.
	 */
	private void cropImageUri(Uri inputUri, int outputX, int outputY, int requestCode, Uri outputUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

	@Override
	protected void onDestroy() {
		Log.e("choiceImage", "onDestroy");
		super.onDestroy();
	}
	@Override
	protected void onStart() {
		Log.e("choiceImage", "onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.e("choiceImage", "onStop");
		super.onStop();
		Intent i = new Intent(ACTION_PHOTO_ACTIVITY_OVER);
		sendBroadcast(i);
	}
}
