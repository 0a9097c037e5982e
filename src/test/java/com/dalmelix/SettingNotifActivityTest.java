/*
 * Checks that SettingNotifActivity's sound checkbox starts checked and that each click writes its
 * new state to the flag IMSharedUtil.getMSetSound reads from the application's preferences.
 */
package com.dalmelix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.CheckBox;

import com.dalmelix.util.IMSharedUtil;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SettingNotifActivityTest {

	/** The switch shows and sets the flag the message service reads before it plays a sound. */
	@Test
	public void soundSwitchSetsTheServicesFlag() {
		SettingNotifActivity a = Robolectric.buildActivity(SettingNotifActivity.class).setup().get();
		Wait.until(() -> a.findViewById(R.id.cb_setting_sound) != null);
		CheckBox box = (CheckBox) a.findViewById(R.id.cb_setting_sound);
		// A fresh preference store must show the box checked, so the first click turns the flag
		// off and the second proves the write also goes the other way.
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(IMSharedUtil.getMSetSound(RuntimeEnvironment.getApplication()));
		box.performClick();
		assertTrue(IMSharedUtil.getMSetSound(RuntimeEnvironment.getApplication()));
	}
}
