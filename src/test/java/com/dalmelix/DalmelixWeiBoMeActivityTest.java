/*
 * Robolectric test for one user's post list, opened through the show_u_id extra. Another user's
 * post is created first and must not show. Of the user's own two posts, the forward is newer and
 * must appear at the top.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class DalmelixWeiBoMeActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void listsOnlyThatUsersPosts() {
		ImWeibo.post(ImWeibo.user("别人"), "别人的", null);
		String me = ImWeibo.user("我");
		String first = ImWeibo.post(me, "第一条", null);
		// The forward counts as this user's post, so two rows are expected.
		String second = ImWeibo.forward(me, first, "第二条");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DalmelixWeiBoMeActivity.class).putExtra("show_u_id", me);
		DalmelixWeiBoMeActivity a = Robolectric.buildActivity(DalmelixWeiBoMeActivity.class, i).setup().get();
		PullToRefreshListView lv = (PullToRefreshListView) a.findViewById(R.id.lv_circle_me_dongtai);
		// The raw adapter also counts the header row, so this waits on it before unwrapping.
		Wait.until(() -> lv.getRefreshableView().getAdapter() != null && lv.getRefreshableView().getAdapter().getCount() > 1);
		// Unwrapping the header adapter leaves only post rows, so the count is exactly the user's
		// two posts.
		ListAdapter rows = ((android.widget.HeaderViewListAdapter) lv.getRefreshableView().getAdapter()).getWrappedAdapter();
		assertEquals(2, rows.getCount());
		android.view.View top = rows.getView(0, null, lv.getRefreshableView());
		assertEquals("第二条", ((android.widget.TextView) top.findViewById(R.id.tv_circle_item_context)).getText().toString());
		assertEquals(second, ImWeibo.row(second).get("weibo_id"));
	}
}
