/*
 * Shows one thumbnail row per Video. Rows follow the video list, while bitmaps arrive later
 * through addPhoto and are matched to rows by index. A row whose bitmap has not arrived yet shows
 * video_default.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity._17show.LoadedImage;
import com.lorlarix.qmjy.bean._17show.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频列表：每行是一张缩略图，缩略图按视频的顺序逐个加入
 */
public class JieVideoListViewAdapter extends BaseAdapter {
	private Context context;
	private List<Video> list;
	/**
	 * Index i belongs to video i, so photos must be added in the same order as the videos.
	 */
	private List<LoadedImage> photos = new ArrayList<LoadedImage>();

	public JieVideoListViewAdapter(Context context, List<Video> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Does not notify the list; a new thumbnail appears only when its row is redrawn or
	 * notifyDataSetChanged is called.
	 */
	public void addPhoto(LoadedImage image) {
		photos.add(image);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The root of jie_video_item must be an ImageView for this cast to work.
		ImageView iv = (ImageView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.jie_video_item, parent, false));
		// With 5 videos and 2 photos added, rows 0 and 1 get bitmaps and rows 2 to 4 get the
		// default image.
		Bitmap bitmap = position < photos.size() ? photos.get(position).getBitmap() : null;
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		} else {
			iv.setImageResource(R.drawable.video_default);
		}
		iv.setContentDescription(list.get(position).getTitle());
		return iv;
	}
}
