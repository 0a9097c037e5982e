/*
 * Singleton whose exit closes every task of this app through the system ActivityManager.
 */
package com.dalmelix.ui;

import android.content.Context;

import com.yixia.camera.demo.BaseApplication;

/**
 * 退出程序: 关闭本应用的所有任务栈
 */
public class ActivityManager {

	private static final ActivityManager sInstance = new ActivityManager();

	private ActivityManager() {
	}

	public static ActivityManager getInstance() {
		return sInstance;
	}

	public void exit() {
		Context context = BaseApplication.getContext();
		// Without an application context, nothing is closed.
		if (context == null) {
			return;
		}
		android.app.ActivityManager am = (android.app.ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (android.app.ActivityManager.AppTask task : am.getAppTasks()) {
			// finishAndRemoveTask finishes every activity in the task and removes the task from
			// recents.
			task.finishAndRemoveTask();
		}
	}
}
