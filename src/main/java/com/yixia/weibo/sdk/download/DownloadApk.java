/*
 * Entry point for APK downloads. It keeps one shared instance and starts a DownloadApkThread,
 * which writes apkFile and posts messages to handler.
 */
package com.yixia.weibo.sdk.download;

import android.content.Context;
import android.os.Handler;

import java.io.File;

public class DownloadApk {

	File apkFile;
	Context context;
	private static DownloadApk instance;

	// 1：下载进度改变 -1：出错

	Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case -1:
				break;
			case 1:
				break;
			default:
				break;
			}
		};
	};

	public DownloadApk(Context context) {
		this.context = context;
	}

	/**
	 * Only the first caller's context is kept; later contexts are ignored.
	 */
	public static DownloadApk getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadApk(context);
		}
		return instance;
	}

	public void downloadApk(final String url) {
		new DownloadApkThread(this, url).start();
	}
}
