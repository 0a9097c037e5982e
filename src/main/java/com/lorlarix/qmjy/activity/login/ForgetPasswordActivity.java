/*
 * Resets a forgotten password in two requests to the same endpoint. Tapping the code link
 * validates the phone number and posts a "fgtpwda" request. Each successful reply is parsed into
 * step_one, and an rst of "0" also starts a countdown thread that posts the remaining seconds to
 * mHandler, which relabels the link and re-enables it at the end. Tapping commit validates the
 * phone, code and password, then posts a "fgtpwdb" request carrying step_one's sid with the typed
 * code and the encoded password. When that reply's rst is "0", the screen finishes, the login
 * flag, encoded password, phone and user id are written to preferences on a background thread, and
 * the login screen is opened.
 */
package com.lorlarix.qmjy.activity.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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

public class ForgetPasswordActivity extends BaseActivity {
	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	@ViewInject(R.id.edt_phone)
	private EditText edt_phone;
	@ViewInject(R.id.tv_show_password)
	private TextView tv_show_password;
	@ViewInject(R.id.btn_commit)
	private Button btn_commit;
	@ViewInject(R.id.edt_identifyCode)
	private EditText edt_identifyCode;
	@ViewInject(R.id.edt_password)
	private EditText edt_password;
	@ViewInject(R.id.tv_getIdentifyCode)
	private TextView tv_getIdentifyCode;
	/**
	 * Blocks a second code request once one has succeeded and its countdown is running. It is set
	 * when a reply's rst is "0" and cleared only by mHandler when the countdown reaches -1.
	 */
	private boolean haveSendIdentifyCode;
	private Context mContext;
	/**
	 * 第一次请求rid返回的bean
	 */
	private RegisterBean step_one = new RegisterBean();
	/**
	 * 第二次提交返回的bean
	 */
	private RegisterBean step_two = new RegisterBean();

	/**
	 * Injection must run after setContentView so the annotated fields and click bindings find
	 * their views. The header setup and initView use those fields, so they come after it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		ViewUtils.inject(this);
		mContext = this;
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title, "忘记密码", tv_global_right, "");
		initView();
	}
	
	/**
	 * Dispatches on the clicked view's id; bound ids not matched below fall to default and do
	 * nothing. The code link sends a request only when isHaveNet reports an available network.
	 */
	@OnClick({2131361928, 2131361929, 2131361931, 2131361930, 2131361932, 2131361933})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.tv_getIdentifyCode:
			if(isHaveNet(this)){
				getIdentifyCodeFromNet();
			}else{
				LogUtil.showMsg("当前网络不可用");
			}
			break;
		case R.id.tv_show_password:
			ActivityUtil.togglePasswordShow(edt_password);
			break;
		case R.id.btn_commit:
			commit();
			break;

