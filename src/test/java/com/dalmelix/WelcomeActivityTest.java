/*
 * Checks where WelcomeActivity goes next: the guide on a first run, and login once the first-login
 * flag in its preferences is false. next waits until the screen starts something and returns the
 * class it started.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	private String next() {
		WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstRunShowsTheGuide() {
		assertEquals(CyempGuideActivity.class.getName(), next());
	}

	@Test
	public void laterRunsGoToLogin() {
		// commit writes synchronously, so the flag is stored before the activity reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences(WelcomeActivity.PREFS_FILE_LOGIN_INFO, Context.MODE_PRIVATE).edit()
				.putBoolean(WelcomeActivity.PREFS_FISRT_LOGIN, false).commit();
		assertEquals(LoginActivity.class.getName(), next());
	}
}
