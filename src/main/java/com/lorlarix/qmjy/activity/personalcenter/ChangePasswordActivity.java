/*
 * Resets a password by phone in two requests. Requesting a code posts the phone number, stores the
 * parsed reply in step_one and starts a background countdown that posts one message per second to
 * mHandler. Committing posts the phone, step_one's sid, the typed code and the Base64-encoded
 * password with a hash over those parameters, and parses the reply into step_two. Because the sid
 * comes from the last code reply, the code step has to run before commit. On a "0" result the
 * screen closes and the login details are saved on a worker thread.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

/**
 * @Description 修改密码界面
 *
 */
public class ChangePasswordActivity extends BaseActivity {
	/** 手机号*/
	@ViewInject(R.id.edt_phone)
	private EditText edt_phone;
	
	/** 密码*/
	@ViewInject(R.id.edt_password)
	private EditText edt_password;
	
	/** 验证码*/
	@ViewInject(R.id.edt_identifyCode)
	private EditText edt_identifyCode;
	/** 获取验证码*/
	@ViewInject(R.id.tv_getIdentifyCode)
	private TextView tv_getIdentifyCode;
	
	/** 显示密码*/
	@ViewInject(R.id.tv_show_password)
	private TextView tv_show_password;
		
	@ViewInject(R.id.tv_changePwd)
	private TextView tv_changePwd;
	
	@ViewInject(R.id.btn_commit)
	private Button btn_commit;
	
	//修改密码流程分为两步 - 首先是获取SID，然后因SID跟提交密码
	private RegisterBean step_one = new RegisterBean();
	/**
	 * Replaced by the parsed commit reply; its rst decides whether the screen closes and its usrid
	 * is saved.
	 */
	private RegisterBean step_two = new RegisterBean();
	/**
	 * Kept so the worker thread in updatePwd can hand the activity to SharePreferenceUtil after
	 * finish.
	 */
	private Context mContext;
	
	@ViewInject(R.id.tv_global_left )
	private TextView tv_global_left;

	@ViewInject(R.id.tv_global_title )
	private TextView tv_global_title;
	
