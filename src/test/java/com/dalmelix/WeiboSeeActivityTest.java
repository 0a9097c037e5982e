/*
 * Uses WeiboSeeActivity to add a friend to the user's notsee list through the chooser, then
 * removes the friend in delete mode, checking the list and the server's notsee_ids after each
 * step. Here the chooser is asked for result code 220 and answers with a plain ids string, not a
 * list of FriendModel.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalmelix.model.UserModel;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class WeiboSeeActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void chosenFriendsAreHiddenThenShownAgain() {
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		UserModel friend = ImAccount.register(ImAccount.freshMail(), "pw1");
		WeiboSeeActivity a = Robolectric.buildActivity(WeiboSeeActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.hei_list);
		Wait.until(() -> list.getAdapter() != null);
		a.findViewById(R.id.weibo_add).performClick();
		Intent choose = shadowOf(a).getNextStartedActivity();
		assertEquals(FriendChooseActivity.class.getName(), choose.getComponent().getClassName());
		// The screen passes the result code it expects in the resultCode extra, and the test
		// replies with that same 220.
		assertEquals(220, choose.getIntExtra("resultCode", 0));
		shadowOf(a).receiveResult(choose, 220, new Intent().putExtra("ids", friend.getU_id()));
		Wait.until(() -> list.getAdapter().getCount() == 1);
		assertEquals(List.of(friend.getU_id()), WeiboBlackActivityTest.ids(me.getU_id(), "notsee"));

		a.findViewById(R.id.weibo_del).performClick();
		// Delete mode shows the top-right confirm button; the row marked through user_right is
		// removed only once that button is pressed.
		assertEquals(View.VISIBLE, a.findViewById(R.id.dalmelix_top_right).getVisibility());
		list.getAdapter().getView(0, null, list).findViewById(R.id.user_right).performClick();
		a.findViewById(R.id.dalmelix_top_right).performClick();
		Wait.until(() -> list.getAdapter().getCount() == 0);
		assertEquals(List.of(), WeiboBlackActivityTest.ids(me.getU_id(), "notsee"));
	}
}
