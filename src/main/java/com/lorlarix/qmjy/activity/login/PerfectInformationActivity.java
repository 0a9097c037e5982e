/*
 * Activity where a user completes their profile and then signs in with the phone number and
 * password passed in its launching intent. Nickname, sex and age group are each edited in
 * EditUserInfoActivity, opened with a request code that doubles as the "code" extra, and the
 * results are written back into the labels in onActivityResult. The avatar flow goes from a bottom
 * dialog to the gallery or camera, then a system crop into the shared tempFile, then a "chginfo"
 * upload, and finally the file is shown in img_useravatar. Login saves the returned session fields
 * through SharePreferenceUtil and opens SlidingActivity.
 */
package com.lorlarix.qmjy.activity.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalmelix.util.L;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.activity.SlidingActivity;
import com.lorlarix.qmjy.activity.personalcenter.EditUserInfoActivity;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.DateUtils;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.CircleImageView;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PerfectInformationActivity extends BaseActivity {
	public Context mContext;

	/* 头像名称 */
	private static final String PHOTO_FILE_NAME = "photo.jpg";
	/**
	 * Evaluated when the class loads, so the directory under external storage is created before
	 * any instance exists.
	 */
	private static final String PHOTO_FILE_PATH = getPath(Environment
			.getExternalStorageDirectory() + "/YBNApp");
	/**
	 * Single scratch file shared by the camera output, the crop output and the avatar upload, so
	 * each photo step overwrites the previous one.
	 */
	private File tempFile;
	// 拍照
	private static final int PHOTO_REQUEST_CAMERA = 1;
	// 图库
	private static final int PHOTO_REQUEST_GALLERY = 2;
	// 截图
	private static final int PHOTO_REQUEST_CUT = 3;

	/**
	 * Records which control started the photo flow so upLoadImage knows what to attach; only
	 * tv_edit_avatar is handled there.
	 */
	int clickId = 0;
	/**
	 * Holds the sex code picked in the editor, which is passed back to the editor on the next
	 * rl_sex click.
	 */
	private UserBean userBean = new UserBean();

	@ViewInject(R.id.img_useravatar)
	private CircleImageView img_useravatar;
	/* 头部 */
	@ViewInject(R.id.tv_edit_avatar)
	private TextView tv_edit_avatar;

	@ViewInject(R.id.button1_textView)
	private TextView tv_finish;

	@ViewInject(R.id.tv_perfect_info_sex_tips)
	private TextView tv_selfimg_tps;
	@ViewInject(R.id.tv_perfect_info_agegroup_tips)
	private TextView tv_agegroup_tips;

	@ViewInject(R.id.tv_jianjie)
	private TextView tv_jianjie;

	@ViewInject(R.id.tv_username_1)
	private TextView tv_username;

	@ViewInject(R.id.rl_username)
	private View rl_username;
	private boolean flag = false;

	@ViewInject(R.id.rl_sex)
	private View rl_sex;

	@ViewInject(R.id.tv_sex)
	private TextView tv_sex;

	@ViewInject(R.id.tv_agegroup)
	private TextView tv_agegroup;

	@ViewInject(R.id.rl_agegroup)
	private View rl_agegroup;

	/**
	 * These request codes are also sent as the "code" extra, and their values differ from the
	 * photo codes 1 to 3, so onActivityResult can tell the two groups apart.
	 */
	public static final int USER_NAME = 0x1101;
	public static final int SEX = 0x1102;
	public static final int AGE_GROUP = 0x1109;

	/**
	 * Current age-group label text, handed to the editor as its starting content.
	 */
	String xuqiu;

	/**
	 * Maps a sex code to its label; for example 2 gives "女", and any value other than 0, 1 or 2
	 * gives an empty string.
	 */
	public static String getSexStr(int sex) {
		String sex_str = "";
		switch (sex) {
		case 0:
			sex_str = "未修改";
			break;
		case 1:
			sex_str = "男";
			break;
		case 2:
			sex_str = "女";
			break;
		default:
			break;
		}
		return sex_str;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_information);
		ViewUtils.inject(this);
		mContext = this;
		// getFile creates the empty file if it is missing, so Uri.fromFile always points at a real
		// path before the camera or crop writes to it.
		tempFile = getFile(PHOTO_FILE_PATH + File.separator
				+ PHOTO_FILE_NAME);

		// Registration pairs with the unregister in onDestroy; until then onEventMainThread
		// receives posted String events.
		EventBus.getDefault().register(this);

	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs again after returning from PerfactDataActivity, so the intro label reflects
		// whatever content was saved there.
		if (!TextUtils.isEmpty(SharePreferenceUtil.getU_content(mContext))) {
			tv_jianjie.setText("已完成");
		} else {
			tv_jianjie.setText("未编辑");
		}
	}

	/**
	 * A click reaches a case only when the view's id is in this annotation list and also equals
	 * one of the R.id constants compared below.
	 */
	@OnClick({ 2131362022, 2131361995, 2131361997, 2131361994, 2131362007,
			2131362011, 2131361999, 2131361993, 2131362246 })
	public void onClick(View v) {
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.tv_edit_avatar:
			clickId = R.id.tv_edit_avatar;
			changePhoto();
			break;
		case R.id.rl_username:
			/* 编辑昵称 */
			bundle = new Bundle();
			bundle.putInt("code", USER_NAME);
			bundle.putString("content", "");
			ActivityUtil.startActivityForresult(this,
					EditUserInfoActivity.class, bundle, USER_NAME);
			break;
		case R.id.rl_sex:
			// 修改性别
			bundle = new Bundle();
			bundle.putInt("code", SEX);
			// The current sex code is sent as text, for example "1", and an empty string is sent
			// when the stored value is -1.
			if (userBean.getXingbie()!= -1) {
				bundle.putString("content", userBean.getXingbie() + "");
			} else {
				bundle.putString("content", "");
			}
			ActivityUtil.startActivityForresult(this,
					EditUserInfoActivity.class, bundle, SEX);
			break;

		case R.id.rl_agegroup:

			xuqiu = tv_agegroup.getText().toString().trim();
			bundle = new Bundle();
			bundle.putInt("code", AGE_GROUP);
			if (TextUtil.isNotNull(xuqiu)) {
				bundle.putString("content", xuqiu);
			} else {
				bundle.putString("content", "");
			}
			ActivityUtil.startActivityForresult(this,
					EditUserInfoActivity.class, bundle, AGE_GROUP);

			break;
		case R.id.rl_jianjie:
			ActivityUtil.openActivity(mContext, PerfactDataActivity.class);
			break;
		case R.id.button1_textView:
			// Only these three labels are checked for being empty before Login runs; the avatar
			// and intro are not required.
			if (TextUtils.isEmpty(tv_username.getText().toString())) {
				ToastUtils.showMessage("昵称不可为空");
			} else if (TextUtils.isEmpty(tv_sex.getText().toString())) {
				ToastUtils.showMessage("性别不可为空");
			} else if (TextUtils.isEmpty(tv_agegroup.getText().toString())) {
				ToastUtils.showMessage("年龄段不可为空");
			} else {
				Login();

			}
			break;
		default:
			break;
		}
	}

	private void Login() {
		MyMap m = new MyMap("user", "login");
		/* 添加参数 */
		final String phone = getIntent().getExtras().getString("phone");
		final String pwd = getIntent().getExtras().getString("pwd");
		m.put("mob", phone);
		// The password is sent Base64-encoded, and the same encoded string is what gets stored
		// after a successful login.
		String base64Pwd = TextUtil.CCEncodeBase64(pwd);
		m.put("pwd", base64Pwd);
		HttpUtil.getHttpUrl("https://api.app.example/api.php", m);
		HttpUtil.post(PerfectInformationActivity.this, MyProgressDialog.MSGType.IS_LOADING,
				"https://api.app.example/api.php", m,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> arg0) {
						UserBean lBean = new Gson().fromJson(
								arg0.result.toString(), UserBean.class);
						ActivityUtil.identifyJsonCode(lBean.getRst());
						MyProgressDialog.dimessDialog();
						// Only rst "0" counts as success; any other code just closes the progress
						// dialog, leaving the user on this screen.
						if (lBean.getRst().equals("0")) {
							// 登录之后保存userId,auid,phoneNumber,pwd等信息在本地
							SharePreferenceUtil.setU_password(mContext, base64Pwd);
							SharePreferenceUtil.setU_phone(mContext,
									phone);
							SharePreferenceUtil
									.setU_id(mContext, lBean.getUsrid());
							SharePreferenceUtil.setU_oauth(mContext,
									lBean.getAuid());
							SharePreferenceUtil.setLogin(mContext, true);
							SharePreferenceUtil.setThirdLoging(mContext, false);// 不是第三方登录
							// The avatar path and the name come back Base64-encoded and are
							// decoded before they are stored.
							SharePreferenceUtil.setU_avatar(mContext,
									TextUtil.CCDecodeBase64(lBean.getTouxiang_lj()));
							// Uses the same 1 and 2 codes as getSexStr; any other value leaves the
							// stored sex unchanged.
							if (lBean.getXingbie() == 1) {
								SharePreferenceUtil.setU_sex(mContext, "男");
							} else if (lBean.getXingbie() == 2) {
								SharePreferenceUtil.setU_sex(mContext, "女");
							}
							// Age is stored as text worked out from the birthday string.
							SharePreferenceUtil.setU_age(mContext,
									DateUtils.getAgeByBirthday(lBean
											.getShengri())
											+ "");
							SharePreferenceUtil.setU_name(mContext,
									TextUtil.CCDecodeBase64(lBean.getXingming()));
							SharePreferenceUtil.setU_birthday(mContext,
									lBean.getShengri());
							ActivityUtil.openActivity(mContext,
									SlidingActivity.class);
							// Finishing removes this screen, so Back from the main screen does not
							// return to the profile form.
							finish();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ToastUtils.showMessage("登录失败");
						MyProgressDialog.dimessDialog();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery picks are cropped from the picked content URI into tempFile. Camera results are
		// checked by resultCode rather than data, because the photo was written to tempFile
		// through EXTRA_OUTPUT, and they are cropped in place.
		if (requestCode == PHOTO_REQUEST_GALLERY && data != null) {
			crop(data.getData(), Uri.fromFile(tempFile));
		} else if (requestCode == PHOTO_REQUEST_CAMERA
				&& resultCode == RESULT_OK) {
			crop(Uri.fromFile(tempFile), Uri.fromFile(tempFile));
		} else if (requestCode == PHOTO_REQUEST_CUT && data != null) {
			// The crop writes to tempFile instead of returning the image, so the upload reads that
			// file rather than data.
			upLoadImage();
		} else if (requestCode == AGE_GROUP && data != null) {
			tv_agegroup.setText(data.getStringExtra("content"));
		}
		switch (requestCode) {
		case USER_NAME:
			// A cancelled editor returns null data; the NullPointerException is caught and
			// printed, and the label keeps its old text.
			try {
				tv_username.setText(data.getExtras().getString("content"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SEX:
			try {
				// The editor returns the sex as a numeric string, for example "1", which sets the
				// label to "男" and stores code 1; a non-numeric value is caught, leaving both
				// unchanged.
				String sexStr = getSexStr(Integer.parseInt(data.getExtras()
						.getString("content")));
				tv_sex.setText(sexStr);
				userBean.setXingbie(Integer.parseInt(data.getExtras().getString(
						"content")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		// The base class sees the result only after the labels above have been updated.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/* 修改个人基本信息 */
	private void upLoadImage() {
		// User id and auid come from the values saved at login, so this request depends on an
		// earlier successful Login.
		MyMap m = new MyMap("user", "chginfo");
		String auid = SharePreferenceUtil.getU_oauth(mContext);
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", auid);

		switch (clickId) {
		case R.id.tv_edit_avatar:
			m.put("touxiang", tempFile);
			break;
		default:
			break;
		}
		HttpUtil.getHttpUrl("https://api.app.example/api.php", m);
		HttpUtil.post(this, MyProgressDialog.MSGType.IS_UPDATING,
				"https://api.app.example/api.php", m,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> arg0) {
						L.d("jsonData", "更改个人信息：" + arg0.result.toString());
						UserBean userBean = new Gson().fromJson(
								arg0.result.toString(), UserBean.class);
						ActivityUtil.identifyJsonCode(userBean.getRst());
						MyProgressDialog.dimessDialog();
						// On success the new avatar path is stored and "update_avatar" is
						// broadcast, so other EventBus subscribers can refresh.
						if (userBean.getRst().equals("0")) {
							SharePreferenceUtil.setU_avatar(mContext,
									TextUtil.CCDecodeBase64(userBean.getTouxiang_lj()));
							EventBus.getDefault().post("update_avatar");
							switch (clickId) {
							case R.id.tv_edit_avatar:
								// 修改头像成功
								img_useravatar
										.setImageBitmap(decodeUriAsBitmap(Uri
												.fromFile(tempFile)));
								break;
							default:
								break;
							}
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ToastUtils.showMessage("上传失败");
						MyProgressDialog.dimessDialog();
					}
				});
	};

	/* 更换照片 */
	@SuppressLint("InflateParams")
	private void changePhoto() {
		View view = getLayoutInflater()
				.inflate(R.layout.photo_choose_dialog, null);
		final Dialog dialog = new Dialog(this,
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the full display height pushes the dialog to the bottom edge, so it looks
		// like a bottom sheet.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);

		Button bt1 = (Button) view.findViewById(R.id.button_xiangce);
		bt1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				dialog.dismiss();
			}
		});

		Button bt2 = (Button) view.findViewById(R.id.button_xiangji);
		bt2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without mounted external storage the camera is not launched, but the dialog is
				// still dismissed.
				if (hasSdcard()) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(tempFile));
					startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
				}
				dialog.dismiss();

			}
		});

		Button bt3 = (Button) view.findViewById(R.id.button2_quxiao);
		bt3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	// 剪裁图片
	private void crop(Uri uri, Uri cutImgUri) {
		// Relies on a crop activity being present on the device to handle this action.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 5);
		intent.putExtra("aspectY", 5);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 350);
		intent.putExtra("outputY", 350);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true); // no face detection
		// With return-data false, the result is written to cutImgUri instead of being carried in
		// the result intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cutImgUri);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	private boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Creates any missing directories, then returns the absolute path; the result of mkdirs is not
	 * checked.
	 */
	private static String getPath(String path) {
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}

	/**
	 * An IOException is only printed, and the File is returned whether or not it exists.
	 */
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
	 * Returns null when the URI cannot be opened, and BitmapFactory also gives null for data it
	 * cannot decode.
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

	/**
	 * EventBus delivers each String posted while this activity is registered to this method on the
	 * main thread.
	 */
	public void onEventMainThread(String msg) {
		if ("updateSFID".equals(msg)) {
		}
	}

}
