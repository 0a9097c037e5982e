/*
 * Checks CompetitionDetailsActivity against rows written into StubServer: a jingyanxiu row tied to
 * a juzu row, and videos tied to it through xxid. The first test waits for the header texts and
 * the first page of the grid, calls the pull-up listener to load more, then follows a video tap
 * and the crew header to their screens. The second opens the screen with a role id instead and
 * checks that no competition video is listed, even when the role and a competition share the same
 * number.
 */
package com.lorlarix.qmjy.activity._17show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean._17show.RecommendBean;
import com.lorlarix.qmjy.util.TextUtil;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CompetitionDetailsActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void showsTheCompetitionAndPagesThroughItsVideos() throws Exception {
		Map<String, Object> owner = Show17.user("导演", 0);
		Show17.login(owner);
		String jzid = StubServer.nextId("juzu");
		Map<String, Object> crew = new LinkedHashMap<String, Object>();
		crew.put("jzid", jzid);
		crew.put("usrid", owner.get("usrid"));
		crew.put("title", TextUtil.CCEncodeBase64("青春剧组"));
		crew.put("pic1_lj", "");
		// The crew carries a Base64 title and an empty picture path; it supplies the crew name
		// line and the target of the crew click.
		StubServer.table("juzu").put(jzid, crew);
		String jyid = StubServer.nextId("jingyanxiu");
		Map<String, Object> jyx = new LinkedHashMap<String, Object>();
		jyx.put("jyid", jyid);
		jyx.put("title", TextUtil.CCEncodeBase64("校园歌手"));
		jyx.put("cont", TextUtil.CCEncodeBase64("唱一首歌"));
		jyx.put("jzid", jzid);
		StubServer.table("jingyanxiu").put(jyid, jyx);
		// Twelve videos point at the competition; xxid is stored as an Integer while jyid is a
		// String.
		for (int i = 0; i < 12; i++) {
			Show17.video(owner, "参赛" + i).put("xxid", Integer.valueOf(jyid));
		}

		final Activity a = Show17.open("CompetitionDetailsActivity", new Intent().putExtra("jyx_id", jyid));
		PullToRefreshGridView ptr = (PullToRefreshGridView) a.findViewById(R.id.gv_select_show_gv);
		final GridView grid = ptr.getRefreshableView();
		// The count and the title are polled together so neither is read before it is filled; the
		// first load shows 11 entries.
		Wait.until(() -> grid.getCount() == 11 && "校园歌手".equals(((TextView) a.findViewById(R.id.tex_ompetition_title)).getText().toString()));
		assertEquals("唱一首歌", ((TextView) a.findViewById(R.id.textView1_ompetition_instructions)).getText().toString());
		assertEquals("青春剧组", ((TextView) a.findViewById(R.id.textView1_juzu_name)).getText().toString());

		// PullToRefreshBase keeps its listener in the private field mOnRefreshListener2; reading
		// it by reflection lets the test call onPullUpToRefresh directly instead of faking a drag,
		// and ties this line to that field's name.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<GridView>) f.get(ptr)).onPullUpToRefresh(ptr);
		// The next page brings the grid to 13 entries.
		Wait.until(() -> grid.getCount() == 13);

		grid.performItemClick(null, 12, 12);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertTrue(next.getComponent().getClassName().endsWith("_17ShowDetailActivity2"));
		// The expected id is read from the grid's own item at position 12, so the test need not
		// know which video landed there.
		assertEquals(((RecommendBean) grid.getItemAtPosition(12)).getId(), next.getIntExtra("video_id", 0));

		a.findViewById(R.id.relative_juzu).performClick();
		next = shadowOf(a).getNextStartedActivity();
		assertTrue(next.getComponent().getClassName().endsWith("JuZuXiangQing_JianZuActivity"));
		// The crew screen receives the crew id as the String extra JZID.
		assertEquals(jzid, next.getStringExtra("JZID"));
	}

	/**
	 * Draws the next id from a StubServer counter as an int.
	 */
	private static int nextId(String table) {
		return Integer.parseInt(StubServer.nextId(table));
	}

	@Test
	public void aRolesPageListsNoVideoOfACompetition() throws Exception {
		Map<String, Object> owner = Show17.user("导演", 0);
		Show17.login(owner);
		// numbered apart, the two counts meet here; numbered together, they pass each other
		int role = nextId("zhaoyanyuan"), show = nextId("jingyanxiu");
		// Draws from each counter until both give the same number: with role 3 and show 5, role is
		// drawn as 4 then 5 and the second loop does nothing.
		while (role < show) {
			role = nextId("zhaoyanyuan");
		}
		while (show < role) {
			show = nextId("jingyanxiu");
		}
		// The video points at competition show, which has the same number as role, so a screen
		// that mixed up the two ids would list it.
		Show17.video(owner, "参赛").put("xxid", show);

		Activity a = Show17.open("CompetitionDetailsActivity", new Intent().putExtra("zyy_id", String.valueOf(role)));
		GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.gv_select_show_gv)).getRefreshableView();
		// Waits for the adapter rather than a count, since the asserted count is a single entry.
		Wait.until(() -> grid.getAdapter() != null);
		assertEquals("the add-video tile alone", 1, grid.getCount());
	}
}
