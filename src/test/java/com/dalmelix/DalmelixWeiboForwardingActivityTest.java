/*
 * Checks the forward-writing screen, which is opened with the original post's author, text, first
 * picture and id. Its top-right button sends the forward. On success the screen finishes with
 * result code 101, and the stored row is then found through `forwardOf`. The tests cover a public
 * forward, a forward visible only to its writer, and a forward with no text.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class DalmelixWeiboForwardingActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * Scans the stub `im_weibo` table for the first row whose `u_id` is the forwarder and whose
	 * `forward_id` is the original. The scan holds the `StubServer` class lock so the table is
	 * read as one consistent set. It returns null when no such row exists, so callers run it only
	 * after the activity has finished.
	 */
	private static Map<String, Object> forwardOf(String uid, String original) {
		synchronized (StubServer.class) {
			for (Map<String, Object> r : StubServer.table("im_weibo").values()) {
				if (uid.equals(r.get("u_id")) && original.equals(r.get("forward_id"))) {
					return r;
				}
			}
		}
		return null;
	}

	private static DalmelixWeiboForwardingActivity open(String original) {
		// The picture list is built from the original's stored `pic1` value, so it holds exactly
		// one entry.
		ArrayList<String> pics = new ArrayList<String>();
		pics.add((String) ImWeibo.row(original).get("pic1"));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DalmelixWeiboForwardingActivity.class)
				.putExtra("activity", "DalmelixWeiboDetailsActivity").putExtra("user_name", "原作者").putExtra("weibo_context", "原文")
				.putExtra("pic_list", pics).putExtra("weibo_id", original);
		return Robolectric.buildActivity(DalmelixWeiboForwardingActivity.class, i).setup().get();
	}

	@Test
	public void forwardIsPostedAndReported() {
		String original = ImWeibo.post(ImWeibo.user("原作者"), "原文", new byte[] { 9 });
		String me = ImWeibo.user("转");
		DalmelixWeiboForwardingActivity a = open(original);
		// The author name is shown with a trailing colon added to the `user_name` extra.
		assertEquals("原作者:", ((TextView) a.findViewById(R.id.tv_weibo_forword_username)).getText().toString());
		((EditText) a.findViewById(R.id.edt_weibo_forword_context)).setText("值得一看");
		a.findViewById(R.id.dalmelix_top_right).performClick();
		// The screen finishes only after the send has completed, so waiting on `isFinishing`
		// orders the row lookup after the server write.
		Wait.until(a::isFinishing);
		Map<String, Object> row = forwardOf(me, original);
		assertEquals("值得一看", row.get("content"));
		// Without a visibility choice the forward is public, stored as the string "1".
		assertEquals("1", row.get("is_public"));
		assertEquals(101, shadowOf(a).getResultCode());
		// The result intent carries `isForward` as 0; -1 here would mean the extra was missing.
		assertEquals(0, shadowOf(a).getResultIntent().getIntExtra("isForward", -1));
	}

	@Test
	public void selfOnlyForwardIsShownToMeOnly() {
		String original = ImWeibo.post(ImWeibo.user("原作者"), "原文", null);
		String me = ImWeibo.user("私转");
		DalmelixWeiboForwardingActivity a = open(original);
		// The third visibility button makes the forward private: `is_public` becomes "0" and
		// `include_ids` holds only the writer's id.
		a.findViewById(R.id.btn_weibo_forword_setting_3).performClick();
		((EditText) a.findViewById(R.id.edt_weibo_forword_context)).setText("自己留着");
		a.findViewById(R.id.dalmelix_top_right).performClick();
		Wait.until(a::isFinishing);
		Map<String, Object> row = forwardOf(me, original);
		assertEquals("0", row.get("is_public"));
		assertEquals(me, row.get("include_ids"));
	}

	@Test
	public void emptyReasonIsRefused() {
		String original = ImWeibo.post(ImWeibo.user("原作者"), "原文", null);
		ImWeibo.user("空转");
		DalmelixWeiboForwardingActivity a = open(original);
		// Sending with an empty reason shows the toast at once and leaves the screen open.
		a.findViewById(R.id.dalmelix_top_right).performClick();
		assertEquals("请填写转发内容", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}
}
