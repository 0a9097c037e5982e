/*
 * Drives the find-work screen under Robolectric against the stub server. Each test logs a user in
 * or out through FindSupport, creates a director's crew with one role as server data, hosts the
 * screen in an activity, and polls until that role shows in the pull-to-refresh grid. find locates
 * the role's row by matching its zyyid against each FWBeanIII in the adapter, so no test depends
 * on a row position known ahead of time. The tests then check a tile's dates and the detail
 * intent, a title search followed by a filter that empties the grid, and the login redirect for a
 * logged-out user.
 */
package com.lorlarix.qmjy.fragment.centerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lorlarix.qmjy.FindSupport;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.adapter.FindWorkAdapter1;
import com.lorlarix.qmjy.bean.findwork.actor.FWBeanIII;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FindWorkFragmentTest {
	private static final String SCREEN = "com.lorlarix.qmjy.fragment.centerview.FindWorkFragment";
	/**
	 * Application context, used here only to log the stored user in or out.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		// Runs once before any test in the class, so every screen's requests reach a running stub
		// server.
		StubServer.start();
	}

	private static GridView grid(FragmentActivity a) {
		// The id names the PullToRefreshGridView wrapper, but the adapter and item clicks belong
		// to the GridView inside it.
		return ((PullToRefreshGridView) a.findViewById(R.id.select_actor_work)).getRefreshableView();
	}

	/**
	 * Returns the index of the row whose item has the role's zyyid, or -1 while the adapter is
	 * still null or no row matches. That lets Wait.until poll it before the first load ends.
	 */
	private static int find(FragmentActivity a, Map<String, Object> role) {
		FindWorkAdapter1 adapter = (FindWorkAdapter1) grid(a).getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Every adapter item is cast to FWBeanIII, and role.get("zyyid") must not be null or
			// the comparison throws.
			if (role.get("zyyid").equals(((FWBeanIII) adapter.getItem(i)).getZyyid())) {
				return i;
			}
		}
		return -1;
	}

	private static Map<String, Object> castingCall(String title) {
		Map<String, Object> director = FindSupport.user("导演壬", 1, "31岁-40岁", false, null);
		// Index 0 is the only role, because the crew is created with a single title.
		return FindSupport.role(FindSupport.crew(director, "江湖剧组", title), 0);
	}

	@Test
	public void listsCastingCallsAndOpensOne() throws Exception {
		FindSupport.login(ctx, FindSupport.user("演员戊", 2, "21岁-30岁", true, null));
		Map<String, Object> role = castingCall("侠女");
		FragmentActivity a = FindSupport.host(SCREEN);
		// Polls because the grid fills from an asynchronous request. Each later line looks the
		// index up again instead of keeping it.
		Wait.until(() -> find(a, role) >= 0);
		FWBeanIII cell = (FWBeanIII) grid(a).getAdapter().getItem(find(a, role));
		assertEquals("2026年03月", cell.getDangqistar());
		// The click must start FindworkDetailActivity with TYPE "1" and the role's zyyid in FWF.
		grid(a).performItemClick(null, find(a, role), 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("com.lorlarix.qmjy.activity.findwork.FindworkDetailActivity", FindSupport.screenOf(next));
		assertEquals("1", next.getStringExtra("TYPE"));
		assertEquals(role.get("zyyid"), next.getStringExtra("FWF"));
	}

	@Test
	public void searchesByTitleThenFiltersToNothing() throws Exception {
		FindSupport.login(ctx, FindSupport.user("演员己", 2, "21岁-30岁", true, null));
		// nextId makes the title unique, so the search matches only this run's role even though
		// earlier tests left roles on the shared server.
		String title = "飞天女侠" + StubServer.nextId("title");
		Map<String, Object> role = castingCall(title);
		// A second crew that the title search has to leave out.
		castingCall("书生");
		FragmentActivity a = FindSupport.host(SCREEN);
		Wait.until(() -> find(a, role) >= 0);
		((EditText) a.findViewById(R.id.ed_select)).setText(title);
		a.findViewById(R.id.btn_sousuo).performClick();
		// Passes only when exactly one row is left and it is the searched role, at index 0.
		Wait.until(() -> grid(a).getAdapter().getCount() == 1 && find(a, role) == 0);
		a.findViewById(R.id.rl_Xingbie1).performClick();
		// Picks entry 1 from the list that rl_Xingbie1 opens. With that filter the grid must empty
		// and the screen must show the "无更多数据" toast.
		FindSupport.pick(1);
		Wait.until(() -> grid(a).getAdapter().getCount() == 0);
		assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedOutTileOpensLogin() throws Exception {
		// Clears the stored login, so tapping a tile must route to LoginActivity rather than to
		// the detail screen.
		FindSupport.logout(ctx);
		Map<String, Object> role = castingCall("掌柜");
		FragmentActivity a = FindSupport.host(SCREEN);
		Wait.until(() -> find(a, role) >= 0);
		grid(a).performItemClick(null, find(a, role), 0);
		assertEquals("com.lorlarix.qmjy.activity.login.LoginActivity", FindSupport.screenOf(shadowOf(a).getNextStartedActivity()));
	}
}
