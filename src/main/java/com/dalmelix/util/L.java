/*
 * Thin wrappers over android.util.Log; the one-argument d uses the fixed tag below, the others
 * take the caller's tag.
 */
package com.dalmelix.util;

import android.util.Log;

/**
 * 日志
 */
public class L {

	private static final String TAG = "dalmelix";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
