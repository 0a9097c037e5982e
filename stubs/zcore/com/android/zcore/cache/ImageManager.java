// Stand-in for the zcore cache library (com.android.zcore.cache), written for this project.
package com.android.zcore.cache;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Log;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Bitmaps kept in the cache folder under a caller's key, decoded scaled down to the size asked. */
public class ImageManager {
	private static final int LIMIT_BYTES = 100 * 1024;
	private static final Map<String, ImageManager> managers = new HashMap<String, ImageManager>();

	/** Folder (ending with "/") for pictures the app writes itself; under the last cache folder given. */
	public static String mLocalImagePath = imageDir(null);

	private final FileManager files;
	private final Set<String> fetching = Collections.synchronizedSet(new HashSet<String>());

	private ImageManager(FileManager files) {
		this.files = files;
	}

	public static synchronized ImageManager instantiate(String dir) {
		ImageManager manager = managers.get(dir);
		if (manager == null) {
			manager = new ImageManager(FileManager.instantiate(dir));
			managers.put(dir, manager);
			mLocalImagePath = imageDir(dir);
		}
		return manager;
	}

	private static String imageDir(String dir) {
		File folder = new File(FileManager.cacheDir(dir), "image");
		folder.mkdirs();
		return folder.getPath() + "/";
	}

	/**
	 * The picture cached under key, its longer side at most size pixels. When not cached it is
	 * fetched from url: at once on a worker thread; on the main thread in the background, and null
	 * is returned meanwhile.
	 */
	public Bitmap getBitmap(final String url, final String key, float size) {
		File file = files.cached(key);
		if (!file.exists()) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				fetchLater(url, key);
				return null;
			}
			file = files.getFile(url, key);
			if (file == null) {
				return null;
			}
		}
		return decode(file.getPath(), size);
	}

	private void fetchLater(final String url, final String key) {
		if (!fetching.add(key)) {
			return;
		}
		TaskManagerFactory.createImageTaskManager().addTask(new ITask() {
			@Override
			public void execute() {
				try {
					files.getFile(url, key);
				} finally {
					fetching.remove(key);
				}
			}

			@Override
			public void onTaskNumChanged(int taskNum) {
			}
		});
	}

	public Bitmap getBitmapFromPath(String path, float size) {
		return decode(path, size);
	}

	private Bitmap decode(String path, float size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int longer = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		while (size > 0 && longer / (sample * 2) >= size) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap == null ? null : scale(bitmap, (int) size, (int) size);
	}

	public void saveBitmap(Bitmap bitmap, String key) {
		File file = files.cached(key);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Log.w("ImageManager", "save failed: " + file, e);
			file.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	public byte[] compressBitmapToBelow100b(Bitmap bitmap) {
		return compressBitmapToBelow100b(bitmap, false);
	}

	/**
	 * JPEG bytes below 100 KB where lowering the quality reaches it; with shrink, the picture is
	 * also halved until it fits.
	 */
	public byte[] compressBitmapToBelow100b(Bitmap bitmap, boolean shrink) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while (true) {
			int quality = 100;
			out.reset();
			bitmap.compress(CompressFormat.JPEG, quality, out);
			while (out.size() > LIMIT_BYTES && quality > 10) {
				quality -= 10;
				out.reset();
				bitmap.compress(CompressFormat.JPEG, quality, out);
			}
			if (out.size() <= LIMIT_BYTES || !shrink || bitmap.getWidth() < 2 || bitmap.getHeight() < 2) {
				return out.toByteArray();
			}
			bitmap = scale(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		}
	}

	/** Scaled down, keeping its shape, to fit width x height; returned as is when it fits already. */
	public Bitmap scale(Bitmap bitmap, int width, int height) {
		float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		if (ratio >= 1) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
				Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
	}
}
