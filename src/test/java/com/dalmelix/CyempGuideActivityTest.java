/*
 * Robolectric tests for the three-page guide. Both tests use one helper that swipes to the last
 * page and taps its button. They differ only in the extra the guide starts with: by default it
 * opens login and closes, and with the jump extra set to false it only closes.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CyempGuideActivityTest {

	/**
	 * Moves the pager to pages 1 and 2 and then taps the button, which must be visible by the last
	 * page.
	 */
	private CyempGuideActivity swipeToEnd(Intent intent) {
		CyempGuideActivity a = Robolectric.buildActivity(CyempGuideActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager_guide);
		for (int page = 1; page < 3; page++) {
			pager.setCurrentItem(page);
			// The condition is already true, so this only passes through Wait once after each page
			// change.
			Wait.until(() -> true);
		}
		View go = a.findViewById(R.id.guide_btn);
		assertEquals(View.VISIBLE, go.getVisibility());
		go.performClick();
		return a;
	}

	@Test
	public void lastPageButtonOpensLogin() {
		CyempGuideActivity a = swipeToEnd(new Intent());
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void openedWithoutJumpOnlyCloses() {
		CyempGuideActivity a = swipeToEnd(new Intent().putExtra(CyempGuideActivity.EXTRA_NEED_JUMP, false));
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(a.isFinishing());
	}
}
