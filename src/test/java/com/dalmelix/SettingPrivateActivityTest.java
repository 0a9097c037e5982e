/*
 * Robolectric tests for the privacy settings screen. Its two switches mirror the is_friend_agree
 * and is_name_search fields of the user's row in the stub server's im_user table, and clicks write
 * them back. Two list rows open their own screens. A settings reply that arrives after the screen
 * is destroyed must still be saved to the share_data_setting preferences.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.widget.CheckBox;

import com.dalmelix.model.UserModel;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.SPUtils;

import stubserver.StubServer;
import testsupport.HeldCall;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SettingPrivateActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void showsTheServersSwitchesAndSendsChanges() {
		UserModel user = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		// Sets the account's settings on the server before the screen opens. The screen must then
		// show verify checked and search unchecked.
		IMNetUtil.chat_setting(RuntimeEnvironment.getApplication(), "1", user.getU_id(), "1", "0", "0", "0", user.getSession_id());
		SettingPrivateActivity a = Robolectric.buildActivity(SettingPrivateActivity.class).setup().get();
		Wait.until(() -> a.findViewById(R.id.cb_setting_private_verfiy) != null);
		CheckBox verify = (CheckBox) a.findViewById(R.id.cb_setting_private_verfiy);
		CheckBox search = (CheckBox) a.findViewById(R.id.cb_setting_private_searchme);
		Wait.until(verify::isChecked);
		assertFalse(search.isChecked());
		// One click turns search on. The row gets is_name_search "1" and the success toast shows,
		// while is_friend_agree stays "1".
		search.performClick();
		Map<String, Object> row = StubServer.table("im_user").get(user.getU_id());
		Wait.until(() -> "1".equals(row.get("is_name_search")) && "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", row.get("is_friend_agree"));
	}

	@Test
	public void switchesOffLetRequestsInAtOnceAndHideMeFromSearch() {
		UserModel me = ImPeople.signIn(ImPeople.user("私"));
		SettingPrivateActivity a = Robolectric.buildActivity(SettingPrivateActivity.class).setup().get();
		Wait.until(() -> a.findViewById(R.id.cb_setting_private_verfiy) != null);
		CheckBox verify = (CheckBox) a.findViewById(R.id.cb_setting_private_verfiy);
		CheckBox search = (CheckBox) a.findViewById(R.id.cb_setting_private_searchme);
		// A fresh signed-in user starts with both switches checked.
		Wait.until(() -> verify.isChecked() && search.isChecked());
		verify.performClick();
		search.performClick();
		Map<String, Object> row = StubServer.table("im_user").get(me.getU_id());
		// Clearing both switches stores "0" in both fields.
		Wait.until(() -> "0".equals(row.get("is_friend_agree")) && "0".equals(row.get("is_name_search")));
		UserModel other = ImPeople.user("访");
		// With name search off, another user's search for this user's name returns nobody.
		assertTrue(IMParserJson.userList(IMNetUtil.chat_search(ImPeople.ctx(), IMToolsUtil.app_id, other.getU_id(), ImPeople.name(me), null))
				.getUser().isEmpty());
		ImPeople.request(other, me, "你好");
		// With verification off, a single request makes the two users friends in both directions
		// at once.
		assertTrue(ImPeople.friends(other, me) && ImPeople.friends(me, other));
	}

	@Test
	public void listsOpenTheirScreens() {
		ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		SettingPrivateActivity a = Robolectric.buildActivity(SettingPrivateActivity.class).setup().get();
		Wait.until(() -> a.findViewById(R.id.rl_setting_private_heilist) != null);
		a.findViewById(R.id.rl_setting_private_heilist).performClick();
		// Each click starts one activity, which is read off right away.
		assertEquals(WeiboBlackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.rl_setting_private_notsee).performClick();
		assertEquals(WeiboNotLookActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsThatArriveAfterLeavingAreStillKept() throws Exception {
		ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		// Holds back the setting/get reply, so the screen is gone before it arrives.
		try (HeldCall get = new HeldCall("/interface/setting/get")) {
			ActivityController<SettingPrivateActivity> c = Robolectric.buildActivity(SettingPrivateActivity.class).setup();
			c.pause().stop().destroy();
			get.release();
			SPUtils prefs = SPUtils.get(RuntimeEnvironment.getApplication(), "share_data_setting");
			// -1 is passed as the default, so the wait ends only once the late reply has written
			// the verify setting.
			Wait.until(() -> !Integer.valueOf(-1).equals(prefs.get("SettingNotifFragment.PREFS_NEED_VERIFY", -1)));
		}
	}
}
