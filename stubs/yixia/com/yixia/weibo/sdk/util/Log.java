// Stand-in for the YiXia video SDK's com.yixia.weibo.sdk.util.Log, written for this project.
package com.yixia.weibo.sdk.util;

public class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
