/*
 * Checks the friend picker, which runs in two modes set by the `choose` extra. `open` waits for
 * both friends to load and ticks the one given by tapping its row's check control. Without
 * `choose`, the top-right button needs a title and then creates a group of the signed-in user and
 * the ticked friends. That group is kept both on the stub server and in the local database. With
 * `choose`, the bottom button returns the ticked ids under the result code passed in `resultCode`.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.GroupModel;
import com.dalmelix.model.UserModel;
import com.dalmelix.util.IMSharedUtil;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class FriendChooseActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * Both modes are given result code 210, and the wait requires exactly two rows, matching the
	 * two friends each test makes.
	 */
	private FriendChooseActivity open(boolean choose, UserModel tick) {
		FriendChooseActivity a = Robolectric.buildActivity(FriendChooseActivity.class,
				new Intent(ImPeople.ctx(), FriendChooseActivity.class).putExtra("choose", choose).putExtra("resultCode", 210)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lvContact);
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		for (int i = 0; i < 2; i++) {
			if (ImPeople.name(tick).equals(list.getAdapter().getItem(i))) {
				list.getAdapter().getView(i, null, list).findViewById(R.id.contactitem_chooice).performClick();
			}
		}
		return a;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void newGroupOfTickedFriendsIsMadeAndKept() {
		UserModel me = ImPeople.signIn(ImPeople.user("甲"));
		UserModel b = ImPeople.user("乙");
		ImPeople.befriend(me, b);
		ImPeople.befriend(me, ImPeople.user("丙"));
		FriendChooseActivity a = open(false, b);
		a.findViewById(R.id.dalmelix_top_right).performClick();
		// With no title entered the toast appears at once and no group is made.
		assertEquals("请输入群组名称", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.friend_top_input)).setText("周末球局");
		a.findViewById(R.id.dalmelix_top_right).performClick();
		Wait.until(a::isFinishing);
		assertEquals("创建群组成功", ShadowToast.getTextOfLatestToast());
		List<GroupModel> mine = IMDBAdapter.createDBAdapter(ImPeople.ctx()).queryGrpIdsByUid(me.getU_id());
		assertEquals(1, mine.size());
		// The local database yields the group id, which must match a key in the stub `im_grp`
		// table.
		Map<String, Object> grp = StubServer.table("im_grp").get(mine.get(0).getId());
		assertEquals("周末球局", grp.get("title"));
		// Members are the creator first and then the ticked friend; the unticked 丙 is left out.
		assertEquals(List.of(me.getU_id(), b.getU_id()), grp.get("members"));
	}

	@Test
	public void chooseModeHandsTheTickedIdsBack() {
		UserModel me = ImPeople.signIn(ImPeople.user("甲"));
		UserModel b = ImPeople.user("乙");
		ImPeople.befriend(me, b);
		ImPeople.befriend(me, ImPeople.user("丙"));
		FriendChooseActivity a = open(true, b);
		// In choose mode the activity finishes straight away with no server call, so no wait is
		// needed.
		a.findViewById(R.id.friend_bottom_create).performClick();
		ShadowActivity s = shadowOf(a);
		assertTrue(a.isFinishing());
		assertEquals(210, s.getResultCode());
		// With one friend ticked, `ids` holds just that friend's id.
		assertEquals(b.getU_id(), s.getResultIntent().getStringExtra("ids"));
	}

	@Test
	public void failedLoadClosesTheWaitDialog() {
		// An unknown user id makes the friend load fail, and the test passes only once the waiting
		// dialog is no longer showing.
		IMSharedUtil.setUserId(ImPeople.ctx(), "no-such-user");
		Robolectric.buildActivity(FriendChooseActivity.class, new Intent(ImPeople.ctx(), FriendChooseActivity.class)).setup();
		Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
