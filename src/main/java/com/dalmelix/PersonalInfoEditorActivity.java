/*
 * Lets the signed-in user view and edit their profile. On create it lays out the screen, and then
 * a background task fetches the profile and parses it into userModel. Back on the UI thread, that
 * task fills the name, age, gender spinner, birthday and signature, and caches some values in
 * shared storage. Tapping the avatar opens a photo picker whose returned path is kept in
 * userPhotoPath, and tapping the birthday opens a date dialog that writes back a yyyy-MM-dd
 * string. Submit needs the profile and a gender to be loaded; it gathers the form into fields,
 * sends either a multipart upload with the photo or a plain update, and reloads the profile on
 * success.
 */
package com.dalmelix;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PersonalInfoEditorActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tag used for every log line in this activity.
	 */
	private static final String TAG = "PresonalInfoEditorActivity";
	/**
	 * Form field name under which the chosen photo file is posted in updateUserInfo.
	 */
	private static final String AVATAR = "avatar";
	/**
	 * The only key in each spinner row map, both shown by the adapter and read back by the
	 * selection listener.
	 */
	private static final String GENDER = "gender";
	private Context mContext = PersonalInfoEditorActivity.this;
	private View viewTop;
	private Button btnTopLeft;
	private Button btnTopRight;
	private TextView tvTopTitle;
	private ImageView imgPresonalUserPic;
	private EditText edtPersonalInfoName;
	private EditText edtPersonalInfoAge;
	private TextView tvPresonalInfoGender;
	private Spinner spPersonalInfoGender;
	private TextView tvPresonalInfoBirthday;
	private EditText edtPresonalInfoSign;
	/**
	 * Rows behind the gender spinner, built in getSpinnerInfo; index 0 is "全部", 1 is "男" and 2 is
	 * "女", matching the gender codes 0, 1 and 2 used by getUserInfo and updateUserInfoParameter.
	 */
	private List<HashMap<String, String>> list;

	private Button btnsubmit;
	private ImageLoader imageLoader;

	/**
	 * One pattern serves both updateLabel, which writes the birthday text, and onClick, which
	 * splits that text on its two hyphens.
	 */
	SimpleDateFormat fmtDateAndTime = new SimpleDateFormat("yyyy-MM-dd");
	// 设置日期 利用当前时间
	Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);

	/**
	 * The fields from here to eMial are filled by updateUserInfoParameter and then read by the
	 * upload tasks on the worker thread.
	 */
	private String appId;
	private String userId;
	private String userName;
	private String oauth;// 用户身份标识
	private String userGender;
	private String userAge;
	private String birth_date;
	private String userSignature;
	private String eMial;

	/**
	 * Set only by imageViewShow after the picker returns; a non-empty value sends submit down the
	 * multipart path, and a successful upload clears it.
	 */
	private String userPhotoPath;// 照片路径
	/**
	 * mYear, mMonth and mDay start as today with a zero-based month and become one-based after a
	 * pick; they only feed the log in updateLabel.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	private RelativeLayout layoutPersonalUserPic;
	private int sWidth;
	private int sHeight;
	/**
	 * Written on the worker thread by getUserInfo and stays null until a response parses; submit
	 * refuses to run while it is null.
	 */
	private UserModel userModel;

	private String avatar;
	/**
	 * Label text of the selected spinner row, set by the selection listener; it is null until the
	 * spinner has an adapter and has fired.
	 */
	private String gender;
	private boolean isEnabled;
	private int oncliceType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_presonal_info_editor_layout);

		checkNet(mContext, findViewById(R.id.layout_head_tips));

		// 初始化主页
		initView();

		// imageLoader must exist before getUserInfo's UI callback or imageViewShow calls
		// displayImage on it.
		initImageLoader();

		getUserInfo();

		/* 获取日历对象 */
		Calendar c = Calendar.getInstance();
		// Today's date, with a zero-based month, taken only for the later log output.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

	}

	/**
	 * 加载网络图片
	 */
	private void initImageLoader() {
		// Shared loader instance, configured by the helper before first use.
		imageLoader = ImageLoader.getInstance();
		ImageLoaderHelper.getImageLoader(mContext, imageLoader);
	}

	/**
	 * 初始化主页UI
	 */
	private void initView() {
		viewTop = (View) findViewById(R.id.personal_info_top);
		tvTopTitle = (TextView) viewTop.findViewById(R.id.dalmelix_top_title);
		tvTopTitle.setText("个人资料");
		btnTopLeft = (Button) viewTop.findViewById(R.id.dalmelix_top_left);
		btnTopLeft.setBackgroundResource(R.drawable.dalmelix_top_left_back_btn);
		btnTopRight = (Button) viewTop.findViewById(R.id.dalmelix_top_right);
		btnTopLeft.setVisibility(View.VISIBLE);
		layoutPersonalUserPic = (RelativeLayout) findViewById(R.id.layout_personal_info_deitor_pic);
		imgPresonalUserPic = (ImageView) findViewById(R.id.img_presonal_info_deitor_userPic);
		edtPersonalInfoName = (EditText) findViewById(R.id.edt_personal_info_name);
		edtPersonalInfoAge = (EditText) findViewById(R.id.edt_personal_info_age);
		spPersonalInfoGender = (Spinner) findViewById(R.id.sp_presonal_info_gender);
		tvPresonalInfoBirthday = (TextView) findViewById(R.id.tv_presonal_info_birthday);
		edtPresonalInfoSign = (EditText) findViewById(R.id.edt_presonal_info_sign);
		btnsubmit = (Button) findViewById(R.id.btn_presonal_info_editor_submit);
		btnTopLeft.setOnClickListener(this);
		btnsubmit.setOnClickListener(this);
		tvPresonalInfoBirthday.setOnClickListener(this);
		imgPresonalUserPic.setOnClickListener(this);
		sWidth = IMMethods.getScreenWidth(PersonalInfoEditorActivity.this);
		sHeight = IMMethods.getScreenHeight(PersonalInfoEditorActivity.this);
		ViewGroup.LayoutParams mPram = layoutPersonalUserPic.getLayoutParams();
		// Avatar area gets two fifths of the screen height, and the division happens first: a
		// height of 1920 gives 384 * 2 = 768.
		mPram.height = (sHeight / 5) * 2;
		layoutPersonalUserPic.setLayoutParams(mPram);

		spPersonalInfoGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// position indexes list, so list must already back the adapter; getSpinnerInfo
				// sets both together, before any selection can fire.
				gender = list.get(position).get(GENDER);
				Log.e(TAG, "修改个人资料性别监听gender == " + gender);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * 监听
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dalmelix_top_left) {// 返回
			finish();
		} else if (id == R.id.img_presonal_info_deitor_userPic) {// 用户头像
			Intent intent = new Intent();
			intent.setClass(mContext, PhotoChoiceActivity.class);
			// Request code 303 is matched again in onActivityResult to pick up the photo path.
			startActivityForResult(intent, 303);
		} else if (id == R.id.tv_presonal_info_birthday) {// 生日
			// Starts from dateAndTime, which is today or the last pick. If the label holds two
			// distinct hyphens, the date is taken from the text instead: "1990-05-07" gives year
			// 1990, month 5, day 7.
			String birthday = tvPresonalInfoBirthday.getText().toString();
			int year = dateAndTime.get(Calendar.YEAR);
			int mouth = dateAndTime.get(Calendar.MONTH) + 1;
			int day = dateAndTime.get(Calendar.DAY_OF_MONTH);
			if (birthday.indexOf("-") >= 0 && birthday.indexOf("-") != birthday.lastIndexOf("-")) {
				year = Integer.valueOf(birthday.substring(0, birthday.indexOf("-")));
				mouth = Integer.valueOf(birthday.substring(birthday.indexOf("-") + 1, birthday.lastIndexOf("-")));
				day = Integer.valueOf(birthday.substring(birthday.lastIndexOf("-") + 1, birthday.length()));
			}
			Log.e(TAG, "待修改的生日：" + year + "-" + mouth + "-" + day);
			// DatePickerDialog takes a zero-based month, so 5 becomes 4.
			DatePickerDialog dialog = new DatePickerDialog(PersonalInfoEditorActivity.this, dateSetListener, year, mouth - 1, day);
			dialog.show();
		} else if (id == R.id.btn_presonal_info_editor_submit) {// 保存
			// Blocks submit until getUserInfo has loaded a profile and the spinner has reported a
			// gender, which updateUserInfoParameter dereferences.
			if (userModel == null || gender == null) {
				IMMethods.showMessage(mContext, "用户资料未加载");
				return;
			}
			// The only failing check is an empty trimmed name, and its toast has already been
			// shown.
			if (!updateUserInfoParameter()) return;

			if (userPhotoPath != null && !userPhotoPath.equals("")) {
				updateUserInfo();
			} else {
				updateUserInfo_context();
			}
		}
	}

	/**
	 * 获取Spinner信息
	 */
	private void getSpinnerInfo() {
		// Rebuilt on every successful load, so the list and a new adapter are always replaced
		// together.
		list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put(GENDER, "全部");
		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put(GENDER, "男");
		HashMap<String, String> map3 = new HashMap<String, String>();
		map3.put(GENDER, "女");

		list.add(map1);
		list.add(map2);
		list.add(map3);
		String from[] = new String[] { GENDER };
		int to[] = new int[] { R.id.tv_sp_age };
		SimpleAdapter adapter = new SimpleAdapter(mContext, list, R.layout.dalmelix_presonal_info_editor_age_layout, from, to);
		spPersonalInfoGender.setAdapter(adapter);
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		// Network call and JSON parsing run as a task-manager task, and all view updates are
		// posted back with runOnUiThread.
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int nNum) {
			}

			@Override
			public void execute() {
				String userId = IMSharedUtil.getUserId(mContext);
				Log.e(TAG, "获取用户信息userId == " + userId);
				String userInfoJson = IMNetUtil.userInfo(mContext, IMToolsUtil.app_id, userId, null);
				Log.e(TAG, "获取用户信息json == " + userInfoJson);
				userModel = IMParserJson.getUserModel(userInfoJson);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						Log.e(TAG, "用户信息userModel == " + String.valueOf(userModel));
						if (userModel != null) {
							if (userModel.getErrcode() == 0) {
								if (userModel.getAvatar() != null && !userModel.getAvatar().equals("")) {
									// The server returns a relative avatar path, which is appended
									// to the server base before loading it as a rounded image.
									imageLoader.displayImage("http://203.0.113.10:8082" + userModel.getAvatar(), imgPresonalUserPic,
											ImageLoaderHelper.getRoundImageOptions());
								}
								edtPersonalInfoName.setText(userModel.getU_name());
								edtPersonalInfoAge.setText(userModel.getAge());
								// Rows must exist before setSelection, or the indexes below would
								// have nothing to select.
								getSpinnerInfo();
								// Gender code "1" selects row 1 and "2" selects row 2; anything
								// else falls back to row 0.
								if (userModel.getGender().equals("1")) {
									spPersonalInfoGender.setSelection(1);
								} else if (userModel.getGender().equals("2")) {
									spPersonalInfoGender.setSelection(2);
								} else {
									spPersonalInfoGender.setSelection(0);
								}

								tvPresonalInfoBirthday.setText(userModel.getBirth_date());

								edtPresonalInfoSign.setText(userModel.getSignature());
								// Caches the loaded values in shared storage for use elsewhere
								// through IMSharedUtil.
								IMSharedUtil.setAvaTar(mContext, userModel.getAvatar());
								IMSharedUtil.setUserName(mContext, userModel.getU_name());
								IMSharedUtil.setUserAge(mContext, userModel.getAge());
								IMSharedUtil.setUserGender(mContext, userModel.getGender());
							} else {
								IMMethods.showMessage(mContext, userModel.getErr_info());
							}

						} else {
							IMMethods.showMessage(mContext, "用户资料未加载");
						}
					}
				});
			}
		});
	}

	/**
	 * 修改个人资料参数
	 * 
	 * @return
	 */
	private boolean updateUserInfoParameter() {
		// Copies the form and shared storage into the fields used by both update tasks. It returns
		// false only when the trimmed name is empty, yet it still fills every other field.
		boolean isValidate = true;
		// 用户id
		userId = IMSharedUtil.getUserId(mContext);
		// 用户昵称
		userName = edtPersonalInfoName.getText().toString().trim();
		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(mContext, "用户名不能为空", Toast.LENGTH_SHORT).show();
			isValidate = false;
		}

		// 年龄
		userAge = edtPersonalInfoAge.getText().toString();
		// 用户会话标识
		oauth = IMSharedUtil.getUserSessionId(mContext);
		// Maps the label back to a code: "男" gives "1", "女" gives "2", and anything else,
		// including "全部", gives "0".
		if (gender.equals("男")) {
			userGender = "1";
		} else if (gender.equals("女")) {
			userGender = "2";
		} else {
			userGender = "0";
		}
		// 生日
		birth_date = tvPresonalInfoBirthday.getText().toString();
		// 签名
		userSignature = edtPresonalInfoSign.getText().toString();
		// appId
		appId = IMToolsUtil.app_id;
		// userPhotoPath
		avatar = userPhotoPath;
		// e_mial
		eMial = userModel.getE_mail();

		Log.e(TAG, "修改个人资料appId == " + appId);
		Log.e(TAG, "修改个人资料userId == " + userId);
		Log.e(TAG, "修改个人资料userName == " + userName);
		Log.e(TAG, "修改个人资料avatar == " + avatar);
		Log.e(TAG, "修改个人资料age == " + userAge);
		// Only whether a session id exists is logged, never its value.
		Log.e(TAG, "修改个人资料oauth == " + (oauth != null ? "***" : null));
		Log.e(TAG, "修改个人资料userGender == " + userGender);
		Log.e(TAG, "修改个人资料birth_date == " + birth_date);
		Log.e(TAG, "修改个人资料userSignature == " + userSignature);
		Log.e(TAG, "修改个人资料eMial == " + eMial);
		return isValidate;
	}

	/**
	 * 更新用户资料
	 */
	private void updateUserInfo() {
		// Multipart update used when a new photo has been chosen.
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int nNum) {

			}

			@Override
			public void execute() {
				// Reads the form again on the worker thread, so the params reflect the views at
				// send time.
				updateUserInfoParameter();
				String url = "http://203.0.113.10:8082/interface/user/set";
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
				// A single-entry map keyed by the photo's file name, posted under the AVATAR
				// field.
				Map<String, File> files = new HashMap<String, File>();
				File file = new File(avatar);
				files.put(file.getName(), file);
				Log.e(TAG, "上传图片名称: == " + file.getName());
				try {
					// Only a result of -1 counts as failure; any other return value is treated as
					// success.
					if (IMNetUtil.post(url, params, files, AVATAR) != -1) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								IMMethods.showMessage(mContext, "编辑资料成功");
								// With the path cleared, the next submit takes the plain update
								// path unless another photo is picked; getUserInfo then reloads
								// the profile and the server's avatar.
								userPhotoPath = null;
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
					// An I/O failure is only printed, so the user sees no message in that case.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 更新用户资料，不带头像
	 */
	private void updateUserInfo_context() {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int nNum) {

			}

			@Override
			public void execute() {
				// Refreshes the fields before the call, in the same way as the multipart path.
				updateUserInfoParameter();
				String userinfo = IMNetUtil.userSetInfo(mContext, appId, userId, userName, oauth, userGender, birth_date, userSignature, eMial,
						userAge);
				Log.e(TAG, "修改个人资料不带头像updateUserInfo_context.json == " + userinfo);
				// A null parse result means the request itself failed, while a non-zero errcode
				// means the server rejected the edit.
				final BaseBean bean = IMParserJson.base(userinfo);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (bean != null) {
							if (bean.getErrcode() == 0) {
								IMMethods.showMessage(mContext, "编辑资料成功");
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

	/**
	 * Stores the picked date in dateAndTime for updateLabel to format; mMonth is kept one-based
	 * here, unlike the Calendar field.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			dateAndTime.set(Calendar.YEAR, year);
			dateAndTime.set(Calendar.MONTH, monthOfYear);
			dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			mYear = year;
			mMonth = monthOfYear + 1;
			mDay = dayOfMonth;
			updateLabel();
		}
	};

	/**
	 * 显示所选生日
	 */
	private void updateLabel() {
		// Writes text such as "2000-01-09", which onClick parses back the next time the dialog
		// opens.
		tvPresonalInfoBirthday.setText(fmtDateAndTime.format(dateAndTime.getTime()));
		Log.e(TAG, "年 " + fmtDateAndTime.format(dateAndTime.getTime()));
		Log.e(TAG, mYear + "年" + mMonth + "月" + mDay + "日" + "是" + edtPersonalInfoName.getText().toString() + "的生日");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(TAG, "data = " + data);
		// Accepts only the picker's request code and needs the "photoPath" extra; a cancelled
		// picker returns no data and changes nothing.
		if (requestCode == 303 && data != null && data.getExtras() != null) {
			String path = data.getExtras().getString("photoPath");
			Log.e(TAG, "onActivityResult返回path ==" + String.valueOf(path));
			if (path != null && !path.equals("")) {
				imageViewShow(path);
			}

		}
	}

	private void imageViewShow(String path) {
		Log.e(TAG, "imageViewShow返回path ==" + String.valueOf(path));
		userPhotoPath = path;
		imageLoader.displayImage("file://" + userPhotoPath, imgPresonalUserPic, ImageLoaderHelper.getRoundImageOptions());
	}

}
