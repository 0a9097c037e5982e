/*
 * Sets the start page layout in onCreate and then finishes the activity in the same call, so the
 * page closes as soon as it is created.
 */
package com.lorlarix.qmjy.activity.welcome;

import android.app.Activity;
import android.os.Bundle;

import com.lorlarix.qmjy.R;

public class StartPageActivity extends Activity {


	private int start_time=3000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_page);
		
		finish();
		
	}
}
