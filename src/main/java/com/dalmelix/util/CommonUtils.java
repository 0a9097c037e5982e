package com.dalmelix.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * 全局的等待对话框; stopDialog 可在任意线程调用
 */
public class CommonUtils {

	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	private static ProgressDialog sDialog;

	public static void startDialog(Context context, String msg, DialogInterface.OnCancelListener listener) {
		dismiss();
		sDialog = ProgressDialog.show(context, null, msg, true, listener != null, listener);
	}

	public static void stopDialog() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			dismiss();
		} else {
			sHandler.post(new Runnable() {
				@Override
				public void run() {
					dismiss();
				}
			});
		}
	}

	private static void dismiss() {
		if (sDialog != null) {
			try {
				if (sDialog.isShowing()) {
					sDialog.dismiss();
				}
			} catch (IllegalArgumentException e) {
				// 所在的 Activity 已经关闭
			}
			sDialog = null;
		}
	}
}
