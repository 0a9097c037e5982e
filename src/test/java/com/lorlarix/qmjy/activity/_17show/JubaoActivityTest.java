/*
 * Drives JubaoActivity against StubServer as a logged-in user. The submit button stays disabled
 * until text is typed, and a click sends the entry. The screen then finishes with a toast, and the
 * stored jubao row must carry the plid extra and the typed text encoded with
 * TextUtil.CCEncodeBase64.
 */
package com.lorlarix.qmjy.activity._17show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class JubaoActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void reasonIsNeededThenTheReportIsSent() throws Exception {
		// The flower count is zero here. The returned map is the live row in StubServer's user
		// table, so its usrid is the value the stored jubao row must match.
		Map<String, Object> me = Show17.user("举报人", 0);
		Show17.login(me);
		final Activity a = Show17.open("JubaoActivity", new Intent().putExtra("uid", 9).putExtra("plid", 77));

		assertFalse(a.findViewById(R.id.btn_submit_jubao).isEnabled());
		((EditText) a.findViewById(R.id.et_info_jubao)).setText("发广告");
		assertTrue(a.findViewById(R.id.btn_submit_jubao).isEnabled());
		a.findViewById(R.id.btn_submit_jubao).performClick();

		Wait.until(a::isFinishing);
		assertEquals("举报成功，后台工作人员会及时处理", ShadowToast.getTextOfLatestToast());
		// The row is found by the sender's usrid rather than by key, because the test never learns
		// the key the server gave it. findFirst().get() fails the test if no such row was stored.
		Map<String, Object> row = StubServer.table("jubao").values().stream()
				.filter(r -> me.get("usrid").equals(r.get("usrid"))).findFirst().get();
		// plid is stored as the string "77", although the intent extra was the int 77.
		assertEquals("77", row.get("plid"));
		// The server keeps the text encoded, so the expected value is encoded the same way instead
		// of decoding the stored one.
		assertEquals(TextUtil.CCEncodeBase64("发广告"), row.get("cont"));
	}
}
