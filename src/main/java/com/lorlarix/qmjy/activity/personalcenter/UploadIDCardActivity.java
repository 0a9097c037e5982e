/*
 * Lets the user pick or shoot a photo of the ID card front, crop it, and upload it. Tapping the
 * image creates or reuses one file under the app folder. The camera writes to that file, the crop
 * step writes into it, and uploadIDCard sends it. The steps are chained through onActivityResult
 * using the three request codes. A successful upload stores the returned path, hands the local
 * file URI back to the caller and closes the screen.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import java.io.File;
import java.io.IOException;

/**
 * 上传身份证 正面
 */
public class UploadIDCardActivity extends BaseActivity {
	/* 拍照的照片存储位置 */
	private static final String PHOTO_FILE_PATH = getPath(Environment.getExternalStorageDirectory() + "/YBNApp");
	private static final String PHOTO_FILE_NAME = "photo.jpg";// 照片的名称

	/**
	 * Request codes that tell onActivityResult which step just returned: camera, gallery or crop.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;
	private static final int PHOTO_REQUEST_GALLERY = 2;
	private static final int PHOTO_REQUEST_CUT = 3;

	/**
	 * One file serves as camera output, crop source and target, and upload payload. It is set only
	 * when the image is tapped, so pressing Commit before that always shows the empty-photo toast.
	 */
	private File tempFile;
	/**
	 * Becomes true only after a crop result arrives; a preview loaded from the intent does not set
	 * it.
	 */
	private boolean photoReady;

	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;

	@ViewInject(R.id.iv_uploadIDCard)
	private ImageView iv_IDcard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addmajor);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title,
				"身份证正面照", null, "");
		// An image URI passed by the caller is shown as a preview only. It cannot be submitted
		// without picking a new photo.
		String IDCard=getIntent().getStringExtra("IDCard");
		if(!TextUtils.isEmpty(IDCard)){
			ImageLoaderHelper.getImageLoader(mContext)
			.displayImage(IDCard, iv_IDcard,
					ImageLoaderHelper.getOptions());
		}
	}

	@OnClick({ R.id.iv_uploadIDCard, R.id.btn_uploadIDCardCommit })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_uploadIDCard:
			// If photo.jpg already exists it is reused, so each new photo overwrites the last one.
			tempFile = getFile(PHOTO_FILE_PATH + File.separator + PHOTO_FILE_NAME);
			changePhoto();
			break;
		case R.id.btn_uploadIDCardCommit:
			// Uploading needs a finished crop and an existing file.
			if (photoReady && tempFile != null && tempFile.exists()) {
				uploadIDCard();
			}else{
				ToastUtils.showMessage("身份证照片不可为空");
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The gallery result is cropped from the picked URI into tempFile. A cancelled pick
		// returns no data, so it is ignored.
		if (requestCode == PHOTO_REQUEST_GALLERY && data != null) {
			crop(data.getData(), Uri.fromFile(tempFile));

		} else if (requestCode == PHOTO_REQUEST_CAMERA
				&& resultCode == Activity.RESULT_OK) {
			// The camera already wrote into tempFile through EXTRA_OUTPUT, so the photo is cropped
			// in place.
			crop(Uri.fromFile(tempFile), Uri.fromFile(tempFile));

		} else if (requestCode == PHOTO_REQUEST_CUT && data != null) {
			// Because crop sets return-data to false, the image is read back from the file the
			// crop wrote.
			photoReady = true;
			iv_IDcard.setImageBitmap(BitmapFactory.decodeFile(tempFile
					.getAbsolutePath()));

		}
	}

	/**
	 * 上传身份证
	 */
	private void uploadIDCard() {
		String auid = SharePreferenceUtil.getU_oauth(mContext);
		MyMap m = new MyMap("user", "chginfo");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", auid);
		// The File object itself is put in the map under "shenzheng".
		m.put("shenzheng", tempFile);
		HttpUtil.getHttpUrl("http://user-api.example/api.php", m);
		HttpUtil.post(this,
				MyProgressDialog.MSGType.IS_UPLOAD,
				"http://user-api.example/api.php",
				m, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> response) {
						Gson mGson = new Gson();
						com.lorlarix.qmjy.bean.login.UserBean fromJson = mGson.fromJson(
								response.result.toString(), UserBean.class);
						// Called for every rst, including "0"; only "0" goes on to save the path
						// and close the screen.
						ActivityUtil.identifyJsonCode(fromJson.getRst());
						MyProgressDialog.dimessDialog();
						if (fromJson.getRst().equals("0")) {
							ToastUtils.showMessage("上传成功");
							// 保存到本地
							SharePreferenceUtil.setU_IDCard(mContext,
									fromJson.getShenzheng_lj());
							Log.e("error", fromJson.getShenzheng_lj());
							
							Bundle m=new Bundle();
							m.putString("content", "file://"+tempFile.getAbsolutePath());
							Intent data=new Intent();
							data.putExtras(m);
							setResult(4371,data);
							finish();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						MyProgressDialog.dimessDialog();
						ToastUtils.showMessage("上传失败");
						// photoReady and tempFile keep their values, so Commit can retry with the
						// same file.
						iv_IDcard.setImageResource(R.drawable.icon_shop_default);
					}
				});
	}

	@SuppressLint("InflateParams")
	private void changePhoto() {
		View view = getLayoutInflater().inflate(
				R.layout.photo_choose_dialog, null);
		final Dialog dialog = new Dialog(UploadIDCardActivity.this,
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Offsets the dialog by the full display height and makes it full width.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);

		Button bt1 = (Button) view.findViewById(R.id.button_xiangce);// 相册
		bt1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				dialog.dismiss();
			}
		});

		Button bt2 = (Button) view.findViewById(R.id.button_xiangji);// 相机
		bt2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// 判断存储卡是否可以用，可用进行存储
				if (hasSdcard()) {
					Intent intentFromCapture = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(tempFile));
					startActivityForResult(intentFromCapture,
							PHOTO_REQUEST_CAMERA);
				}
				dialog.dismiss();
			}
		});
		Button bt3 = (Button) view.findViewById(R.id.button2_quxiao);// 取消
		bt3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	/*** 判断是否有SD卡 ***/
	private boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 裁剪图片方法实现
	 *
	 * @param uri
	 */
	private void crop(Uri uri, Uri cutImgUri) {
		// Requests a 3:2 crop box and a 500×350 JPEG written to cutImgUri, and sends no bitmap
		// back in the result.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 3); // 裁剪框比例
		intent.putExtra("aspectY", 2);
		intent.putExtra("outputX", 500); // 输出图片大小
		intent.putExtra("outputY", 350);
		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cutImgUri); // 保存路径
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/*** 拍照时 photo存储 位置 ***/
	private static String getPath(String path) {
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}

	/*** 创建新的拍照文件 ***/
	private File getFile(String path) {
		// Creates an empty file if it is missing. An IOException is only printed, and the File is
		// still returned.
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
}