		default:
			break;
		}
	}

	private void initView() {
		edt_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	}

	/**
	 * Checks run in order and stop at the first failure with a message: empty phone, malformed
	 * phone, empty code, then a password that is empty or outside 6 to 12 characters after
	 * trimming. For example, "abc12" (5 characters) is rejected and "abc123" passes. The code is
	 * only checked for being non-empty.
	 */
	private void commit() {
		/**手机号*/
		final String phone = getPhoneNumber();
		//验证手机号
		if(!TextUtil.isNotNull(phone)){
			LogUtil.showMsg("手机号码不能为空");
			return;
		}
		if(!TextUtil.verifyPhoneNumber(phone)){
			LogUtil.showMsg("手机号码不正确");
			return;
		}
		//验证验证码
		final String code = getIdentifyCode();
		if(!TextUtil.isNotNull(code)){
			LogUtil.showMsg("验证码不能为空");
			return;
		}
		//再次提交
		/**密码 6-12*/
		final String pwd = getPassword();
		//判断密码 为空提示
		if(!TextUtil.isNotNull(pwd)){
			LogUtil.showMsg("密码不能为空");
			return;
		}
		//判断密码6-12位
		else if(pwd.length() > 12 || pwd.length()< 6){
			LogUtil.showMsg("请输入6到12位密码");
			return;
		}
		
		// sid comes from the last code-request reply parsed into step_one, or from the empty bean
		// the field starts with if no reply has arrived. The same encoded password fills both npwd
		// and rpwd.
		MyMap m = new MyMap("user", "fgtpwdb");
		m.put("mob", phone);
		m.put("sid", step_one.getSid());
		m.put("rid", code);
		String base64Pwd = TextUtil.CCEncodeBase64(pwd);
		m.put("npwd", base64Pwd);
		m.put("rpwd", base64Pwd);
		
		HttpUtil.post(this, MyProgressDialog.MSGType.IS_UPDATING, "https://api.app.example/ybnapi.php", m, new RequestCallBack<Object>() {
			@Override
			public void onFailure(HttpException exception, String msg) {
				// On failure only the progress dialog is closed; step_two keeps its previous value
				// and this callback shows no message.
				MyProgressDialog.dimessDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				//转换第二次成功后的bean
				step_two = new Gson().fromJson(response.result.toString(), RegisterBean.class);
				MyProgressDialog.dimessDialog();
				//判断错误信息
				ActivityUtil.identifyJsonCode(step_two.getRst());
				//保存
				if (step_two.getRst().equals("0")) {
					// finish() is called before the preference thread starts and before the login
					// screen is opened; the rest of this callback still runs after it.
					finish();
					/***保存登录状态和用户信息*/
					new Thread(){
						public void run() {
							SharePreferenceUtil.setLogin(mContext, true);
							SharePreferenceUtil.setU_password(mContext, base64Pwd);
							/***手机号*/
							SharePreferenceUtil.setU_phone(mContext, phone);
							/***用户ID*/
							SharePreferenceUtil.setU_id(mContext, step_two.getUsrid());
						};
					}.start();
					ActivityUtil.openActivity(mContext, LoginActivity.class);
				}

			}
	 	});
				
	}
	/**
	 * 请求验证码,成功后开始60秒倒计时
	 */
	private void getIdentifyCodeFromNet() {
		// While a code has been sent and its countdown runs, taps are ignored without a message.
		// The phone is checked for emptiness and then format before any request, and each failure
		// shows its own message.
		if(!haveSendIdentifyCode){
			//手机号码
			 String phone = getPhoneNumber();
			//验证手机号
			if(TextUtil.isNotNull(phone)){
				if(TextUtil.verifyPhoneNumber(phone)){
					//验证码
					String url = "https://api.app.example/ybnapi.php";
					MyMap m = new MyMap("user", "fgtpwda");
					/**手机号*/
					m.put("mob", phone);
					HttpUtil.getHttpUrl(url, m );
					HttpUtil.post(this, null,url,m, new RequestCallBack<Object>() {
						@Override
						public void onFailure(HttpException exception, String msg) {
							MyProgressDialog.dimessDialog();
						}

						@Override
						public void onSuccess(ResponseInfo<Object> response) {
							//取出json字符串
							String json_str = response.result.toString();
							//通过json字符串转换成bean
							step_one = new Gson().fromJson(json_str, RegisterBean.class);
							MyProgressDialog.dimessDialog();
							//判断错误信息
							ActivityUtil.identifyJsonCode(step_one.getRst());
							// The second condition stops a reply that arrives while a countdown is
							// already running from starting another countdown thread.
							if(step_one.getRst().equals("0") && !haveSendIdentifyCode){
								haveSendIdentifyCode = true ;
								// The link stays unclickable until mHandler receives the final
								// negative value.
								tv_getIdentifyCode.setClickable(false);
								//验证码倒计时
								new Thread(
										new Runnable() {

											@Override
											public void run() {

												int time = identify_code_time;
												// Worked trace: time starts at 60 and is decremented
												// before each one-second sleep. mHandler therefore
												// receives 59, 58, … 0 and finally -1, about 61
												// seconds in all, and -1 ends the loop and triggers
												// the reset.
												while(time >=0){
													try {
														haveSendIdentifyCode = true ;
														time -- ;
														Thread.sleep(1000);
														mHandler.sendEmptyMessage(time);
													} catch (InterruptedException e) {
														e.printStackTrace();
													}
												}

											}
										}
										).start();
							}
						}
					});
				}else{
					LogUtil.showMsg("手机号码不正确");
				}
				
			}else{
				LogUtil.showMsg("手机号码不能为空");
			}
		}

	}

	/**
	 * Start value the countdown thread reads once when it begins; mHandler sets it back to 60 at
	 * each reset.
	 */
	private int identify_code_time = 60;
	//点击获取验证码,将获取验证码这个按钮当做定时器使用
	private Handler mHandler = new Handler() {
		// mHandler is built with the no-argument Handler constructor while the activity is
		// constructed, so these label updates run on that thread's looper rather than on the
		// countdown thread.
		public void handleMessage(Message msg) {
			int time = msg.what;
			/*设置文本*/
			if(time < 0){
				tv_getIdentifyCode.setText("获取验证码");
				tv_getIdentifyCode.setClickable(true);
				identify_code_time = 60 ;
				haveSendIdentifyCode = false ;
			}else{
				tv_getIdentifyCode.setText(time+"s");
			}
		};
	};
	/**
	 * 获取手机号
	 */
	private String getPhoneNumber() {
		// Trimmed, so a number typed with surrounding spaces still passes validation.
		return edt_phone.getText().toString().trim();
	}
	/**
	 * 获取用户密码
	 */
	private String getPassword() {
		// Trimmed, so leading or trailing spaces reach neither the length check nor the encoded
		// value.
		return edt_password.getText().toString().trim();
	}
	/**
	 * 获取验证码
	 */
	private String getIdentifyCode() {
		return edt_identifyCode.getText().toString().trim();
	}
	
	/**
	 * Returns false when the connectivity service is missing or there is no active network.
	 * Otherwise it returns the active network's isAvailable().
	 */
	private static boolean isHaveNet(Context context) {
        boolean bisConnFlag = false;
        ConnectivityManager conManagertest = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conManagertest != null) {
                NetworkInfo networkinfo = conManagertest.getActiveNetworkInfo();
                if (networkinfo != null) {
                        bisConnFlag = networkinfo.isAvailable();
                }
        }
        return bisConnFlag;
	}
}
