/*
 * Initializes the Baidu map SDK once, when the application process starts and before any activity
 * runs.
 */
package com.dalmelix;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
        SDKInitializer.initialize(this); 
	}
}
