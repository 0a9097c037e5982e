/*
 * Tests reporting a user. The screen gets the reported id in rep_user, and the helper checks one
 * reason radio button and submits. A listed reason is sent as its full text along with the current
 * user's id, and the screen finishes with a toast. The other reason with no text entered is
 * refused, and nothing is stored.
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.RadioButton;

import com.dalmelix.model.UserModel;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * reason is the id of the radio button to check; its label becomes the report's content.
	 */
	private static ReportActivity report(String repUser, int reason) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("rep_user", repUser);
		ReportActivity a = Robolectric.buildActivity(ReportActivity.class, i).setup().get();
		((RadioButton) a.findViewById(reason)).setChecked(true);
		a.findViewById(R.id.dalmelix_top_right).performClick();
		return a;
	}

	/**
	 * Scans im_report for the first row about repUser, or returns null; every test reports a
	 * freshly registered user, so at most one row matches.
	 */
	private static Map<String, Object> reportOf(String repUser) {
		synchronized (StubServer.class) {
			for (Map<String, Object> r : StubServer.table("im_report").values()) {
				if (repUser.equals(r.get("rep_user"))) {
					return r;
				}
			}
		}
		return null;
	}

	@Test
	public void reportIsSent() {
		UserModel other = ImAccount.register(ImAccount.freshMail(), "pw1");
		// Registered second and kept, so me is the reporter whose id the server stores.
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		ReportActivity a = report(other.getU_id(), R.id.rb_report_bad);
		Wait.until(a::isFinishing);
		assertEquals("举报成功，我们将尽快处理", ShadowToast.getTextOfLatestToast());
		Map<String, Object> r = reportOf(other.getU_id());
		assertEquals(me.getU_id(), r.get("u_id"));
		assertEquals("传播色情、暴力、反动等不良信息", r.get("content"));
	}

	@Test
	public void otherReasonNeedsText() {
		UserModel other = ImAccount.register(ImAccount.freshMail(), "pw1");
		ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		ReportActivity a = report(other.getU_id(), R.id.rb_report_other);
		// The refusal comes at once on the click, before any request.
		assertEquals("举报内容不能为空，请填写举报内容", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals(null, reportOf(other.getU_id()));
	}
}
