/*
 * Plays a local video and then either forwards its path to ReleaseVideoActivity or hands the file
 * to UploadService as the user's intro video. onCreate reads the "way" extra to decide where the
 * path comes from, keeps it in mPath, and starts playback only if that file exists; both click
 * actions later reuse mPath. Whether an "infoJianjie" extra is present decides which action is
 * offered: with it the upload text is visible and the header's right button is blank, without it
 * the upload text is gone and the right button leads to the release screen.
 */
package com.lorlarix.qmjy.activity._17show;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean._17show.Video;
import com.lorlarix.qmjy.service.UploadService;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;

import java.io.File;
import java.util.HashMap;

public class VideoPlayerActivity1 extends BaseActivity {

	@ViewInject(R.id.vv_play)
	private VideoView vv_play;

	private MediaController mController;

	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.tv_global_right)
	private TextView tv_global_right;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	@ViewInject(R.id.textView1_jianjie_shangchuan)
	private TextView tv_jianjie;

	/**
	 * Only tested for being non-empty in onCreate; it is never displayed here.
	 */
	private String jianJie;
	private Video video;
	private String mPath;// 传递过来的视频路径
	/**
	 * Read in releaseVideo on each click; it decides which id extra is passed on.
	 */
	private int number;
	private String flid;
	private String way;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.activity_video_play1);
		ViewUtils.inject(this);
		jianJie = getIntent().getExtras().getString("infoJianjie");
		if (TextUtil.isNotNull(jianJie)) {
			ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title, "预览",
					tv_global_right, "");
			tv_jianjie.setVisibility(View.VISIBLE);
		} else {
			ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title, "",
					tv_global_right, "下一步");
			tv_jianjie.setVisibility(View.GONE);
		}
		// 准备一个视频控制器
		mController = new MediaController(this);
		way = getIntent().getExtras().getString("way");

		// Source of the path: "1" takes it from a serialized Video, "2" from the "path" string
		// extra, "3" from a serializable "jianjie" extra cast to String.
		if (way.equals("1")) {
			video = (Video) getIntent().getExtras().getSerializable("video");
			mPath = video.getPath();
		} else if (way.equals("2")) {
			mPath = getIntent().getStringExtra("path");
		} else if (way.equals("3")) {
			mPath = (String) getIntent().getExtras().getSerializable("jianjie");
		}

		// Playback is set up only for an existing file; otherwise the view stays empty, but both
		// buttons still use mPath.
		File file = new File(mPath);
		if (file.exists()) {
			// 视频地址path
			vv_play.setVideoPath(file.getAbsolutePath());
			// 播放或者停止
			vv_play.setMediaController(mController);
			vv_play.start();
			// 控制器中控制播放的vv_play
			mController.setMediaPlayer(vv_play);
			// 控制器获取焦点
			vv_play.requestFocus();
		}
	}

	@OnClick({ R.id.textView1_jianjie_shangchuan,
			R.id.tv_global_right })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView1_jianjie_shangchuan:
			uploadVideo();// 点击上传按钮，上传本地视频
			break;
		case R.id.tv_global_right:
			releaseVideo();// 点击下一步按钮，进入发布页面
			break;
		default:
			break;
		}
	}

	/*** 点击下一步按钮，转去发布页面 */
	private void releaseVideo() {
		Bundle b = new Bundle();
		b.putString("videoPath", mPath);

		// Read from the intent at click time, not in onCreate.
		number = getIntent().getExtras().getInt("number");

		// Number 1 forwards "flid", 10 forwards no id, and every other value forwards the "Jyxid"
		// extra under the same key; for example, number 3 sends "Jyxid" plus number 3.
		if (number == 1) {
			flid = getIntent().getExtras().getString("flid");
			b.putString("flid", flid);
		} else if (number == 10) {

		} else {
			flid = getIntent().getExtras().getString("Jyxid");
			b.putString("Jyxid", flid);
		}
		b.putInt("number", number);

		ActivityUtil.openActivity(this, ReleaseVideoActivity.class, b);
	}

	/*** 点击上传视频简介按钮,交给上传服务在后台上传视频 */
	private void uploadVideo() {
		File shipinFile = new File(mPath);
		// The map carries the user id and token from SharePreferenceUtil and the File itself under
		// "jianjie_sp"; it travels in the intent so UploadService does the work away from this
		// screen.
		HashMap<String, Object> params = new MyMap("user", "chginfo");
		params.put("usrid", SharePreferenceUtil.getU_id(this));
		params.put("auid", SharePreferenceUtil.getU_oauth(this));
		params.put("jianjie_sp", shipinFile);

		Intent intent = new Intent(this, UploadService.class);
		intent.putExtra("params", params);
		intent.putExtra("infoUpload", "infoUpload");
		intent.putExtra("num", "noworks");
		// startService returns at once, so the dialog appears without waiting for the upload to
		// finish.
		startService(intent);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("视频已经上传，请到个人中心—上传管理查看详细信息");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Closes every activity ActivityUtil tracks, including this one, before dismissing
				// the dialog.
				ActivityUtil.closeAllActivities();
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

}
