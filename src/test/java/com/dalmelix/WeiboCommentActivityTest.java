/*
 * Posts a comment through WeiboCommentActivity on another user's post, then checks the toast and
 * the first comment StubServer stored on that post.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;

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
public class WeiboCommentActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void commentIsSent() {
		String id = ImWeibo.post(ImWeibo.user("主"), "帖", null);
		ImWeibo.user("客");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WeiboCommentActivity.class).putExtra("weibo_id", id);
		WeiboCommentActivity a = Robolectric.buildActivity(WeiboCommentActivity.class, i).setup().get();
		((EditText) a.findViewById(R.id.weibo_comment_text)).setText("好");
		a.findViewById(R.id.dalmelix_top_right).performClick();
		// The screen finishes once the comment is sent, so this wait also covers the server round
		// trip, and the success toast is already shown.
		Wait.until(a::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// comments is a list of maps on the post's row, and the only comment sits at index 0.
		assertEquals("好", ((Map<?, ?>) ((List<?>) ImWeibo.row(id).get("comments")).get(0)).get("content"));
	}
}
