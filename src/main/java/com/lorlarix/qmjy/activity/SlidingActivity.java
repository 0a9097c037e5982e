/*
 * Main screen activity that hosts a three-pane sliding menu with left, right and center fragments.
 * When it is started with the other_login extra, it first shows a modal dialog that offers either
 * going to the login screen or logging in again with stored credentials. onCreate registers the
 * activity with ActivityUtil and EventBus, builds the panes in init and starts a background region
 * load, and onDestroy undoes both registrations. Static fields let other classes reach the latest
 * instance and open fragment transactions, so getFragmentTransaction works only after init has
 * run.
 */
package com.lorlarix.qmjy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.login.LoginActivity;
import com.lorlarix.qmjy.activity.personalcenter.CreateGroupXuQiuActivity;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.fragment.centerview.ViewPageFragment;
import com.lorlarix.qmjy.fragment.leftview.LoginFragment;
import com.lorlarix.qmjy.fragment.rightview.RightFragment;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.FileUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.view.slidingmenu.SlidingMenu;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SlidingActivity extends FragmentActivity {
	SlidingMenu mSlidingMenu;
	LoginFragment leftFragment;
	RightFragment rightFragment;
	ViewPageFragment viewPageFragment;
	/**
	 * Set in onCreate and returned by getInstance, so it points at the most recently created
	 * instance; the re-login callback also writes preferences through it.
	 */
	private static Context context;
	/**
	 * Assigned in init; callers of getFragmentTransaction must not run before that, or the field
	 * is still null.
	 */
	static FragmentManager mFragmentManager;
	static FragmentTransaction transaction;

	public static Context getInstance() {
		return context;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // Registered before anything else, so the close-all calls below also cover this instance.
	    ActivityUtil.addActivity(this) ;

	    super.onCreate(savedInstanceState);

		// With other_login=true, a non-cancelable dialog is shown over the active activity before
		// the normal layout is set up.
		if (getIntent().getBooleanExtra("other_login", false)) {
			Activity activeActivity = ActivityUtil.getActiveActivity(this);
			// With no live activity to host the dialog, onCreate returns here and skips
			// setContentView, EventBus registration and init entirely.
			if (null == activeActivity || activeActivity.isDestroyed()) {
				return;
			}

			final Dialog dialog = new Dialog(ActivityUtil.getActiveActivity(this), R.style.alertdialog);
			// Both flags make the two buttons the only way to leave the dialog.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			View view = View.inflate(this, R.layout.layout_dialog_other_login, null);

			view.findViewById(R.id.tv_dialog_otherLogin_ok).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					System.gc();

					//关闭之前所有的activity,开启LoginActivity
					ActivityUtil.closeAllActivities();
					// The order is to close every tracked activity, then wipe the stored user
					// info, then open LoginActivity from this instance.
					SharePreferenceUtil.removeAllUserInfo(SlidingActivity.this);
					ActivityUtil.openActivity(SlidingActivity.this, LoginActivity.class);
				}
			});
			view.findViewById(R.id.tv_dialog_otherLogin_relogin).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					//记载登录过程
					reLogin();
				}

				private void reLogin() {
					// The request carries the phone number and password stored in preferences.
					MyMap m1 = new MyMap("user", "login");
					m1.put("mob", SharePreferenceUtil.getU_phone(context));
					m1.put("pwd", SharePreferenceUtil.getU_password(context));

					HttpUtil.getHttpUrl("https://api.service.example/api.php", m1);
					HttpUtil.post(SlidingActivity.this, MyProgressDialog.MSGType.IS_LOGINING, "https://api.service.example/api.php", m1, new RequestCallBack<Object>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							MyProgressDialog.dimessDialog();
							ToastUtils.showMessage("登录失败");
						}

						@Override
						public void onSuccess(ResponseInfo<Object> result) {
								Gson gson = new Gson();
								// The response body is parsed into a UserBean. identifyJsonCode
								// gets the rst code before the progress dialog is dismissed, and
								// only rst "0" counts as success; any other value shows the
								// failure toast.
								UserBean lBean= gson.fromJson(result.result.toString(), UserBean.class);
								ActivityUtil.identifyJsonCode(lBean.getRst());
								MyProgressDialog.dimessDialog();
								if(lBean.getRst().equals("0")){
								  // On success all tracked activities are closed, the auid is
								  // stored and the login flag is set before a new SlidingActivity
								  // is opened.
								  ActivityUtil.closeAllActivities();
								  //存入uoauth值,只是在每次登录时处理一次
								  SharePreferenceUtil.setU_oauth(context, lBean.getAuid());
								  SharePreferenceUtil.setLogin(context, true);
								  ToastUtils.showMessage("登录成功");
								  ActivityUtil.openActivity(context, SlidingActivity.class);
								}else{
								  ToastUtils.showMessage("登录失败");
								}
	                
						}
					});
				}
			});
			TextView content = (TextView)view.findViewById(R.id.tv_dialog_otherLogin_content) ;

			// The hh pattern is the 12-hour field with no AM/PM marker, so 14:30:05 minus the 1000
			// ms below formats as 02:30:04.
			SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd hh:mm:ss");

			Date date = new Date((new Date()).getTime() - 1000);

			String date1 = format.format(date);
			// The formatted time fills the placeholder in the tips string.
			content.setText(String.format(getResources().getString(R.string.string_other_login_tips),date1)) ;


			dialog.setContentView(view);

			dialog.show();
		}

		context = this;
		// When this preference flag is set, CreateGroupXuQiuActivity is opened with is_daoyan=true
		// before this activity sets its own layout.
		if (SharePreferenceUtil.getU_ISDAOYAN(this)) {
			Bundle b = new Bundle();
			b.putBoolean("is_daoyan", true);
			ActivityUtil.openActivity(this, CreateGroupXuQiuActivity.class, b);
		}
		setContentView(R.layout.main);
		// Balanced by unregister in onDestroy; posted events arrive in onEvent.
		EventBus.getDefault().register(this) ;

		init();

		initListener();

		initCityList();
	}

	private void initCityList() {
		// Region data is read on a plain background thread so asset parsing stays off the UI
		// thread; nothing waits for it to finish.
		new Thread(){
			@Override
			public void run() {
				FileUtil.readRegionsFromAsset();
			}
		}.start();
	}

	public static FragmentTransaction getFragmentTransaction() {
		return mFragmentManager.beginTransaction();
	}

	private void init() {
		mFragmentManager = getSupportFragmentManager();
		mSlidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
		mSlidingMenu.setLeftView(getLayoutInflater().inflate(
				R.layout.left_frame, null));
		mSlidingMenu.setRightView(getLayoutInflater().inflate(
				R.layout.right_frame, null));
		mSlidingMenu.setCenterView(getLayoutInflater().inflate(
				R.layout.center_frame, null));
		// All three panes are replaced in one transaction, so they are committed together.
		transaction = getSupportFragmentManager().beginTransaction();
		leftFragment = new LoginFragment();
		transaction.replace(R.id.left_frame, leftFragment);

		rightFragment = new RightFragment();

		transaction.replace(R.id.right_frame, rightFragment);
		viewPageFragment = new ViewPageFragment();
		transaction.replace(R.id.center_frame, viewPageFragment);
		transaction.commit();
	}

	public void initListener() {

	}

	public void showLeft() {
		mSlidingMenu.showLeftView();
	}

	public void showRight() {
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		ActivityUtil.removeActivity(this) ;
	}

	/**
	 * EventBus delivers posted Strings here: other_login_tip sets the login flag to true,
	 * other_login_exit sets it to false, and any other string is ignored.
	 */
	public void onEvent(String event) {
		if ("other_login_tip".equals(event)){
            SharePreferenceUtil.setLogin(context,true);
		}else if( "other_login_exit".equals(event)){
			SharePreferenceUtil.setLogin(context,false);
		}

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isDown = false;
		// Only the ACTION_DOWN of the back key is consumed by returning true; every other key
		// event goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			final Dialog dialog = new Dialog(this, R.style.main_pop_menu_dialog);
			View view = View.inflate(this, R.layout.exit_dialog_layout, null);

			view.findViewById(R.id.btn_slid_cancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			view.findViewById(R.id.btn_slid_exit).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					// finish is followed by System.exit, which ends the whole process and not just
					// this screen.
					System.exit(0);
				}
			});
			dialog.setContentView(view);
			Window win = dialog.getWindow();
			WindowManager.LayoutParams params = win.getAttributes();
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// Width is the screen width minus 60dp and height is a quarter of the screen height;
			// on a 1080 px wide screen at density 3 the width is 1080 - 180 = 900 px.
			params.width = metrics.widthPixels - Dp2Px(this, 60);
			params.height = metrics.heightPixels / 4;
			params.gravity = Gravity.CENTER;
			win.setWindowAnimations(R.style.myExitDialog);
			dialog.show();
			isDown = true;
		} else{
			isDown = super.onKeyDown(keyCode, event);
		}
		return isDown;
	}

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel; 13dp at density 1.5 gives 19.5 +
	 * 0.5 = 20.
	 */
	public int Dp2Px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

}
