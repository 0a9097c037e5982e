/*
 * Plays the URL from the "video_url" extra full screen in a VideoView with a MediaController. A
 * progress dialog stays up until the player is prepared and starts, or until it reports an error.
 * An empty URL only shows a toast and plays nothing. The small-screen icon closes the screen.
 */
package com.lorlarix.qmjy.activity._17show;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.ToastUtils;

public class VideoPlayFullScreenActivity extends Activity {
	@ViewInject(R.id.vv_play)
	VideoView vvPlay;
	@ViewInject(R.id.img_video_small)
	ImageView imgSmall;
	private Context mContext;
	private String url;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window flags and the feature request must be set before setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video_play_full_screen);
		ViewUtils.inject(this);
		mContext = this;
		url = getIntent().getStringExtra("video_url");
		if (!TextUtils.isEmpty(url)) {
			MediaController mediaController = new MediaController(mContext);
			vvPlay.setMediaController(mediaController);
			vvPlay.setVideoURI(Uri.parse(url));
			vvPlay.requestFocus();
			// Created only when a URL exists, so dialog can be null; onDestroy checks for that.
			dialog = ProgressDialog.show(mContext,
					"正在加载", "视频马上开始");
			dialog.setIcon(null);
			vvPlay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
					dialog.dismiss();
				}
			});
			vvPlay.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					dialog.dismiss();
					// Returning false leaves the error unhandled here, so VideoView's default
					// error handling still runs after the dialog is dismissed.
					return false;
				}
			});
		} else {
			ToastUtils.showMessage("视频链接为空");
		}

	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so that no dialog window outlives the
		// activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Bound by ViewUtils.inject in onCreate, which can call this method even though it is private.
	 */
	@OnClick(R.id.img_video_small)
	private void toSmall(View view) {
		finish();
	}

}
