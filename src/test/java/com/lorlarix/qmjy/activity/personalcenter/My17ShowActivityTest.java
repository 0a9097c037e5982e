/*
 * Opens another user's show list as a different logged-in user. It checks that the actor's single
 * work appears and opens in the show player with its id. TYPE_JYX "other" and JYX_USR choose whose
 * works are listed.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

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
public class My17ShowActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void anotherUsersVideosOpenInThePlayer() throws Exception {
		String[] actor = ActorXiangqingActivityTest.actorWithWork(true);
		// A fresh user who does not own the work is logged in, so the list belongs to someone
		// else.
		Crew.login(Crew.user(new java.util.HashMap<String, Object>()), false);
		Activity a = Crew.start("My17ShowActivity", Crew.intent("My17ShowActivity").putExtra("TYPE_JYX", "other").putExtra("JYX_USR", actor[0]));
		GridView grid = (GridView) a.findViewById(R.id.GV_myshow);
		Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("我的独白", ((TextView) cell.findViewById(R.id.tv_my_show_title)).getText().toString());
		grid.performItemClick(cell, 0, 0);
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals("com.lorlarix.qmjy.activity._17show._17ShowDetailActivity2", play.getComponent().getClassName());
		// actor[2] is the work id, which the player receives as the int video_id.
		assertEquals(Integer.parseInt(actor[2]), play.getExtras().getInt("video_id"));
	}
}
