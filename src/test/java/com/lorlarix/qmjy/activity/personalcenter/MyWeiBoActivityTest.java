/*
 * Opens the screen with no logged-in user and no stub server and checks only the title text.
 * Profile.closeAll destroys the screen after the test.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Profile.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lorlarix.qmjy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyWeiBoActivityTest {

	@After
	public void close() {
		closeAll();
	}

	@Test
	public void opensWithItsTitle() {
		Activity a = start(intent(MyWeiBoActivity.class));

		assertEquals("我的微博", text(a, R.id.tv_global_title));
	}
}
