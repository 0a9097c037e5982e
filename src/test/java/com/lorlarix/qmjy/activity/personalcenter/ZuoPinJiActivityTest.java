/*
 * Checks the own-portfolio grid. With one work it shows a placeholder cell at 0 and the work at 1,
 * and opens the work as the owner's. Deleting the work from the detail screen drops the grid back
 * to the placeholder alone. The second test shows that the placeholder of an empty portfolio
 * starts nothing.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lorlarix.qmjy.R;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ZuoPinJiActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void myWorkOpensAndIsDeleted() throws Exception {
		String[] me = ActorXiangqingActivityTest.actorWithWork(true);
		Crew.login(me, false);
		// With TYPE_JYX set to myself, the screen shows the logged-in actor's works, and the
		// header is expected to show that actor's name.
		Activity a = Crew.start("ZuoPinJiActivity", Crew.intent("ZuoPinJiActivity").putExtra("TYPE_JYX", "myself"));
		GridView grid = (GridView) a.findViewById(R.id.GV_myshow);
		// 2 cells for one work: the placeholder at 0 and the work at 1, as the empty case below
		// with its single cell shows.
		Wait.until(() -> grid.getAdapter().getCount() == 2);
		assertEquals("李四", ((TextView) a.findViewById(R.id.tv_17show_nickname)).getText().toString());
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("我的独白", ((TextView) cell.findViewById(R.id.tv_my_show_title)).getText().toString());
		grid.performItemClick(cell, 1, 1);
		Intent open = shadowOf(a).getNextStartedActivity();
		// is_me must be true, since the grid belongs to the logged-in user.
		assertTrue(open.getExtras().getBoolean("is_me"));

		// The intent the grid started is launched for real, so the delete runs on the detail
		// screen.
		Activity work = Crew.start("ZuoPingJiXiangQing", open);
		Wait.until(() -> "我的独白".equals(((TextView) work.findViewById(R.id.tv_video_title)).getText().toString()));
		work.findViewById(R.id.tv_global_right).performClick();
		// Confirms the delete in the alert that the right title button raised.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Wait.until(work::isFinishing);
		// me[2] is the work's id, and its row must be gone from the zuopin table once the detail
		// screen finishes.
		assertNull(StubServer.table("zuopin").get(me[2]));
		// The grid, still alive behind the detail screen, must come back to the placeholder alone.
		Wait.until(() -> grid.getAdapter().getCount() == 1);
	}

	@Test
	public void tappingThePlaceholderOfAnEmptyPortfolioOpensNothing() {
		String[] me = Crew.user(new HashMap<String, Object>());
		Crew.login(me, false);
		Activity a = Crew.start("ZuoPinJiActivity", Crew.intent("ZuoPinJiActivity").putExtra("TYPE_JYX", "myself"));
		GridView grid = (GridView) a.findViewById(R.id.GV_myshow);
		// A user with no works still has one cell, the placeholder.
		Wait.until(() -> grid.getAdapter().getCount() == 1);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// null means the click started no activity.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
