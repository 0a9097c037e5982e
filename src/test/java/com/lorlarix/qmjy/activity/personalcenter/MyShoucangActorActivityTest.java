/*
 * Tests the collected-crews grid. A crew row and a type "2" collection row for the logged-in user
 * are written to the stub server, the screen loads them into a pull-to-refresh grid, and a tap
 * opens the crew detail screen. After the collection row is removed, posting "CANCELACTORS" on
 * EventBus makes the screen reload, leaving an empty grid and a no-data toast.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Wallet.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lorlarix.qmjy.R;

import de.greenrobot.event.EventBus;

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
public class MyShoucangActorActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@After
	public void close() {
		closeAll();
	}

	@Test
	public void myCollectedCrewsOpenAndLeaveTheListWhenUncollected() {
		Map<String, Object> me = login("庚");
		String jzid = StubServer.nextId("juzu");
		// a crew and its collection as the crew pages (juzu/tjjz, collection/tjsc) store them
		StubServer.table("juzu").put(jzid, row("jzid", jzid, "title", b64("剧组甲"), "pic1_lj", b64(""), "dq_from", "2026-01-01",
				"dq_to", "2026-03-01"));
		String id = StubServer.nextId("collection");
		// The collection links the user to the crew through juzuid, and type "2" marks it as a
		// crew collection.
		StubServer.table("collection").put(id, row("id", id, "usrid", me.get("usrid"), "juzuid", jzid, "type", "2"));
		MyShoucangActorActivity a = start(MyShoucangActorActivity.class);
		PullToRefreshGridView grid = (PullToRefreshGridView) a.findViewById(R.id.gv_myshoucang_actor);
		Wait.until(() -> count(grid) == 1);
		View crew = item(grid, 0);
		assertEquals("剧组甲", text(crew, R.id.tv_name));
		// The time text keeps only the year and month of dq_from and dq_to and drops the day.
		assertEquals("2026年01月-2026年03月", text(crew, R.id.tv_time));

		// The item click goes to the inner GridView returned by getRefreshableView, not to the
		// pull-to-refresh wrapper.
		grid.getRefreshableView().performItemClick(crew, 0, 0);
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(JuZuXiangQing_JianZuActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(jzid, details.getStringExtra("JZID"));
		assertEquals("YES", details.getStringExtra("ISFROMJ"));
		// The detail screen is told that the crew is already collected and where it was opened
		// from.
		assertTrue(details.getBooleanExtra("is_shoucang", false));

		// The row is removed on the server before the event is posted, so the reload that the
		// event triggers finds nothing.
		StubServer.table("collection").remove(id);
		EventBus.getDefault().post("CANCELACTORS");
		Wait.until(() -> count(grid) == 0);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
	}
}
