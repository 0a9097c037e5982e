/*
 * Checks that a crew's resume list shows who sent each resume and opens the sender. A director, a
 * crew and an actor with a work are made, and the resume row is written into the toudi table by
 * hand. The director then opens the list for that crew and checks the row's name and the screen
 * its click opens.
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

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserTouJianLiActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void crewsResumesListTheSenders() throws Exception {
		String[] director = Crew.user(new HashMap<String, Object>());
		String[] crew = Crew.crew(director, "简历剧组");
		String[] actor = ActorXiangqingActivityTest.actorWithWork(true);
		// no request of the app adds a resume: the row is written as the server keeps it
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		// nextId gives the key and the tdid field the same value. zhonglei is stored as the number
		// 1, while the screen below receives it as the string "1".
		String tdid = StubServer.nextId("toudi");
		row.put("tdid", tdid);
		row.put("usr", actor[0]);
		row.put("jzid", crew[0]);
		row.put("zhonglei", 1);
		StubServer.table("toudi").put(tdid, row);
		Crew.login(director, true);
		// jzid must be crew[0], the id the row was stored under as jzid, or the list has no resume
		// to show.
		Activity a = Crew.start("UserTouJianLiActivity", Crew.intent("UserTouJianLiActivity").putExtra("jzid", crew[0]).putExtra("zhonglei", "1"));
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_user_toujianli)).getRefreshableView();
		// 3 entries means the single resume sits at position 1, between the pull list's extra
		// entries.
		Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		View item = lv.getAdapter().getView(1, null, lv);
		assertEquals("李四", ((TextView) item.findViewById(R.id.tv_user_toujianli_name)).getText().toString());
		// Clicking position 1 must open the sender's detail with the actor's user id as position.
		lv.performItemClick(item, 1, 1);
		assertEquals(actor[0], shadowOf(a).getNextStartedActivity().getStringExtra("position"));
	}
}
