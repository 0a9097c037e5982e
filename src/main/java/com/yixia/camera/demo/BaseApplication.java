/*
 * Stores the application context in a static field before super.onCreate runs, so ToastUtils and
 * others can reach it without a Context.
 */
package com.yixia.camera.demo;

import android.content.Context;

import com.dalmelix.MyApplication;

/**
 * 应用入口，保存全局的Context
 */
public class BaseApplication extends MyApplication {
	private static Context context;

	@Override
	public void onCreate() {
		context = getApplicationContext();
		super.onCreate();
	}

	public static Context getContext() {
		return context;
	}
}
