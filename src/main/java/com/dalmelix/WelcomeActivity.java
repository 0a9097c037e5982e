/*
 * Splash screen that fades in the logo and, after a fixed delay, opens either the guide or the
 * login screen. onCreate reads the first-use flag from the login-info preferences, then starts a
 * plain thread that sleeps 1500 ms, starts the chosen activity and finishes this one. getLoginInfo
 * posts a login with the userEmail and userPass fields and opens PersonalTabActivity on success.
 */
package com.dalmelix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AlphaAnimation;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.model.UserModel;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMToolsUtil;

/**
 * 欢迎界面
 * 
 * 
 */
public class WelcomeActivity extends BaseActivity {
	private final static String TAG = "WelcomeActivity";
	/**共享前选项的存储文件 */
	public final static String PREFS_FILE_LOGIN_INFO ="user_login_info";
	/**标记是否第一次使用 */
	public final static String PREFS_FISRT_LOGIN ="prefs_firstlogin";
	
	
	private SharedPreferences mPrefs;
	private String userEmail;
	private String userPass;
	private boolean mFirsttime ;
	
	
	private Context mContext=this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.welcome);
		mPrefs=getSharedPreferences(PREFS_FILE_LOGIN_INFO, MODE_PRIVATE);
		initView();
		checkFirstLogin();
		 // The navigation sits in finally, so it still runs if the sleep is interrupted;
		 // startActivity and finish are called from this background thread.
		 Thread splashTimer = new Thread() {
				public void run() {
					try {
						sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						if(mFirsttime){
							startActivity(new Intent(mContext, CyempGuideActivity.class));
						}else{
							startActivity(new Intent(mContext, LoginActivity.class));
						}
						
						finish();
					}
				}
			};
			splashTimer.start();
		
	}

	private void checkFirstLogin(){
		// Defaults to true, so a device with no stored value goes to the guide; nothing in this
		// class writes the flag.
		mFirsttime=mPrefs.getBoolean(PREFS_FISRT_LOGIN, true);
	}
	
	private void initView() {
		// Fades from 20% to full opacity over 800 ms, finishing before the 1500 ms timer fires.
		AlphaAnimation aa=new AlphaAnimation(0.2f, 1.0f);
		aa.setDuration(800);
		findViewById(R.id.img_welcom).startAnimation(aa);
	}
	
	private void getLoginInfo(){
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			
			@Override
			public void onTaskNumChanged(int taskNum) {
				
			}
			
			@Override
			public void execute() {
				String jsonData=IMNetUtil.userLogin(mContext, IMToolsUtil.app_id, userEmail, userPass);
				Log.e(TAG, "登录json == "+jsonData);
				final UserModel userModel=IMParserJson.getUserModel(jsonData);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// A null model shows a "no data" message; a nonzero error code shows the
						// server's err_info instead.
						if(userModel!=null){
							if(userModel.getErrcode()==0){
								startActivity(new Intent(mContext, PersonalTabActivity.class));
							}else{
								IMMethods.showMessage(mContext,userModel.getErr_info());
							}
						}else{
							IMMethods.showMessage(mContext,"没有获取到数据");
						}
					}
				});
			}
		});
	}
}
