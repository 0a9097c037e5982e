/*
 * Checks that the four radio buttons of the tab screen drive its tab host. The screen starts on
 * tag "A", and checking radio2, radio3, radio4 and radio1 in turn must select "B", "C", "D" and
 * then "A" again.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.RadioButton;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class PersonalTabActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void fourTabsFollowTheRadioButtons() {
		// A signed-in user is stored first, so the tabs' screens have a user to load.
		ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		PersonalTabActivity a = Robolectric.buildActivity(PersonalTabActivity.class).setup().get();
		assertEquals("A", a.getTabHost().getCurrentTabTag());
		String[] tags = { "B", "C", "D", "A" };
		int[] radios = { R.id.radio2, R.id.radio3, R.id.radio4, R.id.radio1 };
		for (int i = 0; i < radios.length; i++) {
			((RadioButton) a.findViewById(radios[i])).setChecked(true);
			Wait.until(() -> true);
			// Ending on radio1 also shows that a tab already visited can be selected again.
			assertEquals(tags[i], a.getTabHost().getCurrentTabTag());
		}
	}
}
