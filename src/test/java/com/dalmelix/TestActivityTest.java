/*
 * Builds TestActivity, TestActivity1 and TestActivity2 with Robolectric. It checks that the circle
 * view has an animation set and the activity stays open, while the other two are already finishing
 * once set up.
 */
package com.dalmelix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The three lifecycle test screens: an animated circle, and two that close themselves when resumed. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	@Test
	public void circleAnimates() {
		// not made visible: the endless animation would keep the paused looper busy forever
		TestActivity a = Robolectric.buildActivity(TestActivity.class).create().start().resume().get();
		assertNotNull(a.findViewById(R.id.iv_circle).getAnimation());
		assertFalse(a.isFinishing());
	}

	@Test
	public void testActivity1And2CloseWhenResumed() {
		// setup runs through resume, so isFinishing is true only if each activity called finish by
		// then.
		assertTrue(Robolectric.buildActivity(TestActivity1.class).setup().get().isFinishing());
		assertTrue(Robolectric.buildActivity(TestActivity2.class).setup().get().isFinishing());
	}
}
