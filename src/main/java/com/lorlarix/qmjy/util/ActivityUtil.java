/*
 * Keeps a static registry of activities so that they can be finished together, and adds helpers
 * that start activities, fill a three-part header, turn server error codes into toasts, toggle
 * password visibility and show a shared progress dialog. Callers fill the registry through
 * addActivity and removeActivity, and closeAllActivities, closeAllActivitiesInsideSlideActivity
 * and getActiveActivity see only what was registered. showDialog stores its dialog in a static
 * field, and demissDialog dismisses whatever is stored there. A second showDialog call replaces
 * the stored reference, so only the latest dialog can be dismissed through demissDialog.
 */
package com.lorlarix.qmjy.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yixia.camera.demo.BaseApplication;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.SlidingActivity;
import com.lorlarix.qmjy.activity.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtil {
	/**
	 * activity 列表
	 * */
	private static List<Activity> activities = new ArrayList<Activity>();
	/**
	 * Holds the dialog most recently created by showDialog; demissDialog reads it.
	 */
	private static ProgressDialog mProgressDialog;
	/**
	 * 将Activity添加到全局变量中
	 * */
	public static void addActivity(Activity ac) {
		// A null activity is ignored, and the contains check keeps each activity in the list at
		// most once, so repeated calls add no duplicates.
		if(ac != null && !activities.contains(ac)){
			activities.add(ac);
		}
	}

	/**
	 * 将Activity从全局变量中移除
	 * */
	public static void removeActivity(Activity ac) {
		// Removal matches by equals; a null or unregistered activity leaves the list unchanged.
		if(ac != null && activities.contains(ac)){
			activities.remove(ac);
		}		
	}

	/**
	 * 关闭所有的Activity
	 * */
	public static void closeAllActivities() {
		if(activities.size() != 0){
			// Finishes every registered activity but does not clear the list, so entries stay
			// until removeActivity is called for them.
			for(Activity ac : activities){
				ac.finish();
			}
		}
	}
	
	public static void closeAllActivitiesInsideSlideActivity(){
		if(activities.size() != 0){
			for(Activity ac : activities){
				// Instances of SlidingActivity and its subclasses keep running, and every other
				// registered activity is finished.
				if(!(ac instanceof SlidingActivity)){
					ac.finish();
				}
			}
		}
	}
	/**
	 * 打开新的Activity
	 * 
	 * @param context
	 *            上下文的Content
	 * @param activityClass
	 *            要打开的Activity的类型
	 * */
	public static void openActivity(Context context, Class activityClass) {
		Intent intent = new Intent(context, activityClass);
		context.startActivity(intent);
	}

	/**
	 * 打开新的Activity
	 * 
	 * @param context
	 *            上下文的Content
	 * @param activityClass
	 *            要打开的Activity的类型
	 * @param bundle
	 *            传递的参数
	 * */
	public static void openActivity(Context context, Class activityClass,
			Bundle bundle) {
		// Works like the two-argument version, but the bundle's entries are copied into the intent
		// as extras.
		Intent intent = new Intent(context, activityClass);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 设置头部显示的内容
	 * */
	public static void setHeader(final Activity activity, final TextView left,
			String leftMsg, TextView center, String centerMsg, TextView right,
			String rightMsg) {
		// Each view is optional and is skipped when null; when TextUtil.isNotNull rejects a
		// message, the text is set to empty so that text from an earlier call does not remain.
		if (left != null) {
			if (TextUtil.isNotNull(leftMsg)) {
				left.setText(leftMsg);
			} else {
				left.setText("");
			}
		}
		if (center != null) {
			if (TextUtil.isNotNull(centerMsg)) {
				center.setText(centerMsg);
			} else {
				center.setText("");
			}
		}
		if (right != null) {
			if (TextUtil.isNotNull(rightMsg)) {
				right.setText(rightMsg);
			} else {
				right.setText("");
			}
		}
		// Only the left view gets a click handler, and it finishes the given activity like a back
		// button.
		if (left != null) {
			left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					activity.finish();
					// For LoginActivity a custom exit animation is applied;
					// overridePendingTransition right after finish sets the animation for this
					// exit.
					if(activity instanceof LoginActivity){
						activity.overridePendingTransition(R.anim.popstay_anim, R.anim.pophidden_anim);
					}
					
				}
			});
		}
	}

	/**
	 * 打开新的Activity
	 * 
	 * @param context
	 *            上下文的Content
	 * @param activityClass
	 *            要打开的Activity的类型
	 * @param bundle
	 *            传递的参数
	 * @param requestCode
	 *            返回的请求码
	 * 
	 * */
	@SuppressLint("NewApi")
	public static void startActivityForresult(Activity activity,
			Class activityClass, Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, activityClass);
		// The bundle goes into the extras and is also passed as the options argument of the
		// three-argument startActivityForResult, which exists from API level 16.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivityForResult(intent, requestCode, bundle);
	}

	/**
	 * 判断请求接口返回的错误码
	 * */
	public static void identifyJsonCode(String code) {

		// Toasts use the context returned by BaseApplication.getContext rather than a caller's
		// context.
		Context context = BaseApplication.getContext();

		// The code is compared as a string: "0" means success and shows nothing, "-1" through
		// "-16" each show one message, and any other value, including null, shows nothing.
		if ("0".equals(code)) {

			return;
		} else if ("-1".equals(code)) {

			Toast.makeText(context, "app参数错误", Toast.LENGTH_SHORT).show();
		} else if ("-2".equals(code)) {

			Toast.makeText(context, "hash参数错误", Toast.LENGTH_SHORT).show();
		} else if ("-3".equals(code)) {

			Toast.makeText(context, "a参数错误", Toast.LENGTH_SHORT).show();
		} else if ("-4".equals(code)) {

			Toast.makeText(context, "btn参数错误", Toast.LENGTH_SHORT).show();
		} else if ("-5".equals(code)) {

			Toast.makeText(context, "HASH校验错误", Toast.LENGTH_SHORT).show();
		} else if ("-6".equals(code)) {

			Toast.makeText(context, "SESSION_ID不存在、不匹配或其他错误",
					Toast.LENGTH_SHORT).show();
		} else if ("-7".equals(code)) {

			Toast.makeText(context, "AUTH_ID不存在、不匹配、没有操作权限或其他错误",
					Toast.LENGTH_SHORT).show();
		} else if ("-8".equals(code)) {

			Toast.makeText(context, "输入字段的长度检查错误", Toast.LENGTH_SHORT)
					.show();
		} else if ("-9".equals(code)) {

			Toast.makeText(context, "输入字段的数据种类或格式检查错误",
					Toast.LENGTH_SHORT).show();
		} else if ("-10".equals(code)) {

			Toast.makeText(context, "新密码与重复输入的密码不一致", Toast.LENGTH_SHORT)
					.show();
		} else if ("-11".equals(code)) {

			Toast.makeText(context, "二进制文件大小超限", Toast.LENGTH_SHORT).show();
		} else if ("-12".equals(code)) {

			Toast.makeText(context, "数据库操作错误", Toast.LENGTH_SHORT).show();
		} else if ("-13".equals(code)) {

			Toast.makeText(context, "用户不存在或密码不匹配", Toast.LENGTH_SHORT)
					.show();
		} else if ("-14".equals(code)) {

			Toast.makeText(context, " 短信验证码错误或超时", Toast.LENGTH_SHORT)
					.show();
		} else if ("-15".equals(code)) {

			Toast.makeText(context, "已经点赞/点扁，或重复点赞/点扁",
					Toast.LENGTH_SHORT).show();
		} else if ("-16".equals(code)) {

			Toast.makeText(context, "业务权限错误，例如：非本剧组导演更新剧组信息 等",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 切换密码显示方式
	 * 
	 * @param edt_password
	 */
	public static void togglePasswordShow(EditText edt_password) {
		
		if(edt_password != null){
			
			// Compares for exact equality with the visible-password variation alone; the visible
			// state set below has no class bit, so the next call matches and switches back to TEXT
			// | PASSWORD, giving hidden → visible → hidden on successive calls.
			if(edt_password.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
				
				edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				
			}else{
				
				edt_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				
			}
			
			// After the type changes, the selection is placed after the last character so that
			// typing continues at the end of the text.
			CharSequence charSequence = edt_password.getText();
			
			if(charSequence != null && charSequence instanceof Spannable){
				
				Spannable spanText = (Spannable)charSequence;
				
				Selection.setSelection(spanText, charSequence.length());
			}
		}
	}
	
	/**
	 * 显示加载对话框
	 * */
	public static ProgressDialog showDialog(Context context ,String title ,String message){
		// The dialog is created with an empty title and message, and its content is replaced by
		// the view_mycircle_progress layout; the dialog is kept for demissDialog as well as
		// returned.
		mProgressDialog = ProgressDialog.show(context, "", "");
		mProgressDialog.setContentView(R.layout.view_mycircle_progress);
		return mProgressDialog;
	}
	
	/**
	 * 对话框消失
	 * */
	public static void demissDialog(){
		// Does nothing if no dialog was created or the stored one is already hidden.
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
		
	}
	
	/**
	 * 判断Activity是否在栈顶
	 * 
	 * @return 栈顶的Activity，没有则为null
	 */
	public static Activity getActiveActivity(Context context){
		// Returns null early when nothing is registered, before querying the system.
		if(activities == null || activities.isEmpty()){
			return null;
		}
		
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks only for the top task; getRunningTasks is deprecated from API 21, where it returns
		// only the caller's own tasks.
		List<ActivityManager.RunningTaskInfo> reList = mActivityManager.getRunningTasks(1);
		
		if(reList == null){
			return null;
		}
		
		// The first registered activity whose local class name matches the top activity is
		// returned, and null is returned when none matches.
		for(Activity activity : activities){
			// Matches when the full class name ends with or equals the activity's local class
			// name, for example "com.lorlarix.qmjy.activity.X" against "activity.X".
			if(reList.get(0).topActivity.getClassName().endsWith(activity.getLocalClassName()) || reList.get(0).topActivity.getClassName().equals(activity.getLocalClassName())){
				return activity;
			}
		}
		
		return null;
	}
	
}
