/*
 * Robolectric tests for the comment screen, opened with a post id and a caller name as extras. A
 * sent comment must be stored as the post's first comment under the current user. The screen then
 * finishes with result code 100 and is_comment 0. An empty comment is refused with a toast, and
 * the screen stays open with nothing stored.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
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

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class DalmelixWeiboCommentActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * The activity extra names the calling screen.
	 */
	private static DalmelixWeiboCommentActivity open(String weiboId, String caller) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DalmelixWeiboCommentActivity.class)
				.putExtra("weibo_id", weiboId).putExtra("activity", caller);
		return Robolectric.buildActivity(DalmelixWeiboCommentActivity.class, i).setup().get();
	}

	@Test
	public void commentIsSentAndReported() {
		String id = ImWeibo.post(ImWeibo.user("帖主"), "请评论", null);
		String me = ImWeibo.user("评论者");
		// The current user is now the commenter, the last user created, so that id must appear on
		// the stored comment.
		DalmelixWeiboCommentActivity a = open(id, "DalmelixWeiboDetails_ForWardActivity");
		((EditText) a.findViewById(R.id.edt_weibo_pinglun_comment)).setText("沙发");
		a.findViewById(R.id.dalmelix_top_right).performClick();
		Wait.until(a::isFinishing);
		Map<?, ?> c = (Map<?, ?>) ((List<?>) ImWeibo.row(id).get("comments")).get(0);
		assertEquals("沙发", c.get("content"));
		assertEquals(me, c.get("u_id"));
		assertEquals(100, shadowOf(a).getResultCode());
		// The -1 default would show if the is_comment extra were missing.
		assertEquals(0, shadowOf(a).getResultIntent().getIntExtra("is_comment", -1));
	}

	@Test
	public void emptyCommentIsRefused() {
		String id = ImWeibo.post(ImWeibo.user("帖主2"), "请评论", null);
		DalmelixWeiboCommentActivity a = open(id, "DalmelixCircleActivity");
		// The comment field is left empty on purpose.
		a.findViewById(R.id.dalmelix_top_right).performClick();
		assertEquals("请填写评论内容...", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertTrue(((List<?>) ImWeibo.row(id).get("comments")).isEmpty());
	}
}
