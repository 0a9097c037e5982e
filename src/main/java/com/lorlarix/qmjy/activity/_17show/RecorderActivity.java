package com.lorlarix.qmjy.activity._17show;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lorlarix.qmjy.activity.BaseActivity;

/**
 * 录制视频（用系统相机）
 */
public class RecorderActivity extends BaseActivity {
	private static final int RECORD = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), RECORD);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}
}
