// Stand-in for the zcore cache library (com.android.zcore.cache), written for this project.
package com.android.zcore.cache;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Files fetched once over HTTP and kept in a local cache folder under a caller's key. */
public class FileManager {
	private static final String TAG = "FileManager";
	private static final Map<String, FileManager> managers = new HashMap<String, FileManager>();
	private final File dir;

	private FileManager(File dir) {
		this.dir = dir;
	}

	public static synchronized FileManager instantiate(String dir) {
		FileManager manager = managers.get(dir);
		if (manager == null) {
			manager = new FileManager(cacheDir(dir));
			managers.put(dir, manager);
		}
		return manager;
	}

	/** The given folder, or the app's cache folder (java.io.tmpdir on Android) when none is given. */
	static File cacheDir(String dir) {
		File folder = new File(dir != null ? dir : System.getProperty("java.io.tmpdir"));
		folder.mkdirs();
		return folder;
	}

	File cached(String key) {
		return new File(dir, key);
	}

	/** The cached file for key; fetched from url first when not cached yet. Null when the fetch fails. */
	public File getFile(String url, String key) {
		File file = cached(key);
		if (file.exists() || download(url, file)) {
			return file;
		}
		return null;
	}

	public byte[] getBytes(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return out.toByteArray();
		} catch (IOException e) {
			Log.w(TAG, "read failed: " + file, e);
			return null;
		} finally {
			close(in);
		}
	}

	private boolean download(String url, File file) {
		HttpURLConnection conn = null;
		File part = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, "HTTP " + conn.getResponseCode() + ": " + url);
				return false;
			}
			part = File.createTempFile(file.getName(), ".part", dir);
			out = new FileOutputStream(part);
			copy(conn.getInputStream(), out);
			out.close();
			out = null;
			return part.renameTo(file);
		} catch (IOException e) {
			Log.w(TAG, "download failed: " + url, e);
			return false;
		} finally {
			close(out);
			if (part != null) {
				part.delete();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
