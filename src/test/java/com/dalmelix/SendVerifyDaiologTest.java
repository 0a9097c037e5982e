/*
 * Checks that a friend request sent from the SendVerifyDaiolg dialog still ends in the success
 * toast. The server's reply is held back until after the dialog is cancelled or its host goes to
 * the background.
 */
package com.dalmelix;

import java.util.function.BiConsumer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.midalin.fragment.SendVerifyDaiolg;

import stubserver.StubServer;
import testsupport.HeldCall;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SendVerifyDaiologTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** Signs in, asks a new user to be a friend from the dialog, then does what happens before the server's answer arrives; expects the success toast. */
	private static void requestAnsweredAfter(String me, String friend,
			BiConsumer<ActivityController<FragmentActivity>, SendVerifyDaiolg> meanwhile) throws Exception {
		ImPeople.signIn(ImPeople.user(me));
		String other = ImPeople.user(friend).getU_id();
		// HeldCall holds back the friend/add reply until release. Try-with-resources closes it
		// even if a wait fails.
		try (HeldCall add = new HeldCall("/interface/friend/add")) {
			// A bare FragmentActivity is enough to host the dialog fragment.
			ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
			SendVerifyDaiolg d = SendVerifyDaiolg.newInstance(other);
			d.show(host.get().getSupportFragmentManager(), "verify");
			Wait.until(() -> d.getView() != null);
			d.getView().findViewById(R.id.btn_password_modif_ok).performClick();
			meanwhile.accept(host, d);
			add.release();
			Wait.until(() -> "申请好友成功".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void aRequestAnsweredAfterTheDialogWasCancelledIsStillReported() throws Exception {
		requestAnsweredAfter("甲", "乙", (host, d) -> {
			// The wait ends once the fragment is detached, so the reply arrives with no activity
			// attached.
			d.getDialog().cancel();
			Wait.until(() -> d.getActivity() == null);
		});
	}

	@Test
	public void aRequestAnsweredWhileTheAppIsInTheBackgroundIsStillReported() throws Exception {
		// Pausing, saving state and stopping puts the host in the background before the reply is
		// released.
		requestAnsweredAfter("丙", "丁", (host, d) -> host.pause().saveInstanceState(new Bundle()).stop());
	}
}
