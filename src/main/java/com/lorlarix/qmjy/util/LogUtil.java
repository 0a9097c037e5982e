/*
 * Routes user-visible messages to ToastUtils.showMessage and debug lines to android.util.Log.
 * showMsg and toastMsg behave the same.
 */
package com.lorlarix.qmjy.util;

import android.util.Log;

/**
 * 日志与提示
 */
public class LogUtil {

	public static void showMsg(String msg) {
		ToastUtils.showMessage(msg);
	}

	public static void toastMsg(String msg) {
		ToastUtils.showMessage(msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
