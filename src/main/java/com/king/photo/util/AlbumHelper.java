package com.king.photo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** 从媒体库读出所有图片，按相册文件夹分组 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private ContentResolver cr;

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		cr = context.getContentResolver();
	}

	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
				MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				String name = c.getString(2);
				ImageBucket bucket = buckets.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					bucket.imageList = new ArrayList<ImageItem>();
					buckets.put(name, bucket);
				}
				ImageItem item = new ImageItem();
				item.setImageId(c.getString(0));
				item.setImagePath(c.getString(1));
				bucket.imageList.add(item);
				bucket.count++;
			}
			c.close();
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}
}
