/*
 * Queries the media store for all external images and groups them into ImageBucket folders,
 * caching the result in the singleton. init must run before getImagesBucketList, because it
 * supplies the ContentResolver and clears the cache.
 */
package com.king.photo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取手机相册图片，按文件夹分组
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private ContentResolver cr;
	private List<ImageBucket> bucketList;

	public static synchronized AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		cr = context.getContentResolver();
		bucketList = null;
	}

	/**
	 * Rebuilds only when refresh is true or nothing is cached; otherwise returns the same list
	 * object as before.
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || bucketList == null) {
			bucketList = buildImagesBucketList();
		}
		return bucketList;
	}

	private List<ImageBucket> buildImagesBucketList() {
		// LinkedHashMap keeps buckets in the order their first image appears in the cursor.
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
		// A null cursor yields an empty list rather than an error.
		if (cur != null) {
			while (cur.moveToNext()) {
				String bucketId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
				ImageBucket bucket = buckets.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					// The folder name is taken from the first row seen for this bucket id.
					bucket.bucketName = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
					buckets.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.setImageId(cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
				item.setImagePath(cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
				bucket.imageList.add(item);
				bucket.count++;
			}
			cur.close();
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}
}
