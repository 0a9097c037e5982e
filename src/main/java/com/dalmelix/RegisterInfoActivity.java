/*
 * Lets a newly registered user set a display name and an optional avatar, send them to the server,
 * and then go back to the login screen. Tapping the camera image opens PhotoChoiceActivity, and
 * the picked path comes back through onActivityResult into imageViewShow, which stores it in
 * userPhotoPath. On submit, a non-empty userPhotoPath picks a multipart upload; otherwise a plain
 * field update is sent. Both paths first run updateUserInfoParameter, which fills the shared
 * fields that the background task later reads. On success, getUserInfo fetches the profile, caches
 * avatar and name, then starts LoginActivity and finishes.
 */
package com.dalmelix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.model.UserModel;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RegisterInfoActivity extends BaseActivity implements View.OnClickListener {

	// 左右button
	private Button btnTopLeft, btnTopRight;
	// title
	private TextView tvTopTitle;
	// 头部布局
	private View viewTop;
	// 上下文
	private Context mContext = this;
	// 上传头像
	private ImageView imgTaking;
	// 头像显示
	private ImageView imgUserAvatar;
	// 用户名
	private EditText edtUserName;
	// 头像本地路径
	private String userPhotoPath;
	// 用户id
	private String userId;
	// 用户年龄
	private String userAge;
	// 用户性别
	private String userGender;
	// 用户名
	private String userName;
	/**
	 * Filled on the UI thread by updateUserInfoParameter and read later by the queued network
	 * tasks, so they hold the values from the moment submit was tapped.
	 */
	private String eMial, appId, oauth, birth_date, userSignature, avatar;
	private ImageLoader imageLoader;
	private static final String TAG = "RegisterInfoActivity";
	/**
	 * Passed as the last argument to IMNetUtil.post, next to the file map built in updateUserInfo.
	 */
	private final static String AVATAR = "avatar";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_register_info_layout);
		checkNet(mContext, findViewById(R.id.layout_head_tips));
		initView();
		// imageLoader must be set before imageViewShow runs; results arrive only after onCreate,
		// so this order holds.
		initImageLoader();
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		viewTop = findViewById(R.id.register_info_top);
		tvTopTitle = (TextView) viewTop.findViewById(R.id.dalmelix_top_title);
		tvTopTitle.setText("填写您的基本资料");
		btnTopLeft = (Button) viewTop.findViewById(R.id.dalmelix_top_left);
		btnTopLeft.setBackgroundResource(R.drawable.dalmelix_top_left_back_btn);
		btnTopRight = (Button) viewTop.findViewById(R.id.dalmelix_top_right);
		btnTopRight.setText("提交");
		btnTopLeft.setVisibility(View.VISIBLE);
		btnTopRight.setVisibility(View.VISIBLE);
		imgUserAvatar = (ImageView) findViewById(R.id.img_register_userPic);
		imgTaking = (ImageView) findViewById(R.id.img_register_taking_pic);
		edtUserName = (EditText) findViewById(R.id.edt_register_info_userName);

		imgTaking.setOnClickListener(this);
		btnTopLeft.setOnClickListener(this);
		btnTopRight.setOnClickListener(this);
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		ImageLoaderHelper.getImageLoader(mContext, imageLoader);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// 上传照片
		if (id == R.id.img_register_taking_pic) {
			Intent intent = new Intent();
			// Request code 303 is the one onActivityResult matches to read back "photoPath".
			intent.putExtra("crop", true);
			intent.setClass(mContext, PhotoChoiceActivity.class);
			startActivityForResult(intent, 303);
		// 返回
		} else if (id == R.id.dalmelix_top_left) {
			// Back explicitly starts LoginActivity and finishes, rather than just popping this
			// screen.
			startActivity(new Intent(mContext, LoginActivity.class));
			finish();
		// 提交
		} else if (id == R.id.dalmelix_top_right) {
			// A null or empty path means no photo was picked (or the last upload cleared it), so
			// the update without an avatar is sent.
			if (userPhotoPath != null && !userPhotoPath.equals("")) {
				updateUserInfo();// 修改用户资料(带头像)
			} else {
				updateUserInfo_context();// 修改用户资料(不带头像)
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(TAG, "data = " + data);
		switch (requestCode) {
		case 303:
			// A cancelled picker or a result with no extras leaves any earlier avatar choice
			// unchanged.
			if (data == null || data.getExtras() == null) {
				break;
			}
			Bundle bundle = data.getExtras();
			String path = bundle.getString("photoPath");
			Log.e(TAG, "onActivityResult返回path ==" + path);
			// An empty or missing path is ignored, so the previous selection stays in effect.
			if (path != null && !path.equals("")) {
				imageViewShow(path);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 本地图片路径返回处理
	 * 
	 * @param path 本地图片路径
	 */
	private void imageViewShow(String path) {
		Log.e(TAG, "imageViewShow返回path ==" + path);
		// This field is the only state that decides which submit path onClick takes.
		userPhotoPath = path;
		imageLoader.displayImage("file://" + userPhotoPath, imgUserAvatar, ImageLoaderHelper.getRoundImageOptions());
	}

	/**
	 * 修改个人资料参数
	 * 
	 * @return 参数是否有效
	 */
	private boolean updateUserInfoParameter() {
		boolean isParam = true;

		userId = IMSharedUtil.getUserId(mContext);
		// The name is trimmed first, so input of only spaces counts as empty and is rejected.
		userName = edtUserName.getText().toString().trim();

		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(mContext, "用户名不能为空", Toast.LENGTH_SHORT).show();
			isParam = false;
			return isParam;
		} else {
			// Age, gender and birth date are always sent as fixed placeholder values, and the
			// signature as null; only the name and avatar come from this screen.
			userAge = "0";
			oauth = IMSharedUtil.getUserSessionId(mContext);
			userGender = "0";
			birth_date = "0000-00-00";
			userSignature = null;
			appId = IMToolsUtil.app_id;
			// Copies the path picked at submit time; a photo picked later only takes effect on the
			// next submit.
			avatar = userPhotoPath;
			eMial = IMSharedUtil.getUserEmail(mContext);
			Log.e(TAG, "注册个人资料appId == " + appId);
			Log.e(TAG, "注册个人资料userId == " + userId);
			Log.e(TAG, "注册个人资料userName == " + userName);
			Log.e(TAG, "注册个人资料avatar == " + avatar);
			Log.e(TAG, "注册个人资料age == " + userAge);
			Log.e(TAG, "注册个人资料userGender == " + userGender);
			Log.e(TAG, "注册个人资料birth_date == " + birth_date);
			Log.e(TAG, "注册个人资料userSignature == " + userSignature);
			Log.e(TAG, "注册个人资料eMial == " + eMial);
		}
		return isParam;
	}

	/**
	 * 修改用户资料(带头像)
	 */
	private void updateUserInfo() {
		// Validation runs on the UI thread before anything is queued, so an empty name never
		// reaches the network.
		if (!updateUserInfoParameter()) {
			return;
		}
		// The request runs on the task manager's worker; every UI change is posted back with
		// runOnUiThread.
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {

			}

			@Override
			public void execute() {

				String actionUrl = "http://203.0.113.10:8082/interface/user/set";
				Map<String, String> params = new HashMap<String, String>();
				params.put("app_id", appId);
				params.put("u_id", userId);
				params.put("u_name", userName);
				params.put("oauth", oauth);
				params.put("gender", userGender);
				params.put("birth_date", birth_date);
				params.put("signature", userSignature);
				params.put("e_mail", eMial);
				params.put("age", userAge);
				Map<String, File> files = new HashMap<String, File>();
				File voiceFile = new File(avatar);
				// The file is keyed by its own name, e.g. "/sdcard/a/crop.jpg" gives key
				// "crop.jpg".
				files.put(voiceFile.getName(), voiceFile);
				Log.e(TAG, "上传图片名称: == " + voiceFile.getName());
				try {
					// Any return value other than -1 counts as success.
					if (IMNetUtil.post(actionUrl, params, files, AVATAR) != -1) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								IMMethods.showMessage(mContext, "编辑资料成功");
								// Clearing the path makes the next submit use the update without
								// an avatar unless a new photo is picked.
								userPhotoPath = null;
								// 获取用户信息
								getUserInfo();
							}
						});
					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								IMMethods.showMessage(mContext, "编辑资料失败");
							}
						});
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 修改用户资料(不带头像)
	 */
	private void updateUserInfo_context() {

		if (updateUserInfoParameter()) {
			TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
				@Override
				public void onTaskNumChanged(int taskNum) {

				}

				@Override
				public void execute() {
					String json = IMNetUtil.userSetInfo(mContext, appId, userId, userName, oauth, userGender, birth_date, userSignature,
							eMial, userAge);
					Log.e(TAG, "修改个人资料不带头像updateUserInfo_context.json == " + json);

					// A null bean (no or unparsable response) shows "请求失败"; errcode 0 is success;
					// any other code shows the failure text.
					final BaseBean bean = IMParserJson.base(json);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (bean != null) {
								if (bean.getErrcode() == 0) {
									IMMethods.showMessage(mContext, "编辑资料成功");

									// 获取用户信息
									getUserInfo();
								} else {
									IMMethods.showMessage(mContext, "编辑资料失败");
								}
							} else {
								IMMethods.showMessage(mContext, "请求失败");
							}
						}
					});
				}
			});
		}
	}

	/**
	 * 获取用户信息，保存后返回登录页
	 */
	private void getUserInfo() {

		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {

			}

			@Override
			public void execute() {
				// The id is read again from shared storage instead of using the userId field.
				final String userId = IMSharedUtil.getUserId(mContext);
				Log.e(TAG, "获取用户信息userId == " + userId);
				String json = IMNetUtil.userInfo(mContext, IMToolsUtil.app_id, userId, null);
				Log.e(TAG, "获取用户信息json == " + json);
				final UserModel userModelInfo = IMParserJson.getUserModel(json);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Log.e(TAG, "用户信息userModelInfo == " + userModelInfo);
						// Only errcode 0 caches the avatar and name and leaves for login;
						// otherwise the server's err_info is shown and the user stays here.
						if (userModelInfo != null) {
							if (userModelInfo.getErrcode() == 0) {

								IMSharedUtil.setAvaTar(mContext, userModelInfo.getAvatar());
								IMSharedUtil.setUserName(mContext, userModelInfo.getU_name());
								startActivity(new Intent(mContext, LoginActivity.class));
								finish();
							} else {
								IMMethods.showMessage(mContext, userModelInfo.getErr_info());
							}
						} else {
							IMMethods.showMessage(mContext, "用户资料未加载");
						}
					}

				});
			}
		});
	}
}
