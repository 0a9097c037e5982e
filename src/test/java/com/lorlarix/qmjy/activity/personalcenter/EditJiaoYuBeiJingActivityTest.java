/*
 * Drives one education entry through its whole life against StubServer. The entry is added through
 * AddJiaoYuBeiJingActivity, then found in the profile's education list, renamed through the edit
 * screen, and finally deleted. The same profile activity and its ListView stay open throughout, so
 * each later step checks the list that the earlier step refreshed.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Profile.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlarix.qmjy.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class EditJiaoYuBeiJingActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@After
	public void close() {
		closeAll();
	}

	/** Opens the entry tapped in my profile's education list. */
	private static Activity openEntry(Activity profile, ListView list) {
		// Clicks row 0 with no view, because the only entry added sits at position 0. The profile
		// records the Intent it started, and start turns that Intent into the activity under test.
		list.performItemClick(null, 0, 0);
		return start(shadowOf(profile).getNextStartedActivity());
	}

	@Test
	public void myEntryIsChangedThenDeleted() throws Exception {
		login("小研");
		Activity add = start(intent(AddJiaoYuBeiJingActivity.class));
		((EditText) add.findViewById(R.id.et_schoolname)).setText("上海戏剧学院");
		((EditText) add.findViewById(R.id.et_xueli)).setText("本 科");
		((TextView) add.findViewById(R.id.tv_starttime)).setText("2008-09-01");
		((TextView) add.findViewById(R.id.tv_endtime)).setText("2012-07-01");
		add.findViewById(R.id.btn_addjiaoyu_save).performClick();
		// The add screen finishing marks the end of its save. The profile is opened only after
		// that, so it loads a list that already holds the entry.
		Wait.until(add::isFinishing);
		Activity profile = start(intent(EditPersonalInfomation.class));
		ListView list = (ListView) profile.findViewById(R.id.lv_editpersonal_jiaoyubeijing);
		// Clicking a row needs an adapter, so the test waits until the list has one.
		Wait.until(() -> list.getAdapter() != null);

		Activity edit = openEntry(profile, list);
		assertEquals("上海戏剧学院", text(edit, R.id.et_editjiaoyu_schoolname));
		assertEquals("2008-09-01", text(edit, R.id.tv_editjiaoyu_rxsj));
		((EditText) edit.findViewById(R.id.et_editjiaoyu_schoolname)).setText("中央戏剧学院");
		edit.findViewById(R.id.btn_edituserinfo_save).performClick();
		// Waits for two things: the edit screen closing, and row 0 of the still-open profile list
		// showing the new school name. Together they show the profile reloaded its list after the
		// edit.
		Wait.until(() -> edit.isFinishing() && ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.tv_jiaoyu_biyexuexiao)).getText().toString().equals("中央戏剧学院"));

		Activity delete = openEntry(profile, list);
		delete.findViewById(R.id.btn_edituserinfo_delete).performClick();
		// With its only entry deleted, the list is hidden (GONE) rather than left empty.
		Wait.until(() -> delete.isFinishing() && list.getVisibility() == View.GONE);
	}
}
