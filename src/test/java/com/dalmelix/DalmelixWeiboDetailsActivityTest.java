/*
 * Exercises the post detail screen against the stub server, which `server` starts once before the
 * class's tests. Each test first creates users, posts, likes or comments through `ImWeibo` and
 * `IMNetUtil`. It then opens the screen through `open` and drives its controls. Results are
 * checked both on the views and in the stub server's stored post row. Likes, comments and the
 * store action all change that row, so each test makes its own post and reads back only that
 * post's id.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMToolsUtil;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class DalmelixWeiboDetailsActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * Builds and sets up the activity with the post id and the `activity` extra, then waits until
	 * the author name view has text. This returns only after the post details have been shown, so
	 * callers can read views at once.
	 */
	private static DalmelixWeiboDetailsActivity open(String weiboId) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DalmelixWeiboDetailsActivity.class)
				.putExtra("weibo_id", weiboId).putExtra("activity", "DalmelixCircleActivity");
		DalmelixWeiboDetailsActivity a = Robolectric.buildActivity(DalmelixWeiboDetailsActivity.class, i).setup().get();
		Wait.until(() -> ((TextView) a.findViewById(R.id.tv_weibo_details_name)).getText().length() > 0);
		return a;
	}

	/**
	 * Returns 0 while the comment list has no adapter, so it can be polled by `Wait.until` before
	 * the first load has set one.
	 */
	private static int comments(DalmelixWeiboDetailsActivity a) {
		ListView lv = (ListView) a.findViewById(R.id.lv_weibo_details_comments);
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
	}

	@Test
	public void showsThePostItsLikersAndComments() {
		// The `nanoTime` suffix makes the author name unique, so the name check cannot pass on a
		// user left over from another test.
		String name = "作者" + System.nanoTime();
		String a = ImWeibo.user(name);
		String id = ImWeibo.post(a, "详情正文", new byte[] { 7, 7 });
		String b = ImWeibo.user("读者");
		// The like and the comment are made by the second user before the screen opens, so they
		// must show up from the first load alone.
		IMNetUtil.info_like(RuntimeEnvironment.getApplication(), IMToolsUtil.app_id, b, id, null);
		IMNetUtil.comment_add(RuntimeEnvironment.getApplication(), IMToolsUtil.app_id, b, id, "写得好", null);
		ImWeibo.loginAs(a);
		DalmelixWeiboDetailsActivity d = open(id);
		assertEquals(name, ((TextView) d.findViewById(R.id.tv_weibo_details_name)).getText().toString());
		assertTrue(((TextView) d.findViewById(R.id.tv_weibo_details_context)).getText().toString().startsWith("详情正文"));
		// The like label joins 赞 and the count, so one like reads 赞1.
		assertEquals("赞1", ((TextView) d.findViewById(R.id.tv_weibo_details_zanNum)).getText().toString());
		assertEquals(1, ((GridView) d.findViewById(R.id.gv_weibo_details_pics)).getAdapter().getCount());
		// One like from the reader gives exactly one avatar in the liker grid.
		assertEquals(1, ((GridView) d.findViewById(R.id.gv_weibo_details_avatar)).getAdapter().getCount());
		assertEquals(1, comments(d));
	}

	@Test
	public void likeControlLikesThenTakesTheLikeBack() {
		String a = ImWeibo.user("赞");
		String id = ImWeibo.post(a, "来赞", null);
		DalmelixWeiboDetailsActivity d = open(id);
		TextView count = (TextView) d.findViewById(R.id.tv_weibo_details_zanNum);
		d.findViewById(R.id.layout_weibo_details_zan).performClick();
		Wait.until(() -> "赞1".equals(count.getText().toString()));
		// The like is stored under `a`'s id, so at this point the acting user is expected to be
		// the author created just above.
		assertEquals(List.of(a), ImWeibo.row(id).get("likes"));
		// A second tap on the same control takes the like back rather than adding another.
		d.findViewById(R.id.layout_weibo_details_zan).performClick();
		// With no likes left the label becomes empty text, not 赞0.
		Wait.until(() -> count.getText().length() == 0);
		assertTrue(((List<?>) ImWeibo.row(id).get("likes")).isEmpty());
	}

	@Test
	public void commentIsSentAndTheListReloads() {
		String a = ImWeibo.user("评");
		String id = ImWeibo.post(a, "等评论", null);
		DalmelixWeiboDetailsActivity d = open(id);
		((EditText) d.findViewById(R.id.et_comment_content)).setText("第一条");
		d.findViewById(R.id.btn_comment).performClick();
		// The list only reaches one row after the comment has been sent and the comments reloaded.
		Wait.until(() -> comments(d) == 1);
		List<?> rows = (List<?>) ImWeibo.row(id).get("comments");
		assertEquals("第一条", ((java.util.Map<?, ?>) rows.get(0)).get("content"));
		// The input box is cleared after a successful send.
		assertEquals("", ((EditText) d.findViewById(R.id.et_comment_content)).getText().toString());
	}

	@Test
	public void emptyCommentIsRefused() {
		String id = ImWeibo.post(ImWeibo.user("空评"), "无评", null);
		DalmelixWeiboDetailsActivity d = open(id);
		((EditText) d.findViewById(R.id.et_comment_content)).setText("   ");
		d.findViewById(R.id.btn_comment).performClick();
		// The toast is read with no wait, so the refusal happens before any request is made, and
		// the server row stays without comments.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(((List<?>) ImWeibo.row(id).get("comments")).isEmpty());
	}

	@Test
	public void collectKeepsThePostForMe() {
		String a = ImWeibo.user("藏");
		String id = ImWeibo.post(a, "收藏我", null);
		DalmelixWeiboDetailsActivity d = open(id);
		d.findViewById(R.id.tv_weibo_detail_store).performClick();
		// The store request is checked on the server first: the post's `stores` list must gain the
		// current user's id.
		Wait.until(() -> ((List<?>) ImWeibo.row(id).get("stores")).contains(a));
		Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
	}
}
