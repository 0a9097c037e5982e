/*
 * A Robolectric test of AboutUsActivity. Clicking the FAQ image must start NormalQuestionActivity.
 * Clicking the welcome image must start CyempGuideActivity with the jump-to-main extra set to
 * false.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

	@Test
	public void opensTheFaqAndTheWelcomePages() {
		AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		a.findViewById(R.id.img_about_us_QA).performClick();
		assertEquals(NormalQuestionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.img_about_us_welcome).performClick();
		Intent guide = shadowOf(a).getNextStartedActivity();
		assertEquals(CyempGuideActivity.class.getName(), guide.getComponent().getClassName());
		// The default of true makes a missing extra fail the assertion, so the test proves an
		// explicit false was sent.
		assertFalse(guide.getBooleanExtra("cyempguideactivity.need jump_to_main", true));
	}
}
