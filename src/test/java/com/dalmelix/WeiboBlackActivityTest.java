/*
 * Helpers read a user's id lists from StubServer's im_user row and drive a friend grid through an
 * add and a remove. WeiboNotLookActivityTest reuses addThenRemove and ids with the notsee kind.
 * The second test makes the list load fail once and then restores the original handler, to show
 * that a friend picked afterwards is still saved.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dalmelix.model.FriendModel;
import com.dalmelix.model.UserModel;

import stubserver.StubServer;
import testsupport.Wait;

/** The post blacklist and the "don't see their posts" grid, both added to through the friend chooser. */
@RunWith(RobolectricTestRunner.class)
public class WeiboBlackActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@SuppressWarnings("unchecked")
	static List<String> ids(String uid, String kind) {
		Object l = StubServer.table("im_user").get(uid).get(kind + "_ids");
		return l == null ? new ArrayList<String>() : (List<String>) l;
	}

	/** Taps the picture of the grid cell at position. */
	static void tap(GridView grid, int position) {
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.img_head).performClick();
	}

	/** Adds a friend through the chooser (last cell), deletes it again (first cell, then the friend). */
	static void addThenRemove(Class<? extends Activity> screen, String kind) {
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		UserModel friend = ImAccount.register(ImAccount.freshMail(), "pw1");
		Activity a = Robolectric.buildActivity(screen).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.gv_weibo_black);
		// An empty list still shows two cells, and tapping the first opens the chooser.
		Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		tap(grid, 0);
		Intent choose = shadowOf(a).getNextStartedActivity();
		assertEquals(FriendChooseActivity.class.getName(), choose.getComponent().getClassName());
		FriendModel f = new FriendModel();
		f.setU_id(friend.getU_id());
		ArrayList<FriendModel> chosen = new ArrayList<FriendModel>();
		chosen.add(f);
		// The chooser's result is handed back directly, with a FriendModel that carries only the
		// friend's id.
		shadowOf(a).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("friendList", chosen));
		Wait.until(() -> grid.getAdapter().getCount() == 3);
		assertEquals(List.of(friend.getU_id()), ids(me.getU_id(), kind));
		// The wait below polls this same adapter, so the screen must update it in place and not
		// install a new one.
		ListAdapter adapter = grid.getAdapter();
		// With three cells, tapping cell 2 and then cell 0 removes the friend again, leaving two
		// cells and an empty list on the server.
		tap(grid, 2);
		tap(grid, 0);
		Wait.until(() -> adapter.getCount() == 2);
		assertEquals(List.of(), ids(me.getU_id(), kind));
	}

	@Test
	public void blacklistAddsAndRemovesAFriend() {
		addThenRemove(WeiboBlackActivity.class, "black");
	}

	@Test
	public void aFriendPickedWhileTheListFailedToLoadIsStillBlacklisted() {
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		UserModel friend = ImAccount.register(ImAccount.freshMail(), "pw1");
		String path = "/interface/setting/black_list";
		// Keeps the registered handler so it can be restored, both right after the failing load
		// and in finally, so later tests get a working list.
		StubServer.Handler list = StubServer.handler(path);
		AtomicBoolean asked = new AtomicBoolean();
		StubServer.route(path, req -> {
			asked.set(true);
			// Every list request now gets errcode 1, and the flag records that the screen asked.
			return "{\"errcode\":1}";
		});
		try {
			WeiboBlackActivity a = Robolectric.buildActivity(WeiboBlackActivity.class).setup().get();
			// Restores the handler only after the screen's first request, so only that load fails.
			Wait.until(asked::get);
			StubServer.route(path, list);
			// Opens the chooser through chooseFriend and not through a grid cell.
			a.chooseFriend();
			FriendModel f = new FriendModel();
			f.setU_id(friend.getU_id());
			ArrayList<FriendModel> chosen = new ArrayList<FriendModel>();
			chosen.add(f);
			shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().putExtra("friendList", chosen));
			GridView grid = (GridView) a.findViewById(R.id.gv_weibo_black);
			// The grid reaches the same three cells as in the normal flow, and the server holds
			// the picked friend.
			Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
			assertEquals(List.of(friend.getU_id()), ids(me.getU_id(), "black"));
		} finally {
			StubServer.route(path, list);
		}
	}
}
