/*
 * Plays one video full screen. The caller passes encoded "title" and "path" extras, which are
 * decoded into the header text and the video Uri. A loading cover stays up until the player is
 * prepared, and it comes back with the buffer percentage whenever playback stops to buffer. The
 * back button finishes the activity.
 */
package com.lorlarix.qmjy.activity._17show;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.TextUtil;

/**
 * 全屏播放Actiity;
 */
public class FullScreenActivity extends Activity implements OnClickListener,
		OnInfoListener, OnPreparedListener {

	private VideoView videoView;

	private View layout_loading_cover;

	private TextView tv_title;

	private TextView tv_bufferProgress;

	private MediaController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flag, flag); // 全屏使用
		setContentView(R.layout.activity_fullscreen_playvideo);
		// initView must run first because initData uses the views it looks up.
		initView();
		initData();
	}

	private void initData() {
		String title = getIntent().getStringExtra("title");
		String path = getIntent().getStringExtra("path");

		// A missing or empty title falls back to a fixed label; otherwise it is decoded the same
		// way as the path.
		tv_title.setText(TextUtils.isEmpty(title) ? "未知视频" : TextUtil
				.CCDecodeBase64(title));

		// With no path nothing is set on the VideoView, so the loading cover stays visible and
		// nothing plays.
		if (!TextUtils.isEmpty(path)) {
			videoView.setVideoURI(Uri.parse(TextUtil.CCDecodeBase64(path)));
			videoView.setOnPreparedListener(this);
			videoView.setOnInfoListener(this);
			videoView.requestFocus();
			controller = new MediaController(this);
			// The controller is shown for 3000 ms before it hides.
			controller.show(3000);
			videoView.setMediaController(controller);
		}
	}

	private void initView() {
		layout_loading_cover = findViewById(R.id.layout_loading_cover);
		tv_title = (TextView) findViewById(R.id.tv_titleView);
		tv_bufferProgress = (TextView) findViewById(R.id.tv_loading_progress);
		findViewById(R.id.btn_back).setOnClickListener(this);
		videoView = (VideoView) findViewById(R.id.videoView);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
		switch (what) {
		// On buffering start, playback is paused and the cover shows the current buffer
		// percentage, but only if the video was playing; buffering end restarts playback in every
		// case.
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			// 开始缓冲时暂停播放，显示一个loading的背景以及现在的进度
			if (videoView.isPlaying()) {
				videoView.pause();
				layout_loading_cover.setVisibility(View.VISIBLE);
				tv_bufferProgress.setText(videoView.getBufferPercentage() + "%");
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			videoView.start();
			layout_loading_cover.setVisibility(View.GONE);
			tv_bufferProgress.setText("10%");
			break;
		}
		// Returning true marks every info event as handled.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		// When preparation completes, the cover is hidden and playback starts without user input.
		layout_loading_cover.setVisibility(View.GONE);
		videoView.start();
	}

}
