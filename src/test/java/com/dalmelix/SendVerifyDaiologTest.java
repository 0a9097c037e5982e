package com.dalmelix;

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

	@Test
	public void aRequestAnsweredAfterTheDialogWasCancelledIsStillReported() throws Exception {
		ImPeople.signIn(ImPeople.user("甲"));
		String other = ImPeople.user("乙").getU_id();
		try (HeldCall add = new HeldCall("/interface/friend/add")) {
			FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			SendVerifyDaiolg d = SendVerifyDaiolg.newInstance(other);
			d.show(host.getSupportFragmentManager(), "verify");
			Wait.until(() -> d.getView() != null);
			d.getView().findViewById(R.id.btn_password_modif_ok).performClick();
			d.getDialog().cancel();
			Wait.until(() -> d.getActivity() == null);
			add.release();
			Wait.until(() -> "申请好友成功".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void aRequestAnsweredWhileTheAppIsInTheBackgroundIsStillReported() throws Exception {
		ImPeople.signIn(ImPeople.user("丙"));
		String other = ImPeople.user("丁").getU_id();
		try (HeldCall add = new HeldCall("/interface/friend/add")) {
			ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
			SendVerifyDaiolg d = SendVerifyDaiolg.newInstance(other);
			d.show(host.get().getSupportFragmentManager(), "verify");
			Wait.until(() -> d.getView() != null);
			d.getView().findViewById(R.id.btn_password_modif_ok).performClick();
			host.pause().saveInstanceState(new Bundle()).stop();
			add.release();
			Wait.until(() -> "申请好友成功".equals(ShadowToast.getTextOfLatestToast()));
		}
	}
}
