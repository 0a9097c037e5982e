package com.lorlarix.qmjy.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.SlidingActivity;
import com.lorlarix.qmjy.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void firstRun() {
		SharePreferenceUtil.removeAllUserInfo(app);
	}

	private static String next(GuideActivity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstRunShowsThreePagesAndSkipOpensMainScreen() {
		GuideActivity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertFalse(a.isFinishing());
		assertTrue(SharePreferenceUtil.getIsFirst(app));

		a.findViewById(R.id.btn_guide_jump).performClick();
		assertEquals(SlidingActivity.class.getName(), next(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void swipingPastTheLastPageOpensMainScreen() {
		GuideActivity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		pager.setCurrentItem(2, false);
		assertFalse(a.isFinishing());

		pager.beginFakeDrag();
		pager.fakeDragBy(-200);
		pager.endFakeDrag();
		assertEquals(SlidingActivity.class.getName(), next(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void laterStartsGoStraightToMainScreen() {
		SharePreferenceUtil.setIsFirst(app, true);
		GuideActivity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertEquals(SlidingActivity.class.getName(), next(a));
		assertTrue(a.isFinishing());
	}
}
