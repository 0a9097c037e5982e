/*
 * Registers an account by phone number using two server calls. The first requests an SMS code,
 * returns an sid and starts a 60-second countdown on the code button. The second sends the phone,
 * that sid, the typed code and the Base64-encoded password. The countdown Runnable re-posts itself
 * on mHandler and shares identify_code_time with the request method, which will not ask again
 * until the counter is back at 60. After a successful registration the returned usrid and auid are
 * stored in shared preferences, and the profile-completion screen opens with the phone and the
 * plain password.
 */
package com.lorlarix.qmjy.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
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
import com.lorlarix.qmjy.bean.login.RegisterBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.LogUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;

/**
 * 注册：手机号 + 短信验证码 + 密码，成功后完善资料
 */
public class RegisterActivity extends BaseActivity {
	@ViewInject(R.id.edt_phone)
	private EditText edt_phone;
	@ViewInject(R.id.edt_identifyCode)
	private EditText edt_identifyCode;
	@ViewInject(R.id.edt_password)
	private EditText edt_password;
	@ViewInject(R.id.tv_getIdentifyCode)
	private TextView tv_getIdentifyCode;

	private static final String URL = "https://api.app.example/ybnapi.php";
	/** 获取验证码返回的sid */
	private RegisterBean step_one = new RegisterBean();
	/**
	 * Seconds left before another code may be requested. 60 means idle, and any lower value means
	 * a countdown is still running.
	 */
	private int identify_code_time = 60;
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title, "注册", tv_global_right, "");
	}

	@OnClick({ R.id.tv_getIdentifyCode, R.id.tv_show_password, R.id.btn_commit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_getIdentifyCode:
			getIdentifyCodeFromNet();
			break;
		case R.id.tv_show_password:
			ActivityUtil.togglePasswordShow(edt_password);
			break;
		case R.id.btn_commit:
			register();
			break;
		default:
			break;
		}
	}

	/**
	 * Emptiness is checked before format, so an empty field shows only the empty-number message.
	 * Each failure shows its message and returns false.
	 */
	private boolean checkPhone(String phone) {
		if (!TextUtil.isNotNull(phone)) {
			LogUtil.showMsg("手机号不能为空");
			return false;
		}
		if (!TextUtil.verifyPhoneNumber(phone)) {
			LogUtil.showMsg("手机号不合法");
			return false;
		}
		return true;
	}

	/** 请求验证码,成功后开始60秒倒计时 */
	private void getIdentifyCodeFromNet() {
		String phone = edt_phone.getText().toString().trim();
		// A counter below 60 means the countdown from an earlier request is still running, so the
		// click is ignored.
		if (identify_code_time < 60 || !checkPhone(phone)) {
			return;
		}
		MyMap m = new MyMap("user", "fgtpwda");
		m.put("mob", phone);
		HttpUtil.post(this, MyProgressDialog.MSGType.IS_GETCODE, URL, m, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				// step_one is replaced whatever rst says. register later sends its sid, so
				// registering before any code request sends the sid of the bean created with the
				// field.
				step_one = new Gson().fromJson(response.result.toString(), RegisterBean.class);
				MyProgressDialog.dimessDialog();
				ActivityUtil.identifyJsonCode(step_one.getRst());
				// Only rst "0" starts the countdown. Any other code leaves the button usable at
				// once.
				if ("0".equals(step_one.getRst())) {
					mHandler.post(countDown);
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				MyProgressDialog.dimessDialog();
			}
		});
	}

	/**
	 * Each run decrements first, so from 60 the button shows 59s, then drops one step per second
	 * down to 0s. The next run takes the counter to -1, resets it to 60 and restores the label, so
	 * new requests stay blocked for about 60 seconds.
	 */
	private Runnable countDown = new Runnable() {
		@Override
		public void run() {
			identify_code_time--;
			if (identify_code_time < 0) {
				identify_code_time = 60;
				tv_getIdentifyCode.setText("获取验证码");
			} else {
				tv_getIdentifyCode.setText(identify_code_time + "s");
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	private void register() {
		final String phone = edt_phone.getText().toString().trim();
		if (!checkPhone(phone)) {
			return;
		}
		String code = edt_identifyCode.getText().toString().trim();
		if (!TextUtil.isNotNull(code)) {
			LogUtil.showMsg("验证码不能为空");
			return;
		}
		final String pwd = edt_password.getText().toString().trim();
		// Length is checked after trimming. "12345" (5 characters) and any 13-character password
		// are refused, while lengths 6 through 12 pass.
		if (pwd.length() > 12 || pwd.length() < 6) {
			LogUtil.showMsg("请输入6到12位密码");
			return;
		}
		MyMap m = new MyMap("user", "regib");
		m.put("mob", phone);
		m.put("sid", step_one.getSid());
		m.put("rid", code);
		// npwd and rpwd carry the same encoded value, because the screen has only one password
		// field.
		m.put("npwd", TextUtil.CCEncodeBase64(pwd));
		m.put("rpwd", TextUtil.CCEncodeBase64(pwd));
		HttpUtil.post(this, MyProgressDialog.MSGType.IS_REGISTING, URL, m, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				RegisterBean bean = new Gson().fromJson(response.result.toString(), RegisterBean.class);
				MyProgressDialog.dimessDialog();
				ActivityUtil.identifyJsonCode(bean.getRst());
				if ("0".equals(bean.getRst())) {
					// 完善资料页上传头像、昵称等要用到
					SharePreferenceUtil.setU_id(mContext, bean.getUsrid());
					SharePreferenceUtil.setU_oauth(mContext, bean.getAuid());
					Bundle bundle = new Bundle();
					bundle.putString("phone", phone);
					bundle.putString("pwd", pwd);
					// The phone and the unencoded password travel on in the bundle. finish removes
					// this screen from the back stack, so back does not return to it.
					ActivityUtil.openActivity(mContext, PerfectInformationActivity.class, bundle);
					finish();
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				MyProgressDialog.dimessDialog();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Drops a pending countdown step, so the Runnable, which holds this activity and its
		// views, does not run after destruction.
		mHandler.removeCallbacks(countDown);
		super.onDestroy();
	}
}
