/*
 * Replies to an existing comment through WeiboCommentReplyActivity and checks that StubServer
 * stores the reply after it, linked back by reply_id. The post's owner first comments through
 * IMNetUtil.comment_add, so there is a comment id to pass in the intent.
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

import android.content.Intent;
import android.widget.EditText;

import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMToolsUtil;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class WeiboCommentReplyActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void replyNamesTheComment() {
		String owner = ImWeibo.user("楼主");
		String id = ImWeibo.post(owner, "帖", null);
		IMNetUtil.comment_add(RuntimeEnvironment.getApplication(), IMToolsUtil.app_id, owner, id, "自己先说", null);
		// Read before the reply is sent, yet index 1 is read from it later, so the test relies on
		// this list being updated in place.
		List<?> comments = (List<?>) ImWeibo.row(id).get("comments");
		String commentId = (String) ((Map<?, ?>) comments.get(0)).get("comment_id");
		ImWeibo.user("回复者");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WeiboCommentReplyActivity.class).putExtra("weibo_id", id)
				.putExtra("comment_id", commentId);
		WeiboCommentReplyActivity a = Robolectric.buildActivity(WeiboCommentReplyActivity.class, i).setup().get();
		((EditText) a.findViewById(R.id.weibo_commentreply_text)).setText("同意");
		a.findViewById(R.id.dalmelix_top_right).performClick();
		Wait.until(a::isFinishing);
		// Index 1 is the reply because the owner's own comment holds index 0.
		Map<?, ?> reply = (Map<?, ?>) comments.get(1);
		assertEquals("同意", reply.get("content"));
		assertEquals(commentId, reply.get("reply_id"));
	}
}