	@ViewInject(R.id.tv_global_right)
	public TextView tv_global_right;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		// Must follow setContentView so the @ViewInject fields and the @OnClick handler bind to
		// views of the inflated layout.
		ViewUtils.inject(this);
		mContext = this;
		
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title, "修改密码", tv_global_right, "");
	}

	@OnClick({R.id.tv_getIdentifyCode,R.id.tv_show_password,R.id.tv_getIdentifyCode,R.id.btn_commit})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_getIdentifyCode:
			//获取验证码
			getIdentifyCodeFromNet();
			break;
		case R.id.tv_show_password:
			//切换密码的明码与暗码
			ActivityUtil.togglePasswordShow(edt_password);
			break;
		case R.id.btn_commit:
			//修改密码
			updatePwd();
			break;
		default:
			break;
		}
	}
	
	
	/** 修改密码 */
	private void updatePwd(){
		// Each check below shows a message and returns, so no request is sent until phone, code
		// and password all pass.
		String phone = getPhoneNumber();
		if(!TextUtil.isNotNull(phone)){
			LogUtil.showMsg("手机号不能为空");
			return ;
		}
		if(!TextUtil.verifyPhoneNumber(phone)){
			LogUtil.showMsg("手机号不合法");
			return ;
		}
		String code = getIdentifyCode();
		if(!TextUtil.isNotNull(code)){
			LogUtil.showMsg("验证码不能为空");
			return ;
		}
		final String pwd = getPassword();
		if(!TextUtil.isNotNull(pwd)){
			LogUtil.showMsg("密码不能为空");
			return ;
		}
		// Length is checked on the trimmed text and both bounds are inclusive: "abc123" (6)
		// passes, while 5 or 13 characters are rejected.
		if(!(pwd.length()<=12 && pwd.length()>=6)){
			LogUtil.showMsg("请输入6到12位密码");
			return ;
		}
		String url = "https://api.example/ybnapi.php";
		MyMap m = new MyMap("user", "regib");
		m.put("mob", phone);//手机号
		m.put("sid", step_one.getSid());
		m.put("rid", code);
		m.put("npwd",TextUtil.CCEncodeBase64(pwd) );
		m.put("rpwd",TextUtil.CCEncodeBase64(pwd) );
		// The hash is computed before "hash" is added, so it covers only the preceding parameters
		// and not itself.
		String hashcode = TextUtil.decodeMap(m);
		m.put("hash",hashcode);
		HttpUtil.getHttpUrl(url, m);
		HttpUtil.post(this, MyProgressDialog.MSGType.IS_UPDATING, url, m,  new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> response) {
			 	String json_str = response.result.toString();
			 	step_two = new Gson().fromJson(json_str, RegisterBean.class);
			 	// The progress dialog is dismissed before the result code is inspected, so it
			 	// closes on every successful response whatever its rst.
			 	MyProgressDialog.dimessDialog();
			 	ActivityUtil.identifyJsonCode(step_two.getRst());
			 	if(step_two.getRst().equals("0")){
			 		finish();//结束页面
			 		// Preferences are written after finish on a separate thread; pwd is stored in
			 		// the same Base64 form that was sent as npwd.
			 		new Thread(){
			 			public void run() {
			 				SharePreferenceUtil.setLogin(mContext, true);//设置成登录状态
			 				SharePreferenceUtil.setU_password(mContext, TextUtil.CCEncodeBase64(pwd));//保存密码
			 				SharePreferenceUtil.setU_phone(mContext, phone);//保存手机号
			 				SharePreferenceUtil.setU_id(mContext, step_two.getUsrid());//保存用户id
			 			}
			 		}.start();
			 	}
				
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				MyProgressDialog.dimessDialog();
			}
		});
	}
	

	/** 标记是否已经获取了验证码 */
	private boolean haveSendIdentifyCode;
	/** 验证码可用时间 */
	private int identify_code_time=60;
	/** 从网络获取验证码 */
	private void getIdentifyCodeFromNet() {
		//验证电话号码
		if(!haveSendIdentifyCode){
			String phone = getPhoneNumber();
			//手机号不合法
			if(!TextUtil.isNotNull(phone)){
				LogUtil.showMsg("手机号不能为空");
				return ;
			}
			if(!TextUtil.verifyPhoneNumber(phone)){
				LogUtil.showMsg("手机号不合法");
				return ;
			}
			//请求网络
			String url = "https://api.example/ybnapi.php";
			MyMap m = new MyMap("user", "fgtpwda");
			m.put("mob", phone);//手机号
			String decodeHash = TextUtil.decodeMap(m);
			m.put("hash",decodeHash);
			HttpUtil.getHttpUrl(url, m);
			// The flag and the unclickable state are set before the request, so repeated taps do
			// nothing until mHandler resets them.
			haveSendIdentifyCode = true ;
			tv_getIdentifyCode.setClickable(false);
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
						// The count is decremented before each sleep: starting from 60 it posts
						// 59, 58, ... 0 and finally -1, which is 61 messages over about 61
						// seconds, with -1 ending the countdown.
						int time = identify_code_time;
						while(time>=0){
							try {
								haveSendIdentifyCode = true ;
								time-- ;
								Thread.sleep(1000);
								mHandler.sendEmptyMessage(time);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							
						}
					
				}
			}).start();
			// The countdown already started does not depend on this request, so a failure only
			// dismisses the dialog and the button stays locked until the count runs out.
			HttpUtil.post(this,
					MyProgressDialog.MSGType.IS_GETCODE, url, m,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(
								ResponseInfo<Object> response) {
							String json_str = response.result
									.toString();
							// The reply replaces step_one even when rst is not "0", and its sid is
							// what updatePwd later sends.
							step_one = new Gson().fromJson(
									json_str, RegisterBean.class);
							MyProgressDialog.dimessDialog();
							ActivityUtil.identifyJsonCode(step_one.getRst());
							if(step_one.getRst().equals("0")){
								//成功了的时候执行某些方法 - 暂无
							}
						}
						
						@Override
						public void onFailure(
								HttpException arg0,
								String arg1) {
							MyProgressDialog.dimessDialog();
						}
					});
		}
	}
	/**
	 * 重置TextView
	 */
	private Handler mHandler = new Handler() {
		// what carries the remaining seconds from the countdown thread; the handler updates the
		// view here rather than on that thread.
		public void handleMessage(Message msg) {
			int time = msg.what;
			if (time < 0) {
				// 恢复原样
				tv_getIdentifyCode.setText("获取验证码");
				tv_getIdentifyCode.setClickable(true);
				// Resets the starting value the next countdown reads, and clears the flag so
				// getIdentifyCodeFromNet accepts another request.
				identify_code_time = 60;
				haveSendIdentifyCode = false;//允许再次发送验证码
			} else {
				// 剩余时间
				tv_getIdentifyCode.setText(time + "s");
			}
		};
	};
	
	/**
	 * 获取用户填写的电话号码
	 * 
	 * @return
	 */
	private String getPhoneNumber() {
		// Trimmed so that leading or trailing spaces are neither validated nor sent.
		String phone = edt_phone.getText().toString();
		return phone.trim();
	}
	
	/**
	 * 获取用户填写的密码号码
	 * 
	 * @return
	 */
	private String getPassword() {
		String password = edt_password.getText().toString().trim();
		return password;
	}
	
	/**
	 * 获取用户填写的验证码
	 * 
	 * @return
	 */
	private String getIdentifyCode(){
		String identify = edt_identifyCode.getText().toString().trim();
		return identify;
	}
}
