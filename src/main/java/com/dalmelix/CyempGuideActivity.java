/*
 * Shows the guide screen by placing a GuideFragment in R.id.container, passing it the
 * EXTRA_NEED_JUMP flag, which is true when the intent does not set it.
 */
package com.dalmelix;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.midalin.fragment.GuideFragment;

public class CyempGuideActivity extends FragmentActivity{
	public static final String EXTRA_NEED_JUMP = "cyempguideactivity.need jump_to_main";
	private SharedPreferences mPrefs;
	private boolean mNeedJump;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_container);
		
		mNeedJump = getIntent().getBooleanExtra(EXTRA_NEED_JUMP, true);
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores it, and adding it again would stack a second copy.
		if(savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, GuideFragment.newInstance(mNeedJump))
					.commit();
		}

	}
	
	
}
