/*
 * Settings screen whose visible rows depend on the login state stored through SharePreferenceUtil.
 * initView hides the change-password row for third-party logins, and hides both the logout button
 * and the change-password row when no one is logged in. Clicks open the change-password or
 * about-us screens, or log the user out and return to SlidingActivity.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelix.AboutUsActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.activity.SlidingActivity;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;

/**
 * 设置活动
 * 
 * @description:设置活动
 */
public class SettingActivity extends BaseActivity {

	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	@ViewInject(R.id.btn_quit_login)
	private Button btn_quit_login;
	@ViewInject(R.id.tv_changePwd)
	private TextView tv_changePwd;
	@ViewInject(R.id.linear_changePwd)
	private LinearLayout layout_changePwd;
	@ViewInject(R.id.tv_aboutUs)
	private TextView tv_aboutUs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settting);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title,"设置", tv_global_right,"");
		initView();
	}

	/**
	 * Runs only from onCreate, so a login change made while this screen is open shows only after
	 * the activity is created again.
	 */
	private void initView() {
		if (SharePreferenceUtil.isLogined(this)) { // 用户处于登录状态
			if (SharePreferenceUtil.isThirdLogin(this)) {
				layout_changePwd.setVisibility(View.GONE);// 第三方用户无法修改密码
			}
		} else { // 用户处于未登录状态
			btn_quit_login.setVisibility(View.GONE);
			layout_changePwd.setVisibility(View.GONE);
		}
	}

	/**
	 * The three ids are bound to this method by ViewUtils.inject in onCreate, which must run
	 * before any click can arrive.
	 */
	@OnClick({ R.id.tv_changePwd, R.id.tv_aboutUs, R.id.btn_quit_login })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_changePwd:
			ActivityUtil.openActivity(this, ChangePasswordActivity.class);
			break;
		case R.id.tv_aboutUs:
			ActivityUtil.openActivity(this, AboutUsActivity.class);
			break;
		case R.id.btn_quit_login:
			// The login flag is cleared before SlidingActivity is opened, so that screen starts in
			// the logged-out state.
			SharePreferenceUtil.setLogin(mContext, false);
			ActivityUtil.openActivity(this, SlidingActivity.class);
			ActivityUtil.closeAllActivities();
			break;
		default:
			break;
		}
	}
}
