/*
 * One button toggles recording, with recorder being null as the idle state. startRecord opens the
 * camera, hands it to a MediaRecorder and writes an MPEG-4 file in the app's movies folder.
 * stopRecord, reached by the button or the max-duration event, stops, frees both through release
 * and opens the preview screen with the file path added to the received extras. onPause frees the
 * camera without opening the preview.
 */
package com.lorlarix.qmjy.activity._17show;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.yixia.camera.demo.util.Constant;

import java.io.File;

/**
 * 录制视频：按一下开始录制，再按一下停止（最长62秒，到时自动停止），然后进入预览；
 * "本地视频"改为选择手机里的视频。收到的参数（number、flid/Jyxid、infoJianjie）原样传下去。
 */
public class RecorderActivity extends BaseActivity implements MediaRecorder.OnInfoListener {
	/** 与本地视频的限制一致：低于63秒 */
	private static final int MAX_DURATION = 62 * 1000;
	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	@ViewInject(R.id.record_preview)
	private SurfaceView record_preview;
	@ViewInject(R.id.record_controller)
	private Button record_controller;
	private Camera camera;
	private MediaRecorder recorder;
	private File videoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_recorder);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title,
				"录制视频", null, null);
	}

	@OnClick({ R.id.record_controller, R.id.importVideo_btn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.record_controller:
			if (recorder == null) {
				startRecord();
			} else {
				stopRecord();
			}
			break;
		case R.id.importVideo_btn:
			ActivityUtil.openActivity(this, LocalVideo.class, getIntent().getExtras());
			break;
		}
	}

	private void startRecord() {
		// Named by the current millisecond, so each take gets a new file.
		videoFile = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES),
				System.currentTimeMillis() + ".mp4");
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(record_preview.getHolder());
			camera.startPreview();
			// The camera must be unlocked before MediaRecorder can take it over through setCamera.
			camera.unlock();
			recorder = new MediaRecorder();
			recorder.setCamera(camera);
			// MediaRecorder needs this order: sources, then output format, then encoders and
			// output settings, then prepare, then start; calling them out of order throws
			// IllegalStateException.
			recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setMaxDuration(MAX_DURATION);
			recorder.setOnInfoListener(this);
			recorder.setOutputFile(videoFile.getAbsolutePath());
			recorder.setPreviewDisplay(record_preview.getHolder().getSurface());
			recorder.prepare();
			recorder.start();
			record_controller.setText("停止录制");
		} catch (Exception e) {
			e.printStackTrace();
			release();
			ToastUtils.showMessage("无法打开相机");
		}
	}

	/** 停止录制并进入预览；刚开始就停止时没有画面，不进入预览 */
	private void stopRecord() {
		boolean recorded = true;
		try {
			// stop() throws a RuntimeException when no valid data was recorded, as when stopped
			// right after starting; the partial file is then deleted.
			recorder.stop();
		} catch (RuntimeException e) {
			recorded = false;
			videoFile.delete();
		}
		release();
		if (!recorded) {
			ToastUtils.showMessage("录制时间太短");
			return;
		}
		// Copies the received extras so the preview gets them plus way set to "2" and the
		// recording path.
		Bundle bundle = new Bundle(getIntent().getExtras());
		bundle.putString("way", "2");
		bundle.putString(Constant.RECORD_VIDEO_PATH, videoFile.getAbsolutePath());
		ActivityUtil.openActivity(this, VideoPlayerActivity1.class, bundle);
	}

	private void release() {
		// The recorder is released before the camera is relocked and freed, reversing the order
		// used in startRecord; nulling both sends the next tap to the start branch.
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		if (camera != null) {
			camera.lock();
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		record_controller.setText("开始录制");
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		// When the 62-second limit is reached, recording stops and the preview opens just as if
		// the user had tapped.
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			stopRecord();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen mid-take frees the camera for other apps; the file written so far is
		// kept, but no preview opens.
		if (recorder != null) {
			release();
		}
	}
}
