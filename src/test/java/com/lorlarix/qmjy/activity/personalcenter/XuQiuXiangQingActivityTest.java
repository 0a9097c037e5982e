/*
 * Checks the crew-needs screen for a director's crew. It lists the crew's roles, opens a role on
 * click, and sends the add-actor screen the crew's id from the title bar's right button. The crew
 * id goes in as the bean extra, and the test waits until the single role shows.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class XuQiuXiangQingActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void listsTheCrewsRolesAndOpensOne() throws Exception {
		String[] director = Crew.user(new HashMap<String, Object>());
		String[] crew = Crew.crew(director, "长河剧组");
		Crew.login(director, true);
		Activity a = Crew.start("XuQiuXiangQingActivity", Crew.intent("XuQiuXiangQingActivity").putExtra("bean", crew[0]));
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_xuqiu_actor)).getRefreshableView();
		// 3 entries means one role at position 1, between the pull list's extra entries.
		Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		View row = lv.getAdapter().getView(1, null, lv);
		// The expected role title begins with the crew title passed to Crew.crew.
		assertEquals("长河剧组男主", ((TextView) row.findViewById(R.id.tv_xuqiu_title)).getText().toString());
		assertEquals("2030年03月01日", ((TextView) row.findViewById(R.id.tv_xuqiu_dangqito)).getText().toString());
		// The role click must pass the crew array's second id as zyyid, the same slot the other
		// tests send as zyyid.
		lv.performItemClick(row, 1, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(crew[1], next.getStringExtra("zyyid"));

		a.findViewById(R.id.tv_global_right).performClick();
		Intent add = shadowOf(a).getNextStartedActivity();
		// The right title button targets AddActorActivity by class name and passes crew[0] as
		// jzid, the same id given as bean.
		assertEquals("com.lorlarix.qmjy.activity.personalcenter.AddActorActivity", add.getComponent().getClassName());
		assertEquals(crew[0], add.getStringExtra("jzid"));
	}
}
