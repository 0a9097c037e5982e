/*
 * Checks that the general settings' clear-chat entry asks for confirmation and, once confirmed,
 * empties the local talk table and shows a toast.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalmelix.db.IMDBAdapter;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SettingCommonActivityTest {

	@Test
	public void chatHistoryIsClearedAfterConfirming() {
		IMDBAdapter db = IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication());
		// One talk row, so the table is not empty before confirming.
		db.addTalk("7", null, "", "7", "", "阿七", "你好", "", "", "2015-01-01 10:00:00", "7", 1, 1, 0, "3");
		SettingCommonActivity a = Robolectric.buildActivity(SettingCommonActivity.class).setup().get();
		a.findViewById(R.id.layout_setting_com_clearchatinfo).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// While the dialog is only shown, nothing has been deleted yet.
		assertTrue(db.queryTalkCount() > 0);
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(() -> true);
		assertEquals("清空聊天记录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, db.queryTalkCount());
	}
}
