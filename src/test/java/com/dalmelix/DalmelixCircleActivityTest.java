/*
 * Robolectric tests for the circle feed, backed by a stub server that the ImWeibo helpers fill
 * with users, posts, forwards and settings. Rows are bound by the feed's own adapter, after the
 * pull-to-refresh header is unwrapped. Each row is matched to a post by reading the adapter's
 * private post list at the same index. The tests cover forwarded posts, page size on refresh,
 * blacklist and hide filtering, liking and deleting, and coming back from the details screen.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelix.model.WeiboModel;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMToolsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class DalmelixCircleActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private static ListView list(DalmelixCircleActivity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.lv_circle_dongtai)).getRefreshableView();
	}

	/**
	 * The refreshable list wraps the feed adapter in a header adapter, so the inner adapter is
	 * returned and positions start at the first post.
	 */
	private static ListAdapter rows(DalmelixCircleActivity a) {
		ListAdapter ad = list(a).getAdapter();
		return ad instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
	}

	/** The row of a post, bound by the feed's own adapter from the list it now holds. */
	private static android.view.View row(DalmelixCircleActivity a, String weiboId) {
		ListAdapter ad = rows(a);
		for (int i = 0; i < ad.getCount(); i++) {
			android.view.View v = ad.getView(i, null, list(a));
			if (weiboId.equals(((List<WeiboModel>) field(field(a, "adapter"), "weiboList")).get(i).getWeibo_id())) {
				return v;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object o, String name) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void feedShowsPostsAndTheForwardedPost() {
		// The nanoTime suffix makes this user's name differ on every run.
		String a = ImWeibo.user("甲" + System.nanoTime());
		String original = ImWeibo.post(a, "原帖[/3]", new byte[] { 1, 2, 3 });
		String b = ImWeibo.user("乙");
		String fwd = ImWeibo.forward(b, original, "转发理由");
		DalmelixCircleActivity feed = Robolectric.buildActivity(DalmelixCircleActivity.class).setup().get();
		// Waits both for two rows and for the top post's forwarded content, because the forward's
		// nested post may be filled in after the rows appear.
		Wait.until(() -> rows(feed) != null && rows(feed).getCount() >= 2);
		Wait.until(() -> ((List<WeiboModel>) field(feed, "weiboList")).get(0).getWeibo_forword() != null);
		WeiboModel top = ((List<WeiboModel>) field(feed, "weiboList")).get(0);
		// The forward was posted last, so it is expected first in the feed.
		assertEquals(fwd, top.getWeibo_id());
		assertEquals(original, top.getWeibo_forword().getWeibo_id());
		assertEquals("原帖[/3]", top.getWeibo_forword().getContent());
		android.view.View r = row(feed, original);
		assertTrue(((TextView) r.findViewById(R.id.tv_circle_item_context)).getText().toString().startsWith("原帖"));
		assertTrue(((String) ImWeibo.row(original).get("pic1")).startsWith("/files/"));
		// a forwarded row opens the forwarded-post screen with the post it carries
		row(feed, fwd).findViewById(R.id.layout_circle_item_all).performClick();
		Intent next = shadowOf(feed).getNextStartedActivity();
		assertEquals(DalmelixWeiboDetails_ForWardActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(original, ((com.dalmelix.model.WeiBoForWardModel) next.getSerializableExtra("weibo_forward")).getWeibo_id());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pullDownKeepsTheNewestPosts() {
		String me = ImWeibo.user("戊");
		String newest = null;
		// 35 posts are more than two pages of 15, so the 30 rows expected after the refresh are
		// not limited by how many posts exist.
		for (int i = 0; i < 35; i++) {
			newest = ImWeibo.post(me, "第" + i + "帖", null);
		}
		DalmelixCircleActivity feed = Robolectric.buildActivity(DalmelixCircleActivity.class).setup().get();
		Wait.until(() -> rows(feed) != null && rows(feed).getCount() == 15);
		feed.initData(); // what a pull-down runs
		// The refresh is asynchronous, so the test waits for the count to grow past the first page
		// before checking it.
		Wait.until(() -> rows(feed).getCount() > 15);
		assertEquals(30, rows(feed).getCount());
		assertEquals(newest, ((List<WeiboModel>) field(feed, "weiboList")).get(0).getWeibo_id());
	}

	@Test
	public void blackAndNotSeeListsKeepPostsOutOfTheFeed() {
		String a = ImWeibo.user("己"), b = ImWeibo.user("庚"), c = ImWeibo.user("辛");
		String fromA = ImWeibo.post(a, "己的帖", null), fromC = ImWeibo.post(c, "辛的帖", null);
		// After these two settings, A's feed must show A's own post but not C's, and B's feed must
		// show C's post but not A's.
		IMNetUtil.setting_black(RuntimeEnvironment.getApplication(), IMToolsUtil.app_id, a, b, null);
		IMNetUtil.setting_notsee(RuntimeEnvironment.getApplication(), IMToolsUtil.app_id, a, c, null);
		ImWeibo.loginAs(a);
		DalmelixCircleActivity feedA = Robolectric.buildActivity(DalmelixCircleActivity.class).setup().get();
		// Each check first waits for a post that should be visible, so a later null row means the
		// post was filtered out, not that the feed was still loading.
		Wait.until(() -> rows(feedA) != null && row(feedA, fromA) != null);
		assertNull(row(feedA, fromC));
		ImWeibo.loginAs(b);
		DalmelixCircleActivity feedB = Robolectric.buildActivity(DalmelixCircleActivity.class).setup().get();
		Wait.until(() -> rows(feedB) != null && row(feedB, fromC) != null);
		assertNull(row(feedB, fromA));
	}

	@Test
	public void likeUnlikeAndDeleteMyPost() {
		String me = ImWeibo.user("丙");
		String id = ImWeibo.post(me, "我的帖子", null);
		DalmelixCircleActivity feed = Robolectric.buildActivity(DalmelixCircleActivity.class).setup().get();
		Wait.until(() -> rows(feed) != null && row(feed, id) != null);
		// Each like tap is checked on the server first and then in the row's counter. Both update
		// asynchronously, so each is awaited.
		row(feed, id).findViewById(R.id.img_circle_item_zan).performClick();
		Wait.until(() -> ((List<?>) ImWeibo.row(id).get("likes")).contains(me));
		Wait.until(() -> "1".equals(((TextView) row(feed, id).findViewById(R.id.tv_circle_item_zan)).getText().toString()));
		row(feed, id).findViewById(R.id.img_circle_item_zan).performClick();
		Wait.until(() -> ((List<?>) ImWeibo.row(id).get("likes")).isEmpty());
		// Deleting must remove the server row and then drop the post from the feed's list.
		row(feed, id).findViewById(R.id.btn_circle_item_shanchu).performClick();
		Wait.until(() -> ImWeibo.row(id) == null);
		Wait.until(() -> row(feed, id) == null);
	}

	@Test
	public void backFromDetailsKeepsTheFeed() {
		ImWeibo.post(ImWeibo.user("丁"), "详情返回", null);
		DalmelixCircleActivity feed = Robolectric.buildActivity(DalmelixCircleActivity.class).setup().get();
		Wait.until(() -> rows(feed) != null && rows(feed).getCount() > 0);
		rows(feed).getView(0, null, list(feed)).findViewById(R.id.layout_circle_item_all).performClick();
		Intent next = shadowOf(feed).getNextStartedActivity();
		// The details screen is built from the exact intent the feed started. Its result is then
		// handed back to the feed, which must stay open.
		DalmelixWeiboDetailsActivity details = Robolectric.buildActivity(DalmelixWeiboDetailsActivity.class, next).setup().get();
		details.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertTrue(details.isFinishing());
		shadowOf(feed).receiveResult(next, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
		assertFalse(feed.isFinishing());
	}
}
