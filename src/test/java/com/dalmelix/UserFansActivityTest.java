/*
 * Tests UserFansActivity against StubServer: each test makes its users, links them with
 * ImPeople.follow and reads the single row that onlyRow builds. Pressing a row's right-hand
 * control changes who follows whom, closes the screen and starts a new UserFansActivity with the
 * same uid extra. A second activity is then built to act on the new state. The last test checks
 * that coming back to a paused screen reloads the list.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelix.model.UserModel;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class UserFansActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * Builds row 0 from the adapter, not from the ListView's children, and fails unless the list
	 * holds exactly one fan.
	 */
	private View onlyRow(UserFansActivity a) {
		ListView list = (ListView) a.findViewById(R.id.user_fans_list);
		Wait.until(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		return list.getAdapter().getView(0, null, list);
	}

	@Test
	public void fanIsFollowedBackThenUnfollowed() {
		UserModel me = ImPeople.signIn(ImPeople.user("甲"));
		UserModel fan = ImPeople.user("乙");
		ImPeople.follow(fan, me);
		UserFansActivity a = Robolectric.buildActivity(UserFansActivity.class).setup().get();
		View row = onlyRow(a);
		assertEquals(ImPeople.name(fan), ((TextView) row.findViewById(R.id.user_content)).getText().toString());
		// me does not follow fan yet, so this first press follows back.
		row.findViewById(R.id.user_right).performClick();
		Wait.until(a::isFinishing);
		assertTrue(ImPeople.follows(me, fan));
		assertEquals(UserFansActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		UserFansActivity b = Robolectric.buildActivity(UserFansActivity.class).setup().get();
		// me now follows fan, so the same control on the reopened screen unfollows.
		onlyRow(b).findViewById(R.id.user_right).performClick();
		Wait.until(b::isFinishing);
		assertFalse(ImPeople.follows(me, fan));
	}

	@Test
	public void anotherUsersFanListIsReopenedForThatUser() {
		UserModel me = ImPeople.signIn(ImPeople.user("甲"));
		UserModel owner = ImPeople.user("乙");
		UserModel fan = ImPeople.user("丙");
		ImPeople.follow(fan, owner);
		UserFansActivity a = Robolectric.buildActivity(UserFansActivity.class,
				new Intent(ImPeople.ctx(), UserFansActivity.class).putExtra("uid", owner.getU_id())).setup().get();
		onlyRow(a).findViewById(R.id.user_right).performClick();
		Wait.until(a::isFinishing);
		assertTrue(ImPeople.follows(me, fan));
		// The restart keeps the owner's uid, so the list reopens on the owner's fans and not on
		// the signed-in user's.
		assertEquals(owner.getU_id(), shadowOf(a).getNextStartedActivity().getStringExtra("uid"));
	}

	@Test
	public void comingBackShowsTheNewFans() {
		UserModel me = ImPeople.signIn(ImPeople.user("甲"));
		ImPeople.follow(ImPeople.user("乙"), me);
		org.robolectric.android.controller.ActivityController<UserFansActivity> c = Robolectric.buildActivity(UserFansActivity.class).setup();
		onlyRow(c.get());
		ImPeople.follow(ImPeople.user("丙"), me);
		// A full pause, stop, restart and resume cycle; the list must then show both fans, the
		// second of whom was added while the screen was open.
		c.pause().stop().restart().start().resume();
		ListView list = (ListView) c.get().findViewById(R.id.user_fans_list);
		Wait.until(() -> list.getAdapter().getCount() == 2);
	}
}
