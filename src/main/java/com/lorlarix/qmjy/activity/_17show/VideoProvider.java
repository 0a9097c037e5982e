/*
 * Reads every external video's title, path and duration from the media store into a list of Video
 * beans; each call runs a fresh query.
 */
package com.lorlarix.qmjy.activity._17show;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lorlarix.qmjy.bean._17show.Video;
import com.lorlarix.qmjy.util.AbstructProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 从媒体库读取手机里的视频
 */
public class VideoProvider implements AbstructProvider {
	private Context context;

	public VideoProvider(Context context) {
		this.context = context;
	}

	@Override
	public List<Video> getList() {
		List<Video> list = new ArrayList<Video>();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media.TITLE,
						MediaStore.Video.Media.DATA,
						MediaStore.Video.Media.DURATION }, null, null, null);
		// A null cursor yields an empty list.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Arguments go in the order title, file path, duration; the media store gives the
				// duration in milliseconds.
				list.add(new Video(
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)),
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)),
						cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))));
			}
			cursor.close();
		}
		return list;
	}
}
