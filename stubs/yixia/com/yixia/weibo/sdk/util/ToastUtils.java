// Stand-in for the YiXia video SDK's com.yixia.weibo.sdk.util.ToastUtils, written for this project.
package com.yixia.weibo.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	public static void showToast(Context context, String text) {
		showToast(context, Toast.LENGTH_SHORT, text);
	}

	/** duration: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
	public static void showToast(Context context, int duration, String text) {
		Toast.makeText(context, text, duration).show();
	}
}
