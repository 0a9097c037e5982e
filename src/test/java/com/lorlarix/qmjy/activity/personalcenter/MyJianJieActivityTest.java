/*
 * Checks that the sign-up form screen, once a name and a height are typed and saved, sends them to
 * the logged-in user's server record and finishes. The name is stored base64-encoded, the height
 * is stored as typed, and the weight stays unset because its field was left empty.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Profile.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import java.util.Map;

import com.lorlarix.qmjy.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.QmjyUsers;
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
	public void savingSendsMySignUpFormAndClosesIt() throws Exception {
		Map<String, Object> u = login("小表");
		Activity a = start(intent(MyJianJieActivity.class));
		assertEquals("我的报名表", text(a, R.id.tv_global_title));
		((EditText) a.findViewById(R.id.et_bm_name)).setText("小表妹");
		((EditText) a.findViewById(R.id.et_bm_height)).setText("165");
		a.findViewById(R.id.tv_global_right).performClick();

		Wait.until(a::isFinishing);
		// The name is encoded with the same b64 helper the registration tests use.
		assertEquals(QmjyUsers.b64("小表妹"), u.get("xingming"));
		assertEquals("165", u.get("shengao"));
		// assertNull passes whether the key is absent or holds null.
		assertNull(u.get("tizhong"));
	}
}
