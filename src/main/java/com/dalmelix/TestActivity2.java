/*
 * Shows a plain text view built in code, waits through an empty counting loop in onResume, then
 * finishes itself, logging each lifecycle step under the tag TestActivity.
 */
package com.dalmelix;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

public class TestActivity2 extends Activity {

	private String tag = "TestActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(tag, "onCreate...............");
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setText("Hello,test!");
		setContentView(tv);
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
		// The empty loop of 100000000 steps blocks the UI thread; finish() then asks for closing,
		// so the pause, stop and destroy callbacks follow this resume.
		for (int i = 0; i < 100000000; i++) {
		}
		finish();
		Log.i(tag, "...............finish()");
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
		// Back ends the process through System.exit(0).
		System.exit(0);
		super.onBackPressed();
	}

}
