/*
 * Lets the user pick a photo from the camera or the gallery and returns it to the caller with
 * result code 303. The "type" extra chooses the flow: 0 shows both buttons, 1 opens the gallery at
 * once, and any other value opens the camera at once. Camera (301) and gallery (302) results go to
 * the system crop screen (303), unless no_jq is set, in which case a scaled bitmap is returned
 * directly. The crop result is passed on unchanged, and tapping the background view closes the
 * screen without a result.
 */
package com.dalmelix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.android.zcore.cache.ImageManager;
import com.dalmelix.util.IMToolsUtil;

import java.io.File;

public class ChoicePhotoActivity extends Activity implements View.OnClickListener
{
	private boolean no_jq = false;
	private Context mContext;
	private View view;
	private Button choiceCamera, choiceAlbum, choiceCancel;
	/**
	 * Path of the file the camera writes to; being static, it outlives any single instance of this
	 * activity within the process, so a recreated instance can still read it in onActivityResult.
	 */
	private static String photoFileStr;
	private int type = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dalmelix_choice_photo_layout);
		
		type = getIntent().getIntExtra("type", 0);
		no_jq = getIntent().getBooleanExtra("no_jq", false);
		no_jq = false;
		
		view = findViewById(R.id.dalmelix_choose_view);
		choiceCamera = (Button)findViewById(R.id.dalmelix_choice_btn1);
		choiceAlbum = (Button)findViewById(R.id.dalmelix_choice_btn2);
		
		view.setOnClickListener(new View.OnClickListener() { 
		       @Override
			public void onClick(View v) 
		       {
		    	   finish();
		       } 
		 });
	    
		if(type == 0)
		{
			choiceCamera.setText("拍照");
			choiceAlbum.setText("相册");
			choiceCamera.setOnClickListener(this);
			choiceAlbum.setOnClickListener(this);
		}else
		{
			choiceCamera.setVisibility(View.GONE);
			choiceAlbum.setVisibility(View.GONE);
			if(type == 1)
			{
				toGallery();
			}else 
			{
				toCamera();
			}
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		if(v.getId() == R.id.dalmelix_choice_btn1)
		{
			toCamera();
		}else if(v.getId() == R.id.dalmelix_choice_btn2)
		{
			toGallery();
		}
	}
	
	private void toCamera()
	{
		// File.mkdir creates only the last directory level, so the parent of mLocalImagePath must
		// already exist.
		File picDir = new File(ImageManager.mLocalImagePath);
		if(!picDir.exists())
			picDir.mkdir();
		
		// The current time in milliseconds names the file, giving each capture a new name.
		photoFileStr = ImageManager.mLocalImagePath + System.currentTimeMillis() + ".png";
		
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the image to this file, so the 301 case reads the
		// stored path rather than the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoFileStr)));
		startActivityForResult(intent, 301);
	}
	
	private void toGallery()
	{
		Intent intent = new Intent(Intent.ACTION_PICK,null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 302);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) 
		{
			case 301:
				// A cancelled capture, or no recorded path, returns without a result and leaves
				// this screen open.
				if(resultCode != RESULT_OK || photoFileStr == null)
				{
					return;
				}
				File temp = new File(photoFileStr);
				if(no_jq)
				{
					Intent intent = new Intent();
					Bitmap bt=getBitmapFromUri(Uri.fromFile(temp));
					Bundle extras= new Bundle();
					extras.putParcelable("data", bt);
					intent.putExtras(extras);
					
					setResult(303,intent);
					finish();
				}
				else
					startPhotoZoom(Uri.fromFile(temp));
				break;
			case 302:
				// Gallery picks arrive as a content URI in the result data; without one nothing
				// happens.
				if(data == null || data.getData() == null)
				{
					return;
				}
				if(no_jq)
				{
					Intent intent = new Intent();
					Bitmap bt=getBitmapFromUri(data.getData());
					Bundle extras= new Bundle();
					extras.putParcelable("data", bt);
					intent.putExtras(extras);
					
					setResult(303,intent);
					finish();
				}
				else
				{
					startPhotoZoom(data.getData());
				}
				break;
			// The crop screen returns its image in the intent extras, which are forwarded to the
			// caller as they are.
			case 303:
				if(data != null)
				{
					setResult(303,data);
					finish();
				}
				break;
		}
	}
	
	private Bitmap getBitmapFromUri(Uri uri)
	{  
	    try 
	    {  
	        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
	        // Any failure while decoding or scaling yields null, which is then stored under the
	        // "data" extra.
	        return ImageManager.instantiate(IMToolsUtil.localDataPath).scale(bitmap,240,320);
	    } catch (Exception e) 
	    {  
	        e.printStackTrace();  
	        return null; 
	    }  
	}
	
	public void startPhotoZoom(Uri uri) 
	{
		// Requests a 1:1 crop box and a 300 by 300 output, with return-data asking for the bitmap
		// inside the result intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);	// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);	// 输出图片大小
		intent.putExtra("outputY",300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 303);
		// The 303 case in onActivityResult passes the crop output on to this activity's caller.
	}
}
