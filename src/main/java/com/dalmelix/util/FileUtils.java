package com.dalmelix.util;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载和图片保存
 */
public class FileUtils {

	public static String SDPATH = Environment.getExternalStorageDirectory() + "/";

	public static boolean showSDcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 保存图片: 有 SD 卡时存到 SD 卡 ceyuim/ImageDownload/, 否则存到手机 /DCIM/Camera/
	 */
	public static boolean saveFile(Bitmap bitmap, String fileName) throws IOException {
		if (bitmap == null) {
			return false;
		}
		File dir = showSDcard() ? new File(SDPATH + "ceyuim/ImageDownload/")
				: new File(Environment.getDataDirectory(), "DCIM/Camera/");
		if (!dir.exists() && !dir.mkdirs()) {
			return false;
		}
		FileOutputStream out = new FileOutputStream(new File(dir, fileName));
		try {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
	}

	/**
	 * 下载 url 到 SDPATH + path + fileName, 通过 handler 通知: 0 开始, 1 进度(arg1 总大小, arg2 已下载),
	 * 2 完成, -1 出错(Bundle 里的 "error")
	 */
	public void downFile(String url, String path, String fileName, Handler handler) {
		handler.sendEmptyMessage(0);
		HttpURLConnection conn = null;
		try {
			File dir = new File(SDPATH + path);
			if (!dir.exists() && !dir.mkdirs()) {
				throw new IOException("无法创建目录 " + dir);
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("下载失败 " + conn.getResponseCode());
			}
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(new File(dir, fileName));
			try {
				byte[] buf = new byte[8192];
				int done = 0;
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
					done += len;
					if (total > 0) {
						handler.sendMessage(handler.obtainMessage(1, total, done));
					}
				}
			} finally {
				out.close();
				in.close();
			}
			handler.sendEmptyMessage(2);
		} catch (IOException e) {
			Message msg = handler.obtainMessage(-1);
			Bundle data = new Bundle();
			data.putString("error", "下载出错: " + e.getMessage());
			msg.setData(data);
			handler.sendMessage(msg);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
