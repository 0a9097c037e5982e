/*
 * Tests the feedback form against the stub server. Content and a contact mail are typed in and
 * sent, and kept scans im_feedback for a row with exactly that content. Blank content or a
 * malformed mail is refused by toast before sending.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SettingFeedbackActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private static void send(String content, String contact) {
		SettingFeedbackActivity a = Robolectric.buildActivity(SettingFeedbackActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edt_setting_feedback_context)).setText(content);
		((EditText) a.findViewById(R.id.edt_setting_feedback_contact)).setText(contact);
		a.findViewById(R.id.btn_setting_feedback_queding).performClick();
	}

	private static boolean kept(String content) {
		synchronized (StubServer.class) {
			for (Map<String, Object> r : StubServer.table("im_feedback").values()) {
				if (content.equals(r.get("content"))) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void feedbackIsSent() {
		// nanoTime makes the content unique, so kept cannot match a row left by another test on
		// the same server.
		String content = "希望增加夜间模式 " + System.nanoTime();
		send(content, "me@mail.example");
		Wait.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(true, kept(content));
	}

	@Test
	public void emptyFeedbackAndBadMailAreRefused() {
		// Spaces alone count as empty content.
		send("  ", "me@mail.example");
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		String content = "内容 " + System.nanoTime();
		send(content, "me@");
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		Wait.until(() -> true);
		// The unique content shows the bad-mail attempt stored nothing.
		assertFalse(kept(content));
	}
}
