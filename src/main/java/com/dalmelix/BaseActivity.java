/*
 * Common base for the app's screens. It removes the window title, keeps the activity as mContext,
 * and offers shared UI helpers: a title bar, full-width dialogs, an image viewer, a loading/error
 * overlay and network-error toasts. checkNet starts a once-per-second timer that shows or hides an
 * offline tip view, and onDestroy cancels that timer so it stops touching views once the screen is
 * gone. The dialog helpers share the alert field, so button handlers dismiss whichever dialog was
 * shown most recently.
 */
package com.dalmelix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmelix.net.IMHttpUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends FragmentActivity {

	protected Context mContext;
	
	protected Dialog alert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature only takes effect before content is added, so subclasses must call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both fields are still null when checkNet was never called.
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (mTask != null) {
			mTask.cancel();
		}
	}
	
	/**
	 * A null bitmap is ignored. Otherwise the image fills a transparent-style dialog, and tapping
	 * it dismisses the dialog.
	 */
	public void showMaxImg(Bitmap bitmap){
		if(bitmap !=null){
			final Dialog dialog = new Dialog(mContext, R.style.transparent);
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View v = inflater.inflate(R.layout.image_layout, null);
			ImageView image = (ImageView) v.findViewById(R.id.image);
			if(bitmap!=null){
				image.setImageBitmap(bitmap);
			}
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			dialog.setContentView(v);
			dialog.show();

		}
		
	}
	

	/**
	 * 设置头部的内容
	 * @param titletext
	 */
	protected void setHeader(String titletext){
		
		// Requires the layout to contain the shared top-bar ids; the back button simply finishes
		// this activity.
		Button back_button = (Button) findViewById(R.id.dalmelix_top_left);
		back_button.setVisibility(View.VISIBLE);
		back_button.setBackgroundResource(R.drawable.dalmelix_top_left_back_btn);
		back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView title = (TextView) findViewById(R.id.dalmelix_top_title);
		title.setText(titletext);
	}

	/**
	 * Set by checkNet and cancelled in onDestroy.
	 */
	private Timer mTimer;
	private TimerTask mTask;

	public void showAlert(View v) {
		// Defaults: cancelable with Back, dismissed on an outside touch, and anchored to the
		// bottom of the screen.
		showAlertCanceledOnTouchOutside(v, true, true, false);
	}

	public void showAlertCanceledOnTouchOutside(View v,boolean cancelable,boolean canceledOnTouchOutside,boolean isCenter) {
		// Overwrites the shared alert reference, so later calls to alert.dismiss() act on this
		// newest dialog.
		alert = new Dialog(mContext, R.style.alertdialog);
		alert.setContentView(v);
		alert.setCancelable(cancelable);
		alert.setCanceledOnTouchOutside(canceledOnTouchOutside);
		alert.show();
		// The width is applied after show(): the shown dialog's window attributes are read back
		// and their width set to the full display width.
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = alert.getWindow().getAttributes(); // 获取对话框当前的参数值
		lp.width = display.getWidth();
		alert.getWindow().setAttributes(lp);
		if(isCenter)
			alert.getWindow().setGravity(Gravity.CENTER);
		else
			alert.getWindow().setGravity(Gravity.BOTTOM);
	}
	
	public void showExit() {
		View v = getLayoutInflater().inflate(R.layout.alert_view, null);
		showAlert(v);
		TextView msg = (TextView) v.findViewById(R.id.alert_msg);
		msg.setText("是否退出程序?");
		TextView button1 = (TextView) v.findViewById(R.id.alert_btn1);
		TextView button2 = (TextView) v.findViewById(R.id.alert_btn2);
		// The confirm button dismisses the dialog and then finishes only this activity; the second
		// button just dismisses.
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alert.dismiss();
				finish();
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
	}
	
	/**
	 * Caller listeners are attached as given, so they must close the dialog themselves through
	 * alert if needed. The third button always dismisses.
	 */
	public void showDialog(String button1_text,String button2_text,View.OnClickListener button1_listener,View.OnClickListener button2_listener) {
		View v = getLayoutInflater().inflate(R.layout.dalmelix_alert_view, null);
		showAlert(v);
		TextView button1 = (TextView) v.findViewById(R.id.alert_btn1);
		TextView button2 = (TextView) v.findViewById(R.id.alert_btn2);
		TextView button3 = (TextView) v.findViewById(R.id.alert_btn3);
		button3.setVisibility(View.VISIBLE);
		button1.setText(button1_text);
		button1.setOnClickListener(button1_listener);
		// A null or empty second label hides that button, leaving only the first and third
		// buttons.
		if (button2_text!=null&&!"".equals(button2_text)) {
			button2.setText(button2_text);
			button2.setOnClickListener(button2_listener);
		}else {
			button2.setVisibility(View.GONE);
		}
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
	}

	/**
	 * Uses the fixed confirm label. The cancel button's empty listener relies on AlertDialog
	 * closing itself when any button is tapped.
	 */
	public static void showConfirmDailog(Context context, String title,String msg, DialogInterface.OnClickListener listner) {
		showConfirmDailog(context, title, msg, "确定", listner);
	}

	public static void showConfirmDailog(Context context, String title,
			String msg, String configText, DialogInterface.OnClickListener listner) {
		new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(msg)
				.setTitle(title)
				.setPositiveButton(configText, listner)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create().show();
	}

	/**
	 * 显示进度条
	 * @param isShow 显示或不显示等待进度条
	 * @param isProgress 是否显示进度条
	 * @param text 需要显示的文本
	 * @param listener 重试的监听器，因为该进度条还表示访问出错的控制
	 */
	protected void setLoadingShow(boolean isShow, boolean isProgress,String text, View.OnClickListener listener) {

		// Always passes true for nomask.
		setLoadingShow(isShow, true, isProgress, text, listener);
	}
	
	/**
	 * 显示进度条
	 * @param isShow 显示或不显示等待进度条
	 * @param nomask 未使用
	 * @param isProgress 是否显示进度条
	 * @param text 需要显示的文本
	 * @param listener 重试的监听器，因为该进度条还表示访问出错的控制
	 */
	protected void setLoadingShow(boolean isShow, boolean nomask, boolean isProgress, String text, View.OnClickListener listener){
		View v = findViewById(R.id.progress_layout);
		// An empty click listener makes the overlay clickable, so taps are consumed and do not
		// reach the views underneath it.
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		if (isShow) {
			v.setVisibility(View.VISIBLE);
			
			View hint_pro = v.findViewById(R.id.hint_progress);
			ImageView hit_img = (ImageView) v.findViewById(R.id.hint_img);
			TextView hint_text = (TextView) v.findViewById(R.id.hint_text);
			Button hint_retry = (Button) v.findViewById(R.id.hint_retry);
			if (isProgress) {

				hint_pro.setVisibility(View.VISIBLE);
			}else {
				hint_pro.setVisibility(View.GONE);
			}
			if (text != null && !"".equals(text)){
				hint_text.setVisibility(View.VISIBLE);
				hint_text.setText(text);
			}else {
				hint_text.setVisibility(View.GONE);
			}
			// With no retry listener, the overlay is a plain spinner or message. With a listener,
			// it becomes an error screen: the error image is shown and the retry button is wired
			// to that listener.
			if(listener == null){
				hit_img.setVisibility(View.GONE);
				hint_retry.setVisibility(View.GONE);
			}else {
				hit_img.setBackgroundResource(R.drawable.content_error);
				hint_retry.setText("重试");
				hit_img.setVisibility(View.VISIBLE);
				hint_retry.setVisibility(View.VISIBLE);
				hint_retry.setOnClickListener(listener);
			}
		} else
			v.setVisibility(View.GONE);
	}
	
	/**
	 * Posts to the UI thread, so background network code may call it directly.
	 */
	public void onException(Exception ex) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, "网络异常,请稍后重试",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	

	/**
	 * The first check runs at once and then every 1000 ms on the timer thread. Results are posted
	 * to the UI thread, because views may only be changed there. Each call creates a new timer and
	 * task and stores them in the fields.
	 */
	public void checkNet(final Context context,final View view){
		mTimer = new Timer();
		mTask = new TimerTask() {
			@Override
			public void run() {
				// While IMHttpUtil.checkNet returns false the tip view is visible; it hides again
				// on the next check that returns true.
				if (IMHttpUtil.checkNet(context)) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							view.setVisibility(View.GONE);
						}
					});
				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							view.setVisibility(View.VISIBLE);
						}
					});
				}

			}
		};
		mTimer.schedule(mTask, 0, 1000);
	}
}
