/*
 * Checks that the sign-up form screen opens with its title and finishes once the right-hand title
 * button saves it. Finishing can follow an asynchronous server call, so the test polls isFinishing
 * instead of asserting at once.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Profile.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lorlarix.qmjy.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MyJianJieActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@After
	public void close() {
		closeAll();
	}

	@Test
	public void savingClosesMySignUpForm() throws Exception {
		login("小表");
		Activity a = start(intent(MyJianJieActivity.class));
		assertEquals("我的报名表", text(a, R.id.tv_global_title));
		a.findViewById(R.id.tv_global_right).performClick();

		Wait.until(a::isFinishing);
	}
}
