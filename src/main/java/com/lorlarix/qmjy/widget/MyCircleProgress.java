/*
 * Process-wide progress popup. getInstance builds one instance under double-checked locking from
 * the first context passed and returns it to every later caller, whatever context they pass.
 * showProgress centres it in the window of the given view and dimess closes it. showProgress reads
 * the static field directly, so getInstance must have run first.
 */
package com.lorlarix.qmjy.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.lorlarix.qmjy.R;

public class MyCircleProgress extends BasePopupWindow {

	private View mView;
	private static MyCircleProgress mInstance;

	public static MyCircleProgress getInstance(Context context) {
		if (mInstance == null) {
			synchronized (MyCircleProgress.class) {
				if (mInstance == null) {
					mInstance = new MyCircleProgress(context);
				}
			}
		}
		return mInstance;
	}

	private MyCircleProgress() {
	}

	private MyCircleProgress(Context context) {
		super();
		mView = LayoutInflater.from(context).inflate(R.layout.view_mycircle_progress, null);
		setFocusable(true);
		setOutsideTouchable(false);
		setContentView(mView);
	}

	public static void showProgress(View v) {
		mInstance.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	public static void dimess() {
		if (null != mInstance) {
			mInstance.dismiss();
		}
	}
}
