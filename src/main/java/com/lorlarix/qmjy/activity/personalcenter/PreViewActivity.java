/*
 * Plays a video whose path arrives as the "jianjie" extra, in a VideoView with a MediaController
 * for playback controls. The header is set up in onCreate before initData starts playback.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.util.ActivityUtil;

public class PreViewActivity extends BaseActivity {

	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;

	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;

	@ViewInject(R.id.tv_global_right)
	private TextView tv_global_right;

	@ViewInject(R.id.preview_play)
	private VideoView video;

	private String path;

	private MediaController mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window's pixel format is set before the content view is attached.
		getWindow().setFormat(PixelFormat.TRANSPARENT);
		setContentView(R.layout.activity_preview);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title, "简介预览", tv_global_right, "");
		mController = new MediaController(this);
		initData();
	}

	private void initData() {
		// The intent must carry extras with a "jianjie" string. That value goes straight to
		// setVideoPath as the video location.
		path = getIntent().getExtras().getString("jianjie");
		video.setVideoPath(path);
		video.setMediaController(mController);
		video.start();
		// Linking the controller back to the video lets its buttons pause, seek and resume this
		// VideoView.
		mController.setMediaPlayer(video);
		video.requestFocus();
	}

}
