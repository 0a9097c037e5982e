/*
 * Shows the videos returned by a VideoProvider in a ListView and sends a chosen clip to
 * VideoPlayerActivity1, together with the routing extras this screen received. onCreate binds the
 * views, then initData loads the list and reads the "number" extra, addListener installs the click
 * check, and loadImages starts a background task. That task builds one thumbnail per video and
 * hands each one to the shared adapter on the UI thread, in list order. initData must run before
 * loadImages, because the task reads listVideos, videoSize and the adapter that initData sets.
 */
package com.lorlarix.qmjy.activity._17show;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore.Video.Thumbnails;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.adapter.JieVideoListViewAdapter;
import com.lorlarix.qmjy.bean._17show.Video;
import com.lorlarix.qmjy.util.AbstructProvider;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;

import java.io.Serializable;
import java.util.List;

/**
 * @描述:本地视频
 */
public class LocalVideo extends BaseActivity {
	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	public LocalVideo instance = null;
	private JieVideoListViewAdapter mJieVideoListViewAdapter;
	private ListView mJieVideoListView;
	private List<Video> listVideos;
	/**
	 * videoSize is fixed once in initData and bounds the thumbnail loop, so the loop covers only
	 * the videos present at that moment.
	 */
	private int videoSize, number;
	/**
	 * flid holds the "flid" extra when number is 1, otherwise the "Jyxid" extra, and is passed on
	 * under the matching key.
	 */
	private String flid, jianJe;
	private GridView gv_video;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jie_video);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title,
				"本地视频", tv_global_right, "");
		instance = this;
		initView();
		initData();
		addListener();
		loadImages();
	}

	private void initView() {
		mJieVideoListView = (ListView) findViewById(R.id.jievideolistfile);
		gv_video = (GridView) this.findViewById(R.id.gridView1_showvideo);
	}

	private void initData() {
		AbstructProvider provider = new VideoProvider(this);
		listVideos = provider.getList();
		videoSize = listVideos.size();
		mJieVideoListViewAdapter = new JieVideoListViewAdapter(
				LocalVideo.this, listVideos);
		mJieVideoListView.setAdapter(mJieVideoListViewAdapter);
		// getExtras() must not be null here; a missing "number" reads as 0, which takes the
		// "Jyxid" branch.
		number = getIntent().getExtras().getInt("number");
		if (number == 1) {
			flid = getIntent().getExtras().getString("flid");
		} else {
			flid = getIntent().getExtras().getString("Jyxid");
		}
	}

	private void addListener() {
		mJieVideoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// time is whole minutes and second the leftover seconds. For example, 62500 ms
				// gives time 1 and second 2, which is accepted; 63000 ms gives 1 and 3, and 125000
				// ms gives time 2, both rejected. So any clip under 63 s passes.
				long time = listVideos.get(position).getDuration() / 1000 / 60;
				long second = (listVideos.get(position).getDuration() / 1000)
						% 60;
				if (time > 1 || (time == 1 && second > 2)) {
					ToastUtils.showMessage("请选择低于63秒的视频");
				} else {
					Bundle bundle = new Bundle();
					// The Video must be Serializable at run time, or this cast throws
					// ClassCastException.
					bundle.putSerializable("video", (Serializable) listVideos.get(position));
					bundle.putString("way", "1");
					bundle.putInt("number", number);
					if (number == 1) {
						bundle.putString("flid", flid);
					} else {
						bundle.putString("Jyxid", flid);
					}
					// The introduction extra is forwarded only when TextUtil.isNotNull accepts it,
					// so the player receives no key rather than an empty one.
					jianJe = getIntent().getExtras().getString("infoJianjie");
					if (TextUtil.isNotNull(jianJe)) {
						bundle.putString("infoJianjie", jianJe);
					}
					ActivityUtil.openActivity(LocalVideo.this,
							VideoPlayerActivity1.class, bundle);
				}
			}
		});
	}
	private void loadImages() {
		// This returns what onRetainNonConfigurationInstance gave the previous instance, or null
		// on a first launch; both paths end up starting a new load.
		Object data = getLastNonConfigurationInstance();
		if (data == null) {
			new LoadImagesFromSDCard().execute();
		} else {
			final LoadedImage[] photos = (LoadedImage[]) data;
			if (photos.length == 0) {
				new LoadImagesFromSDCard().execute();
			}
			for (LoadedImage photo : photos) {
				addImage(photo);
			}
		}
	}
	// 子线程
	class LoadImagesFromSDCard extends AsyncTask<Object, LoadedImage, Object> {
		@Override
		protected Object doInBackground(Object... arg0) {
			Bitmap bitmap = null;
			// Runs off the UI thread over the videoSize entries captured in initData. Every video
			// gets an entry, a null bitmap where no thumbnail could be made, so each photo stays
			// on its own row.
			for (int i = 0; i < videoSize; i++) {
				bitmap = getVideoThumbnail(listVideos.get(i).getPath(), 120,
						120, Thumbnails.MINI_KIND);
				publishProgress(new LoadedImage(bitmap));
			}
			return null;
		}

		@Override
		public void onProgressUpdate(LoadedImage... value) {
			addImage(value);
		}
	}
	/**
	 * Each thumbnail is appended to the adapter and the list is refreshed once per image, so rows
	 * fill in one by one.
	 */
	private void addImage(LoadedImage... value) {
		for (LoadedImage image : value) {
			mJieVideoListViewAdapter.addPhoto(image);
			mJieVideoListViewAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * createVideoThumbnail can return null for a file it cannot read. extractThumbnail then scales
	 * and centre-crops to width by height, here 120 by 120, and recycles the source bitmap, so
	 * only the returned bitmap may be used.
	 */
	private Bitmap getVideoThumbnail(String videoPath, int width, int height,
			int kind) {
		Bitmap bitmap = null;
		// 获取视频的缩略图
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}
	@Override
    public Object onRetainNonConfigurationInstance() {
        // Thumbnails are not carried across the config change: the array is empty, so
        // loadImages builds every thumbnail again for the new adapter.
        return new LoadedImage[0];
    }
}
