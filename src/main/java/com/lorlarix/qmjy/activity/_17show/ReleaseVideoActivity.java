/*
 * Collects a description and a cover image for the video whose path arrives as an extra, then
 * hands the upload to UploadService. The cover comes from the gallery or the camera, picked in a
 * bottom dialog; both routes pass through the system crop activity, which writes into tempFile,
 * and the crop result is decoded into the preview. tempFile is the state shared by camera, crop,
 * preview and upload, and release is refused until it exists. The "number" extra decides which
 * request module and id key the upload uses.
 */
package com.lorlarix.qmjy.activity._17show;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.service.UploadService;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public class ReleaseVideoActivity extends BaseActivity {
	public Context context;
	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	@ViewInject(R.id.btn_release)
	private Button btn_release;
	@ViewInject(R.id.img_video)
	private ImageView img_video;
	@ViewInject(R.id.edt_des)
	private EditText edt_des;
	private String videoPath = "", flid,coverImgPath;
	private int number;
	private File tempFile;
	private static final String PHOTO_FILE_NAME = "fengmian.jpg";// 临时文件，用来存储拍照获取地图片
	/**
	 * Runs at class initialisation and creates the folder on external storage if it is missing,
	 * before any instance exists.
	 */
	private static final String PHOTO_FILE_PATH = getPath(Environment
			.getExternalStorageDirectory() + "/YBNApp");// 存放裁剪过的图片的
														// 文件夹
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	private File coverFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
	        File.separator + "coverImg.png");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_video);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title, "",
				null, null);
		initData();
	}

	private void initData() {
		videoPath = getIntent().getExtras().getString("videoPath");
		number = getIntent().getExtras().getInt("number");

		// One cover file per release, created only when the camera or the crop writes it. The
		// camera, the crop and the upload all share this one file.
		tempFile = new File(PHOTO_FILE_PATH + File.separator + System.currentTimeMillis() + PHOTO_FILE_NAME);
	}

	/**
	 * xUtils routes clicks on both ids here once ViewUtils.inject has run in onCreate.
	 */
	@OnClick({ R.id.btn_release, R.id.img_video })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_release:
			releaseVideo();
			break;
		case R.id.img_video:
			changePhoto();
			break;
		}
	}

	/**
	 * 发布视频
	 */
	private void releaseVideo() {
		final String video_description = getVideoDes();
		// The description is checked first, so an empty one is reported even when no cover has
		// been chosen yet.
		if (!TextUtil.isNotNull(video_description)) {
			Toast.makeText(this, "请添加视频描述", Toast.LENGTH_SHORT).show();
		} else if (!(tempFile != null && tempFile.exists())) {
			Toast.makeText(this, "请添加视频封面", Toast.LENGTH_SHORT).show();
		} else {
			File shipinFile = new File(videoPath);
			// number 1 sends module "17show"/"tjsp" with the "flid" extra under key "xxid". number
			// 10 sends "my"/"tjzpj" with no id and tags the upload "works". Any other value sends
			// "17show"/"tjsp" with the "Jyxid" extra under key "flid".
			if (number == 1) {
				flid = getIntent().getExtras().getString("flid");
				// tjsp--添加视频
				HashMap<String, Object> m = new MyMap("17show", "tjsp");
				m.put("xxid", flid);
				m.put("usrid", SharePreferenceUtil.getU_id(this));
				m.put("auid", SharePreferenceUtil.getU_oauth(this));
				m.put("shipin", shipinFile);
				m.put("fengmian", tempFile);
				// The description is sent encoded through TextUtil.CCEncodeBase64, not as raw
				// text.
				m.put("biaoti", TextUtil.CCEncodeBase64(video_description));
				Intent intent = new Intent(ReleaseVideoActivity.this,
						UploadService.class);
				// The map goes into the Intent as a Serializable, so every value put in it,
				// including the File objects, must be serializable.
				intent.putExtra("params", m);
				intent.putExtra("num", "noworks");
				startService(intent);
			} else if (number == 10) {
				HashMap<String, Object> m = new MyMap("my", "tjzpj");
				m.put("usrid", SharePreferenceUtil.getU_id(this));
				m.put("auid", SharePreferenceUtil.getU_oauth(this));
				m.put("shipin", shipinFile);
				m.put("fengmian", tempFile);
				m.put("biaoti", TextUtil.CCEncodeBase64(video_description));
				Intent intent = new Intent(ReleaseVideoActivity.this,
						UploadService.class);
				intent.putExtra("params", m);
				intent.putExtra("num", "works");
				startService(intent);
			} else {
				flid = getIntent().getExtras().getString("Jyxid");
				HashMap<String, Object> m = new MyMap("17show", "tjsp");
				m.put("flid", flid);
				m.put("usrid", SharePreferenceUtil.getU_id(this));
				m.put("auid", SharePreferenceUtil.getU_oauth(this));
				m.put("shipin", shipinFile);
				m.put("fengmian", tempFile);
				m.put("biaoti", TextUtil.CCEncodeBase64(video_description));
				Intent intent = new Intent(ReleaseVideoActivity.this,
						UploadService.class);
				intent.putExtra("params", m);
				intent.putExtra("num", "noworks");
				startService(intent);
			}
			// The upload runs in the service and is not awaited; this dialog appears as soon as
			// the service is started.
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this); // 先得到构造器
			builder2.setMessage("视频已经上传，请到个人中心—上传管理查看详细信息"); // 提示
			builder2.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// 关闭所有页面，回到主页面
							ActivityUtil.closeAllActivitiesInsideSlideActivity();
							arg0.dismiss();
						}
					});
			builder2.create().show();
		}
	}

	/**
	 * 更改封面
	 */
	private void changePhoto() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater
				.inflate(R.layout.photo_choose_dialog, null);
		// The dialog is pinned to the bottom by setting y to the display height and stretched to
		// full width.
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);

		Button bt1 = (Button) layout.findViewById(R.id.button_xiangce);
		bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
				intentFromGallery.setType("image/*");
				startActivityForResult(intentFromGallery,
						PHOTO_REQUEST_GALLERY);
				dialog.dismiss();
			}
		});

		Button bt2 = (Button) layout.findViewById(R.id.button_xiangji);
		bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断存储卡是否可以用，可用进行存储
				if (hasSdcard()) {
					Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// With EXTRA_OUTPUT the camera writes the full photo to tempFile and may
					// return null data, so the camera branch below checks resultCode rather than
					// data.
					intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(tempFile));
					startActivityForResult(intentFromCapture, PHOTO_REQUEST_CAMERA);
				}
				
				dialog.dismiss();
			}
		});

		Button bt3 = (Button) layout.findViewById(R.id.button2_quxiao);
		bt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The gallery and crop branches test only for non-null data, while the camera branch tests
		// only RESULT_OK; any other outcome, including a cancel with null data, shows the failure
		// toast.
		if (requestCode == PHOTO_REQUEST_GALLERY && data != null) {
			// 从相册返回的数据，得到图片的Uri
			Uri uri = data.getData();
			crop(uri,Uri.fromFile(tempFile));//裁剪图片
		} else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
			// 从相机返回的数据
			crop(Uri.fromFile(tempFile),Uri.fromFile(tempFile));//裁剪图片
		} else if (requestCode == PHOTO_REQUEST_CUT && data != null) {
			// The preview is read back from tempFile because the crop is told not to return bitmap
			// data.
			Bitmap bitmap = decodeUriAsBitmap(Uri.fromFile(tempFile));
			img_video.setImageBitmap(bitmap);
		} else {
			ToastUtils.showMessage("截取图片失败");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void crop(Uri imgUri,Uri cutImgUri) {
		// Any activity handling this action may answer; a 5:5 aspect gives a square crop, saved as
		// a 350 by 350 JPEG.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imgUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 5);
		intent.putExtra("aspectY", 5);
		intent.putExtra("outputX", 350);
		intent.putExtra("outputY", 350);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		// 不直接返回图片数据，裁剪结果写入output指定的Uri，使用时再将Uri转换为Bitmap
		intent.putExtra("return-data", false);
		intent.putExtra("output", cutImgUri);// 写入Uri
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 获取视频描述，返回描述
	 * 
	 * @return
	 */
	private String getVideoDes() {
		// Trimming makes a description of only spaces empty before releaseVideo checks it.
		return edt_des.getText().toString().trim();
	}

	/**
	 * 检查手机上是否安装了SD卡，且可读写
	 * 
	 * @return
	 */
	private boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The result of mkdirs is ignored; the absolute path is returned whether or not the folder
	 * could be created.
	 */
	private static String getPath(String path) {
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}

	private File getFile(String path) {
		File f = new File(path);
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return f;
	}

	/**
	 * Returns null when the stream cannot be opened, and decodeStream also gives null for data it
	 * cannot decode, so callers can receive null.
	 */
	public Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}
}
