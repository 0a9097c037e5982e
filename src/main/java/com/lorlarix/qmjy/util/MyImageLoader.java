/*
 * Loads local image files as downscaled bitmaps off the main thread and shows them in ImageViews.
 * loadImage checks a memory LruCache first. On a miss it queues a decode task in mTasks and
 * submits a pool job, which takes one pending task from the front (FIFO) or the back (LIFO) of
 * that list, so under LIFO the newest request runs next. Decoded bitmaps are cached and posted to
 * the main looper, where the view's tag decides whether the result is still wanted.
 */
package com.lorlarix.qmjy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片缩略图的异步加载，按FIFO或LIFO顺序处理请求
 */
public class MyImageLoader {

	public enum LoadType {
		FIFO, LIFO
	}

	private static MyImageLoader mInstance;

	private final LruCache<String, Bitmap> mCache;
	private final ExecutorService mThreadPool;
	private final LinkedList<Runnable> mTasks = new LinkedList<Runnable>();
	private final LoadType mType;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private MyImageLoader(int threadCount, LoadType type) {
		mType = type;
		mThreadPool = Executors.newFixedThreadPool(threadCount);
		// The cache budget is one eighth of the heap limit, measured in bytes because sizeOf
		// returns each bitmap's byte count. For example, a 256 MB heap gives a 32 MB cache.
		mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	/**
	 * Only the first call's thread count and load type take effect; once the instance exists,
	 * later arguments are ignored.
	 */
	public static synchronized MyImageLoader getInstance(int threadCount, LoadType type) {
		if (mInstance == null) {
			mInstance = new MyImageLoader(threadCount, type);
		}
		return mInstance;
	}

	public void loadImage(final String path, final ImageView imageView) {
		// The tag holds the latest requested path, so a decode that finishes late only lands if
		// the view still wants this path, for example after the view has been recycled.
		imageView.setTag(path);
		Bitmap cached = mCache.get(path);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// A view that has not been laid out reports size 0, so 200x200 becomes the decode target
		// in that case.
		final int width = imageView.getWidth() > 0 ? imageView.getWidth() : 200;
		final int height = imageView.getHeight() > 0 ? imageView.getHeight() : 200;
		synchronized (mTasks) {
			mTasks.add(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = decode(path, width, height);
					if (bitmap == null) {
						return;
					}
					mCache.put(path, bitmap);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (path.equals(imageView.getTag())) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				}
			});
		}
		// Each submitted job is paired with exactly one added task, so the list is never empty
		// when removed from. The job runs whichever task the order picks, not necessarily the one
		// queued just above.
		mThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				Runnable task;
				synchronized (mTasks) {
					task = mType == LoadType.LIFO ? mTasks.removeLast() : mTasks.removeFirst();
				}
				task.run();
			}
		});
	}

	private static Bitmap decode(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// The sample doubles while the image, halved once more, would still cover the target in
		// both directions. For a 4000x3000 file and a 200x200 target, samples 2, 4 and 8 pass, but
		// 16 fails because 3000/16=187 is below 200. That leaves sample 8 and a 500x375 bitmap.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
