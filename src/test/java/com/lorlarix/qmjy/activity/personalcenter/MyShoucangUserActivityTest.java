/*
 * Tests the collected-users grid. A type "1" collection row links the logged-in user to another
 * user through sc_usrid, and the screen shows that user's name. A tap opens that user's profile,
 * with their usrid in the "position" extra. Removing the row and posting "CANCEL_COLLECT" on
 * EventBus empties the grid on reload.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Wallet.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.findpeople.PersonDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MyShoucangUserActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@After
	public void close() {
		closeAll();
	}

	@Test
	public void myCollectedUsersOpenTheirProfile() {
		Map<String, Object> me = login("辛");
		Map<String, Object> star = user("壬");
		// the collection as a person's profile page (collection/tjsc type 1) stores it
		String id = StubServer.nextId("collection");
		// This row is keyed by scid, whereas the crew collection row uses id.
		StubServer.table("collection").put(id, row("scid", id, "usrid", me.get("usrid"), "type", "1", "sc_usrid", star.get("usrid")));
		MyShoucangUserActivity a = start(MyShoucangUserActivity.class);
		PullToRefreshGridView grid = (PullToRefreshGridView) a.findViewById(R.id.gv_myshoucang);
		Wait.until(() -> count(grid) == 1);
		View user = item(grid, 0);
		assertEquals("壬", text(user, R.id.tv_name));

		grid.getRefreshableView().performItemClick(user, 0, 0);
		Intent profile = shadowOf(a).getNextStartedActivity();
		assertEquals(PersonDetailActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(star.get("usrid"), profile.getStringExtra("position"));

		// The server row has to go before the event is posted, or the reload would still list the
		// user.
		StubServer.table("collection").remove(id);
		EventBus.getDefault().post("CANCEL_COLLECT");
		Wait.until(() -> count(grid) == 0);
	}
}
