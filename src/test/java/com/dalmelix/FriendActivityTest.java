/*
 * Checks the contact list screen. Its rows are grouped under catalog letters, and friends come
 * after three leading rows. Both tests sign in a user and make friendships on the stub server
 * before the screen loads. One test swipes a row to reveal its delete control, removes the friend
 * on both sides, and taps the remaining row. The other searches for a stranger and taps the result
 * to send a friend request.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelix.model.UserModel;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * Sends one touch event to the row at x and y 10 with no meta keys; both down and time stamps
	 * use the current uptime.
	 */
	private static void touch(View row, int action, float x) {
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10, 0));
	}

	@Test
	public void friendsAreIndexedByPinyinAndSwipedAway() {
		UserModel me = ImPeople.signIn(ImPeople.user("甲"));
		UserModel yi = ImPeople.user("乙");
		UserModel bing = ImPeople.user("丙");
		ImPeople.befriend(me, yi);
		ImPeople.befriend(me, bing);
		FriendActivity a = Robolectric.buildActivity(FriendActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lvContact);
		// Two friends give five rows, with the friends at positions 3 and 4, so the three rows
		// before them are not friends.
		Wait.until(() -> list.getAdapter().getCount() == 5);
		assertEquals(ImPeople.name(bing), list.getAdapter().getItem(3));
		assertEquals(ImPeople.name(yi), list.getAdapter().getItem(4));
		// 丙 sorts before 乙 and sits under catalog letter B, which is how the row order above is
		// fixed.
		assertEquals("B", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.contactitem_catalog)).getText().toString());

		View row = list.getAdapter().getView(3, null, list);
		touch(row, MotionEvent.ACTION_DOWN, 10);
		// A down at x 10 followed by a cancel at x 100 is a 90-pixel sideways drag, which leaves
		// the row's delete control visible.
		touch(row, MotionEvent.ACTION_CANCEL, 100);
		// A fresh view for the same position is taken, so the check reads the adapter's stored
		// swipe state and not the touched view.
		View delete = list.getAdapter().getView(3, null, list).findViewById(R.id.contactitem_chooice);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		// Removing the friend drops the row count from 5 to 4.
		Wait.until(() -> list.getAdapter().getCount() == 4);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(ImPeople.friends(me, bing));
		// The friendship is gone in both directions, not only from the signed-in side.
		assertFalse(ImPeople.friends(bing, me));

		// After the removal 乙 has moved up to position 3, so tapping it must open a chat with
		// `f_uid` set to 乙's id.
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		assertEquals(yi.getU_id(), shadowOf(a).getNextStartedActivity().getStringExtra("f_uid"));
	}

	@Test
	public void tappingASearchResultSendsAFriendRequest() {
		UserModel me = ImPeople.signIn(ImPeople.user("甲"));
		ImPeople.befriend(me, ImPeople.user("乙"));
		UserModel ding = ImPeople.user("丁");
		FriendActivity a = Robolectric.buildActivity(FriendActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lvContact);
		Wait.until(() -> list.getAdapter().getCount() == 4);
		((android.widget.EditText) a.findViewById(R.id.search_text)).setText(ImPeople.name(ding));
		a.findViewById(R.id.search_button).performClick();
		// The search result replaces the single friend row at position 3.
		Wait.until(() -> ImPeople.name(ding).equals(list.getAdapter().getItem(3)));
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		Wait.until(() -> "申请好友成功".equals(ShadowToast.getTextOfLatestToast()));
		// A request is stored under the key `from:to`, here the signed-in user's id followed by
		// the found user's id.
		assertEquals(true, stubserver.StubServer.table("im_friend_request").containsKey(me.getU_id() + ":" + ding.getU_id()));
	}
}
