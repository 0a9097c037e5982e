/*
 * Follows a director from the crew list to the sign-ups for a role, then to a signed-up actor's
 * work, which opens in the show player with its video id. An actor with one work comes from
 * ActorXiangqingActivityTest.actorWithWork and signs up through the baoming bm request, so every
 * screen on the way shows one sign-up. A second test opens a role's works directly for a role
 * nobody signed up for and expects the empty toast.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlarix.qmjy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.HashMap;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LookActorListByJZIDActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void directorSeesSignUpsPerRoleAndTheirWorks() throws Exception {
		String[] director = Crew.user(new HashMap<String, Object>());
		String[] crew = Crew.crew(director, "晨光剧组");
		// actor holds usrid at index 0, auid at index 1, and the work's id at index 2.
		String[] actor = ActorXiangqingActivityTest.actorWithWork(true);
		// Signs the actor up for role crew[1] of crew crew[0], offering work actor[2].
		Crew.post("baoming", "bm", "usrid", actor[0], "auid", actor[1], "juid", crew[0], "juese_id", crew[1], "sp_id", actor[2]);
		Crew.login(director, true);

		Activity list = Crew.start("CreateGroupXuQiuActivity", Crew.intent("CreateGroupXuQiuActivity").putExtra("is_daoyan", true));
		ListView crews = ((PullToRefreshListView) list.findViewById(R.id.lv_creategroup)).getRefreshableView();
		Wait.until(() -> crews.getAdapter() != null && crews.getAdapter().getCount() > 2);
		// Row 1 is the new crew, and its sign-up count view also opens the roles screen.
		TextView count = (TextView) crews.getAdapter().getView(1, null, crews).findViewById(R.id.tv_juzuxiangqing_toudi);
		assertEquals("已报名1人", count.getText().toString());
		count.performClick();

		Activity roles = Crew.start("LookActorListByJZIDActivity", shadowOf(list).getNextStartedActivity());
		ListView lv = (ListView) roles.findViewById(R.id.lv_lookActorList);
		// Row 0 is the crew's only role, showing the same count.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("已报名1人", ((TextView) row.findViewById(R.id.item_addjuzu_listactorset_look)).getText().toString());
		lv.performItemClick(row, 0, 0);
		Intent videos = shadowOf(roles).getNextStartedActivity();
		// The role id travels to the works screen as juese_id.
		assertEquals(crew[1], videos.getStringExtra("juese_id"));

		Activity works = Crew.start("LookVideoListByJueseIDActivity", videos);
		GridView grid = ((PullToRefreshGridView) works.findViewById(R.id.gv_lookShipinjiByJueseID)).getRefreshableView();
		Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("我的独白", ((TextView) cell.findViewById(R.id.tv_my_show_title)).getText().toString());
		grid.performItemClick(cell, 0, 0);
		Intent play = shadowOf(works).getNextStartedActivity();
		assertEquals("com.lorlarix.qmjy.activity._17show._17ShowDetailActivity2", play.getComponent().getClassName());
		// The player gets the work id as an int extra, which the test parses from the string it
		// kept.
		assertEquals(Integer.parseInt(actor[2]), play.getExtras().getInt("video_id"));
	}

	@Test
	public void roleWithoutWorksSaysSo() throws Exception {
		String[] director = Crew.user(new HashMap<String, Object>());
		String[] crew = Crew.crew(director, "寂静剧组");
		Crew.login(director, true);
		// Role crew[1] has no sign-ups, so the works list comes back empty.
		Crew.start("LookVideoListByJueseIDActivity", Crew.intent("LookVideoListByJueseIDActivity").putExtra("juese_id", crew[1]).putExtra("usrid", director[0]));
		// The empty result is reported with a toast.
		Wait.until(() -> "暂无数据".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
	}
}
