/*
 * Robolectric tests for one user's post list, run against the stub server. Each test seeds posts
 * through ImWeibo and opens the screen for a single user id. Rows are read from the adapter
 * wrapped inside the list view's HeaderViewListAdapter.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class DalmelixWeiBoMeActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** Opens a user's post list and waits for its first page. */
	private static PullToRefreshListView open(String uid) {
		// show_u_id selects whose posts are listed. The wait ends once the list view's adapter
		// exists and reports more than one entry.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DalmelixWeiBoMeActivity.class).putExtra("show_u_id", uid);
		DalmelixWeiBoMeActivity a = Robolectric.buildActivity(DalmelixWeiBoMeActivity.class, i).setup().get();
		PullToRefreshListView lv = (PullToRefreshListView) a.findViewById(R.id.lv_circle_me_dongtai);
		Wait.until(() -> lv.getRefreshableView().getAdapter() != null && lv.getRefreshableView().getAdapter().getCount() > 1);
		return lv;
	}

	@Test
	public void listsOnlyThatUsersPosts() {
		// A post by another user, which must not appear in the list.
		ImWeibo.post(ImWeibo.user("别人"), "别人的", null);
		String me = ImWeibo.user("我");
		String first = ImWeibo.post(me, "第一条", null);
		String second = ImWeibo.forward(me, first, "第二条");
		PullToRefreshListView lv = open(me);
		ListAdapter rows = ((android.widget.HeaderViewListAdapter) lv.getRefreshableView().getAdapter()).getWrappedAdapter();
		// Two rows for this user's two posts; the other user's post is left out.
		assertEquals(2, rows.getCount());
		android.view.View top = rows.getView(0, null, lv.getRefreshableView());
		// The forward, made last, is the top row, so the list runs newest first.
		assertEquals("第二条", ((android.widget.TextView) top.findViewById(R.id.tv_circle_item_context)).getText().toString());
		assertEquals(second, ImWeibo.row(second).get("weibo_id"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pullingUpAddsTheOlderPosts() throws Exception {
		String me = ImWeibo.user("老用户");
		for (int n = 1; n <= 12; n++) {
			ImWeibo.post(me, "第" + n + "条", null);
		}
		PullToRefreshListView lv = open(me);
		ListAdapter rows = ((android.widget.HeaderViewListAdapter) lv.getRefreshableView().getAdapter()).getWrappedAdapter();
		// Twelve posts are seeded but only ten rows show, so the first request loads a page of
		// ten.
		assertEquals(10, rows.getCount());
		// The pull-up listener is a private field of PullToRefreshBase. It is read by reflection
		// and called directly instead of through a touch gesture.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(lv)).onPullUpToRefresh(lv);
		Wait.until(() -> rows.getCount() == 12);
		android.view.View last = rows.getView(11, null, lv.getRefreshableView());
		// The pull-up adds the remaining two rows, and index 11 then holds the oldest post, "第1条".
		assertEquals("第1条", ((android.widget.TextView) last.findViewById(R.id.tv_circle_item_context)).getText().toString());
	}
}
