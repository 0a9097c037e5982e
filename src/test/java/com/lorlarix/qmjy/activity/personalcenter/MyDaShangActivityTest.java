/*
 * Robolectric tests of the reward screen against the stub server. Reward rows are written straight
 * into the server's "dashang" table, then the screen is started and its given and received lists
 * are polled until they fill. The first test follows each "look more" link by taking the Intent
 * the screen recorded and starting the next screen with it. The second test checks the toast shown
 * when the logged-in user has no rows. StubServer is started once per class, and every screen
 * started through Wallet is closed after each test.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Wallet.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorlarix.qmjy.R;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MyDaShangActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@After
	public void close() {
		closeAll();
	}

	/** A reward as the 17show page's flower giving stores it. */
	private static void reward(Map<String, Object> from, Map<String, Object> to, String flowers, String time) {
		// usrid is the giver and b_usrid the receiver, so swapping from and to decides which of
		// the two lists the row lands in. Each call takes a fresh id from nextId, so rows never
		// overwrite each other.
		StubServer.table("dashang").put(StubServer.nextId("dashang"), row("usrid", from.get("usrid"), "b_usrid", to.get("usrid"), "id", "1",
				"change_amount", flowers, "leixing", "1", "fabu_sj", time));
	}

	@Test
	public void rewardsGivenAndReceivedAndAllOfThem() {
		Map<String, Object> me = login("甲");
		Map<String, Object> other = user("乙");
		reward(me, other, "5", "2026-12-14 15:30:00");
		reward(other, me, "20", "2026-12-13 09:05:00");
		MyDaShangActivity a = start(MyDaShangActivity.class);
		View given = a.findViewById(R.id.lv_dashang_toother);
		View received = a.findViewById(R.id.lv_dashang_tome);
		// Loading is asynchronous, so both lists are polled together rather than read straight
		// after start.
		Wait.until(() -> count(given) == 1 && count(received) == 1);

		assertEquals("乙", text(item(given, 0), R.id.tv_dashang_name));
		assertEquals("5朵花", text(item(given, 0), R.id.tv_dashang_num_money));
		// The stored time keeps its clock part, while the date part is shown with the year, month
		// and day characters.
		assertEquals("2026年12月14日15:30:00", text(item(given, 0), R.id.tv_dashang_time));
		assertEquals("20朵花", text(item(received, 0), R.id.tv_dashang_num_money));
		a.findViewById(R.id.tv_dashang_tome).performClick();
		// Tapping the received tab moves the pager to page index 1, the second page.
		assertEquals(1, ((ViewPager) a.findViewById(R.id.tab_viewpager)).getCurrentItem());

		a.findViewById(R.id.tv_dashang_tome_look_more).performClick();
		// getNextStartedActivity hands back the Intent the tap recorded, and that Intent is then
		// used to start the full list.
		Intent more = shadowOf(a).getNextStartedActivity();
		assertEquals(DaShangToMeActivity.class.getName(), more.getComponent().getClassName());
		DaShangToMeActivity all = start(DaShangToMeActivity.class, more);
		Wait.until(() -> count(all.findViewById(R.id.lv_dashang_more)) == 1);
		// The same received row shows a different unit in the full list than on the summary
		// screen.
		assertEquals("20影宝币", text(item(all.findViewById(R.id.lv_dashang_more), 0), R.id.tv_dashang_num_money));

		a.findViewById(R.id.tv_dashang_toother_look_more).performClick();
		more = shadowOf(a).getNextStartedActivity();
		assertEquals(DaShangToOtherActivity.class.getName(), more.getComponent().getClassName());
		DaShangToOtherActivity allGiven = start(DaShangToOtherActivity.class, more);
		Wait.until(() -> count(allGiven.findViewById(R.id.lv_dashang_more)) == 1);
		assertEquals("乙", text(item(allGiven.findViewById(R.id.lv_dashang_more), 0), R.id.tv_dashang_name));
	}

	@Test
	public void noRewardsYet() {
		login("丙");
		start(MyDaShangActivity.class);

		Wait.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
	}
}
