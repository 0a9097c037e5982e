/*
 * Shows short or long toasts through the application context stored by BaseApplication, so callers
 * need no Context of their own.
 */
package com.lorlarix.qmjy.util;

import android.widget.Toast;

import com.yixia.camera.demo.BaseApplication;

/**
 * 不需要Context的吐司
 */
public class ToastUtils {

	public static void showMessage(String msg) {
		Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void showMessageL(String msg) {
		Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_LONG).show();
	}
}
