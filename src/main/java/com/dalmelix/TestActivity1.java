/*
 * Shows a red text line built in code, then closes itself from onResume after an empty counting
 * loop, logging each lifecycle step under the same tag as TestActivity.
 */
package com.dalmelix;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

public class TestActivity1 extends Activity {

	private String tag ="TestActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(tag, "onCreate...............");
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setText("Hello,test1!");
		tv.setTextSize(23f);
		tv.setTextColor(Color.RED);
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
		// The empty loop runs 100000000 times on the UI thread before finish(); finish only
		// requests closing, so super.onResume still runs and onPause, onStop and onDestroy follow.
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
