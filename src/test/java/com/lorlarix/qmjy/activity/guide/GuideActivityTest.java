/*
 * Tests the first-run guide. With stored user info cleared, it shows three pages and goes to
 * SlidingActivity either through the skip button or by dragging past the last page. It finishes
 * itself either way. Once the first-run flag is set, starting the guide forwards straight to the
 * main screen.
 */
package com.lorlarix.qmjy.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.QmjyUsers;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
	private static final String MAIN = "com.lorlarix.qmjy.activity.SlidingActivity";
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void firstRun() {
		// Clearing stored user info makes each test start as a first run.
		SharePreferenceUtil.removeAllUserInfo(app);
	}

	private static Activity start() {
		return Robolectric.buildActivity(QmjyUsers.screen("com.lorlarix.qmjy.activity.guide.GuideActivity")).setup().get();
	}

	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstRunShowsThreePagesAndSkipOpensMainScreen() {
		Activity a = start();
		assertEquals(3, ((ViewPager) a.findViewById(R.id.pager)).getAdapter().getCount());
		assertFalse(a.isFinishing());
		// Showing the guide already sets the flag, so a later start skips it, as the last test
		// shows.
		assertTrue(SharePreferenceUtil.getIsFirst(app));

		a.findViewById(R.id.btn_guide_jump).performClick();
		assertEquals(MAIN, next(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void swipingPastTheLastPageOpensMainScreen() {
		Activity a = start();
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		// Jumps without animation to the last of three pages; the -200 fake drag then pulls past
		// it, which opens the main screen.
		pager.setCurrentItem(2, false);
		assertFalse(a.isFinishing());

		pager.beginFakeDrag();
		pager.fakeDragBy(-200);
		pager.endFakeDrag();
		assertEquals(MAIN, next(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void laterStartsGoStraightToMainScreen() {
		SharePreferenceUtil.setIsFirst(app, true);
		Activity a = start();
		assertEquals(MAIN, next(a));
		assertTrue(a.isFinishing());
	}
}
