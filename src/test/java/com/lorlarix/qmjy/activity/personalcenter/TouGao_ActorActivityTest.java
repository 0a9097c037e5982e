/*
 * Checks that an actor sees his own submissions. A submission row is seeded through the director
 * test's helper, the actor logs in, and the list screen is started. Once its list fills, the test
 * reads the data row and follows its click. All data lives in StubServer, which is started once
 * for the class before any test runs.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlarix.qmjy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TouGao_ActorActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void actorSeesHisSubmissions() throws Exception {
		// The result is indexed as director, actor, crew, so s[1] is the actor who logs in below.
		String[][] s = TouGao_DirectorActivityTest.submission("海选剧组");
		Crew.login(s[1], false);
		Activity a = Crew.start("TouGao_ActorActivity", Crew.intent("TouGao_ActorActivity"));
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_tougao_actor)).getRefreshableView();
		// With one seeded submission the adapter reports 3 entries, so the data row sits at
		// position 1, between the entries the pull-to-refresh list adds around its data.
		Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("海选剧组男主", ((TextView) row.findViewById(R.id.tv_tougao_actor_jingyanxiu)).getText().toString());
		row.findViewById(R.id.rl_tougao_actor_jingyanxiu).performClick();
		// The click must carry the crew array's second id as jyx_id, the same id the submission
		// row stored under jyid.
		assertEquals(s[2][1], shadowOf(a).getNextStartedActivity().getExtras().get("jyx_id"));
	}
}
