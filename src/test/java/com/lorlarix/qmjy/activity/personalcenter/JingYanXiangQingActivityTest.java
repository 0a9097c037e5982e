/*
 * Opens the crew experience screen for a crew that has a show, and checks that the show is listed
 * and opens with its id. The crew is made through Crew and given a show with the zhaoyanyuan xg
 * request. Its details are then fetched and passed in as the bean extra, with position 0.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.personalcenter.EditJuzuBean;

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
public class JingYanXiangQingActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void crewsExperienceShowsOpenTheirDetails() throws Exception {
		String[] director = Crew.user(new HashMap<String, Object>());
		String[] crew = Crew.crew(director, "竞演剧组");
		// Sends crew[1] as zyyid with type 1; the same id is later expected as jyx_id.
		Crew.post("zhaoyanyuan", "xg", "usrid", director[0], "auid", director[1], "zyyid", crew[1], "type", "1");
		EditJuzuBean details = new Gson().fromJson(Crew.post("juzu", "jzxq", "usrid", director[0], "auid", director[1], "jzid", crew[0]).toString(), EditJuzuBean.class);
		Crew.login(director, true);
		Activity a = Crew.start("JingYanXiangQingActivity", Crew.intent("JingYanXiangQingActivity").putExtra("bean", details.getData().get(0)).putExtra("position", 0));
		// The GridView sits inside the pull-to-refresh wrapper and is reached through
		// getRefreshableView.
		GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.jyxxq_show_gv)).getRefreshableView();
		// The grid holds two items, and the show being checked is at position 1.
		Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		View show = grid.getAdapter().getView(1, null, grid);
		assertEquals("竞演剧组男主", ((TextView) show.findViewById(R.id.textView2_competition_instructions)).getText().toString());
		grid.performItemClick(show, 1, 1);
		// The started activity receives the clicked show's id as jyx_id.
		assertEquals(crew[1], shadowOf(a).getNextStartedActivity().getStringExtra("jyx_id"));
	}
}
