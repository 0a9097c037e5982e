/*
 * Plays an endlessly looping spin-and-pulse animation on an image and logs each lifecycle callback
 * under one tag, with a long burst of log lines on resume.
 */
package com.dalmelix;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class TestActivity extends Activity {

	private String tag = "TestActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(tag, "onCreate...............");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);

		ImageView iv = (ImageView) findViewById(R.id.iv_circle);
		// The true argument makes the three children share the set's interpolator; they run
		// together, and since the two scales multiply (0.5 up to 1.5 and 1.5 down to 0.5), the
		// size goes 0.75, then 1.0 at mid-cycle, then back to 0.75 while the image turns once
		// every 3000 ms about its center.
		AnimationSet set = new AnimationSet(true);

		RotateAnimation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		ra.setDuration(3000);
		ra.setRepeatCount(Animation.INFINITE);

		ScaleAnimation sa1 = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sa1.setDuration(3000);
		sa1.setRepeatCount(Animation.INFINITE);
		ScaleAnimation sa2 = new ScaleAnimation(1.5f, 0.5f, 1.5f, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sa2.setRepeatCount(Animation.INFINITE);
		sa2.setDuration(3000);

		set.addAnimation(sa1);
		set.addAnimation(sa2);
		set.addAnimation(ra);
		iv.startAnimation(set);

	}

	@Override
	protected void onStart() {
		Log.i(tag, "onStart...............");
		super.onStart();
	}

	@Override
	protected void onRestart() {
		Log.i(tag, "onRestart...............");
		super.onRestart();
	}

	@Override
	protected void onResume() {

		Log.i(tag, "onResume...............");
		// This logs 100000 numbered lines before super.onResume, so the resume step lasts as long
		// as those writes take.
		for (int i = 0; i < 100000; i++) {
			Log.i(tag, i + "");
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.i(tag, "onPause...............");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.i(tag, "onStop...............");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.i(tag, "onDestroy...............");
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		Log.i(tag, "...............onBackPressed()");
		// Back ends the whole process here instead of just closing this screen.
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onBackPressed();
	}

}
