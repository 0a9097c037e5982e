/*
 * Worker thread that streams a URL into a temporary .apk file and reports back to its DownloadApk
 * through that object's handler. It puts the file on the SD card when there is room for the
 * content length, and otherwise in the default temp directory. Progress is sent as whole percent
 * values as bytes arrive.
 */
package com.yixia.weibo.sdk.download;

import android.os.Message;
import android.util.Log;

import com.yixia.weibo.sdk.util.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class DownloadApkThread extends Thread {

	final DownloadApk apk;

	private final String url;

	DownloadApkThread(DownloadApk apk, String url) {
		this.apk = apk;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			URL url = new URL(this.url);
			URLConnection urlConn = url.openConnection();
			// The connection waits up to 10 seconds to connect and up to 20 seconds between reads.
			urlConn.setConnectTimeout(10000);
			urlConn.setReadTimeout(20000);
			urlConn.connect();

			int length = urlConn.getContentLength();
			InputStream ins = urlConn.getInputStream();
			int count = 0;
			long total = 0;
			if (ins == null) {
				throw new RuntimeException("stream is null");
			}
			// The SD card is used only if it exists and its free space is larger than the reported
			// length. Otherwise the file goes to the default temp directory.
			if (DeviceUtils.checkIsHasSdcard()
					&& DeviceUtils.freeSpaceOnSd() > length) {
				apk.apkFile = File.createTempFile("YixiaVideoEditor", ".apk",
						new File("/sdcard/"));
			} else {
				try {
					apk.apkFile = File.createTempFile("YixiaVideoEditor",
							".apk");
				} catch (Exception e) {
					Message msg = apk.handler.obtainMessage();
					msg.what = -1;
					// The failure text depends on whether there is no SD card, not enough SD
					// space, or not enough internal space.
					if (!DeviceUtils.checkIsHasSdcard()) {
						msg.obj = "请插入存储卡并点击继续";
					} else {
						if (DeviceUtils.freeSpaceOnSd() < length) {
							msg.obj = "请清理存储卡可用空间并点击继续";
						} else {
							msg.obj = "请清理内部存储空间并点击继续";
						}
					}
					apk.handler.sendMessage(msg);
					return;
				}
				// If the chosen volume has less free space than the length, the empty temp file is
				// deleted and a -1 message is sent.
				if(apk.apkFile.getFreeSpace()<length){
					apk.apkFile.delete();
					Message msg = apk.handler.obtainMessage();
					msg.what = -1;
					msg.obj = "存储空间不足，请清理存储";
					apk.handler.sendMessage(msg);
					return;
				}
			}
			// The file is marked to be deleted when the process exits normally.
			apk.apkFile.deleteOnExit();
			Log.w("saveFileName", apk.apkFile.getAbsolutePath());
			FileOutputStream fos = new FileOutputStream(apk.apkFile);
			byte[] buf = new byte[1024 * 10];
			int per = 0;
			while ((count = ins.read(buf)) > 0) {
				fos.write(buf, 0, count);
				total += count;
				// A message is sent while per is still 0, or when the whole percent goes up.
				// Example: with a length of 1,000,000 and 10,240-byte reads, the first read gives
				// per 1, and later reads only send a message when the value reaches 2, 3 and so
				// on.
				if (per == 0 || (int) (total * 100 / length) > per) {
					per = (int) (total * 100 / length);
					Message msg = apk.handler.obtainMessage();
					msg.what = 1;
					msg.arg1 = per;
					apk.handler.sendMessage(msg);
				}
			}
			ins.close();
			fos.flush();
			fos.close();
			return;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
