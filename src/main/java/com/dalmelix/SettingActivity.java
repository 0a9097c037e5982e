/*
 * Settings hub screen: each row opens another settings screen, the back button closes this one,
 * the exit row asks to confirm logout, and the upgrade row checks for a new version. The check
 * runs on a background task and compares the installed version name with the server's. If they
 * differ, it asks the user before queuing a second task that downloads the package. Download
 * progress reaches a main-looper handler that drives the one progress dialog built in onCreate.
 * When the download finishes, the file's signatures are compared with this app's before the system
 * installer is opened.
 */
package com.dalmelix;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.bean.UpdateAPKBean;
import com.dalmelix.util.FileUtils;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.L;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "SettingActivity";
	/**
	 * Preferences file name; the new-message settings fragment opens its SPUtils with it.
	 */
	public static final String PREFS_FILE_NAME = "share_data_setting";
	/**
	 * 设置铃声
	 */
	public static final String PREFS_NOTIFY_SOUND = "prefs_notify_sound";
	/**
	 * 好友验证
	 */
	public static final String PREFS_NEED_VERIFY = "SettingNotifFragment.PREFS_NEED_VERIFY";

	/**
	 * 按昵称查找
	 */
	public static final String PREFS_SEARCH_BY_NAME = "SettingNotifFragment.PREFS_SEARCH_BY_NAME";

	private Context mContext = this;

	/**
	 * Folder and file name under FileUtils.SDPATH; the download and the install both build the
	 * path from these fields, so the two always agree.
	 */
	private String path = "dalmelix/";
	private String apkName = "dalmelix.apk";

	private ProgressDialog mpDialog;
	/**
	 * True from the moment a download is queued until the handler receives the finished or error message.
	 * While true, the upgrade entry refuses to start another download.
	 */
	private boolean isUpdate = false;
	private boolean mConfirmUpdateApk = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_setting_layout);
		setHeader();
		checkNet(mContext, findViewById(R.id.layout_head_tips));

		// The dialog is configured once here, so the confirm listener in update only has to change
		// the title and show it.
		mpDialog = new ProgressDialog(mContext);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置水平进度条
		mpDialog.setTitle("提示");
		mpDialog.setMessage("正在下载中，请稍后");

		mpDialog.setIndeterminate(false);// 显示确定的进度

		// Back or the background-download button only hides the dialog; the download task keeps
		// running, and the handler still installs the file when it finishes.
		mpDialog.setCancelable(true);// 是否可以通过返回键关闭进度条

		mpDialog.setProgress(0);// 设置初始状态
		mpDialog.incrementProgressBy(1);// 进度加一
		mpDialog.setButton("后台下载", new android.content.DialogInterface.OnClickListener() {// 添加按钮 后台下载
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		findViewById(R.id.layout_setting_alerts).setOnClickListener(this);
		findViewById(R.id.layout_setting_updatePassword).setOnClickListener(this);
		findViewById(R.id.layout_setting_feedback).setOnClickListener(this);
		findViewById(R.id.layout_setting_about).setOnClickListener(this);
		findViewById(R.id.layout_setting_privacy).setOnClickListener(this);
		findViewById(R.id.layout_setting_general).setOnClickListener(this);
		findViewById(R.id.layout_setting_upgrade).setOnClickListener(this);
		findViewById(R.id.btn_exit).setOnClickListener(this);

	}

	private void setHeader() {
		Button backButton = (Button) findViewById(R.id.dalmelix_top_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.dalmelix_top_left_back_btn);
		backButton.setOnClickListener(this);
		((TextView) findViewById(R.id.dalmelix_top_title)).setText("设置");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_setting_alerts) {
			// 设置提醒

			L.d("设置提醒");
			startActivity(new Intent(mContext, SettingNotifActivity.class));
		} else if (id == R.id.layout_setting_updatePassword) {

			// 修改密码
			startActivity(new Intent(mContext, SettingUpdatePasswordActivity.class));
		} else if (id == R.id.layout_setting_feedback) {
			// 意见反馈
			startActivity(new Intent(mContext, SettingFeedbackActivity.class));
		} else if (id == R.id.layout_setting_about) {
			// 关于

			startActivity(new Intent(mContext, AboutUsActivity.class));

		} else if (id == R.id.layout_setting_general) {
			// 通用设置
			startActivity(new Intent(mContext, SettingCommonActivity.class));

		} else if (id == R.id.layout_setting_privacy) {
			// 隐私设置

			startActivity(new Intent(mContext, SettingPrivateActivity.class));

		} else if (id == R.id.layout_setting_upgrade) {
			// 升级
			if (isUpdate) {

				Toast.makeText(mContext, "正在更新...", Toast.LENGTH_SHORT).show();
			} else {
				// isUpdate is set only once a download is queued, so the version check itself can
				// be started again before the user confirms.
				update();

			}

		} else if (id == R.id.btn_exit) {

			showExitDialog();
		} else if (id == R.id.dalmelix_top_left) {
			finish();

		}
	}

	/**
	 * Queues a task that asks the server for update info, passing "android" and the current
	 * version name, and parses the reply; every toast or dialog goes through runOnUiThread.
	 */
	private void update() {

		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int num) {
			}

			@Override
			public void execute() {

				String jsonStr = IMNetUtil.updateAPK(mContext, "android", IMToolsUtil.getVersionName(SettingActivity.this.mContext));
				// A null bean is passed to onException, and a non-zero errcode shows the retry
				// toast.
				final UpdateAPKBean bean = IMParserJson.updateAPK(jsonStr);
				if (bean != null) {
					if (bean.getErrcode() == 0) {
						// Version names are compared as exact strings, so any difference offers
						// the download, whether the server's is newer or not; local "1.2" against
						// server "1.2.0" counts as different.
						if (IMToolsUtil.getVersionName(SettingActivity.this.mContext).equals(bean.getVersion())) {
							SettingActivity.this.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(SettingActivity.this.mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
								}
							});
						} else {
							SettingActivity.this.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// Only the confirm button gets a listener here; it retitles
									// and shows the progress dialog before queuing the download,
									// so the first progress messages land on a visible dialog.
									showConfirmDailog(SettingActivity.this.mContext, "更新提示", bean.getUpdate_log(), "下载更新", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											mpDialog.setTitle("正在下载更新");
											mpDialog.show();

											downloadApk(bean.getUpload_url());
										}
									});
								}
							});
						}
					} else {
						SettingActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(SettingActivity.this.mContext, "更新出错，请尝试重新更新", Toast.LENGTH_SHORT).show();

							}
						});
					}
				} else {
					SettingActivity.this.onException(new Exception());
				}
			}

		});
	}

	/**
	 * isUpdate is set before queuing, so the upgrade row is blocked even while the task waits to
	 * run; downFile reports back through handler.
	 */
	private void downloadApk(final String url) {
		isUpdate = true;
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int num) {
			}

			@Override
			public void execute() {
				FileUtils fu = new FileUtils();
				fu.downFile("http://" + url, path, apkName, handler);

			}
		});
	}

	/**
	 * Bound to the main looper, so the dialog is touched on the UI thread whatever thread downFile
	 * posts from; what 0 sets the maximum, 1 updates progress, 2 finishes and installs, -1 reports
	 * an error, and other codes are ignored.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					mpDialog.setMax(100);
					break;
				case 1:
					// arg1 is the total and arg2 the amount done, scaled to 0–100 with integer
					// division: arg1 = 2048 and arg2 = 512 give 25, while 2047 of 2048 gives 99.
					int result = msg.arg2 * 100 / msg.arg1;
					mpDialog.setProgress(result);
					break;

				case 2:
					mpDialog.setMessage("文件下载完成");
					Toast.makeText(mContext, "下载成功", Toast.LENGTH_SHORT).show();
					// The isShowing check covers a dialog the user has already hidden with back or
					// the background button.
					if (mpDialog != null && mpDialog.isShowing())
						mpDialog.cancel();
					// Cleared before installing, so a failed signature check still lets the user
					// retry.
					isUpdate = false;
					installApk(FileUtils.SDPATH + path + apkName);

					break;
				// The message changes and isUpdate is cleared so the user can try again; the dialog
				// stays open so the user can read the error.
				case -1:
					String error = msg.getData().getString("error");
					mpDialog.setMessage(error);
					isUpdate = false;
					break;

				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Opens the installer only if the file passes isSignedLikeThisApp, then hands a file URI to
	 * the system package installer through ACTION_VIEW; NEW_TASK starts the installer in its own
	 * task.
	 */
	private void installApk(String path) {

		Log.e("download", "apk路径： " + path);
		if (!isSignedLikeThisApp(path)) {
			Toast.makeText(mContext, "安装包校验失败，请尝试重新更新", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * True only if the archive parses, carries at least one signature, declares this app's package
	 * name, and has exactly the same set of signatures as the installed app. Because sets are
	 * compared, order and duplicates don't matter. A NameNotFoundException yields false instead of
	 * propagating.
	 */
	private boolean isSignedLikeThisApp(String apkPath) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0 || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installed.signatures)).equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Confirm-logout dialog. OK clears the stored id, email, password, avatar and the remembered-password
	 * tick, resets gender to "0", then opens login and closes this screen.
	 */
	private void showExitDialog() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.layout_dialog_exit, null);
		final Dialog exitDialog = new Dialog(this);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.layout_dialog_exit);

		TextView txtExit = (TextView) exitDialog.findViewById(R.id.txt_file_title);
		txtExit.setText("退出登录");

		TextView btn_determine = (TextView) exitDialog.findViewById(R.id.bt_ok);
		TextView btn_cancel = (TextView) exitDialog.findViewById(R.id.bt_cancel);

		btn_determine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IMSharedUtil.setUserId(SettingActivity.this.mContext, "");
				IMSharedUtil.setUserEmail(SettingActivity.this.mContext, "");
				IMSharedUtil.setUserPassword(SettingActivity.this.mContext, "");
				IMSharedUtil.setAvaTar(SettingActivity.this.mContext, "");
				IMSharedUtil.setUserGender(SettingActivity.this.mContext, "0");
				// The remembered-password flag lives in its own preferences file, apart from
				// IMSharedUtil's values; commit writes it synchronously before the login screen
				// opens.
				getSharedPreferences("user_login_info", MODE_PRIVATE).edit().putBoolean("password_remembered", false).commit();
				SettingActivity.this.startActivity(new Intent(SettingActivity.this.mContext, LoginActivity.class));
				SettingActivity.this.finish();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});
		exitDialog.show();
	}

}
