/*
 * Tests the birthday picker screen. With empty content it shows a zero date, the date picker in
 * its popup sets the text, and saving sends the date to the server, returns it and stores the
 * derived age in preferences. A save the server refuses leaves the stored age alone and keeps the
 * screen open.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Profile.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.DateUtils;
import com.lorlarix.qmjy.util.SharePreferenceUtil;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SelectBirthDayTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@After
	public void close() {
		closeAll();
	}

	@Test
	public void aPickedBirthdayIsSavedWithMyAge() throws Exception {
		Map<String, Object> u = login("小寿");
		Activity a = start(intent(SelectBirthDay.class).putExtra("content", ""));
		// Empty content shows the all-zero placeholder date.
		assertEquals("0000-00-00", text(a, R.id.tv_content));
		a.findViewById(R.id.tv_content).performClick();
		// DatePicker months count from zero, so updateDate(1990, 4, 1) is shown as 1990-05-01
		// after confirm.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((DatePicker) popup.findViewById(R.id.dp_birth)).updateDate(1990, 4, 1);
		popup.findViewById(R.id.tv_confirm).performClick();
		assertEquals("1990-05-01", text(a, R.id.tv_content));
		a.findViewById(R.id.tv_global_right).performClick();

		Wait.until(a::isFinishing);
		assertEquals("1990-05-01", u.get("shengri"));
		assertEquals("1990-05-01", shadowOf(a).getResultIntent().getStringExtra("content"));
		// The age is computed with the same DateUtils call, so the check does not depend on
		// today's date.
		assertEquals(String.valueOf(DateUtils.getAgeByBirthday("1990-05-01")), SharePreferenceUtil.getU_age(app()));
	}

	@Test
	public void aRefusedSaveKeepsMyAge() throws Exception {
		login("小拒");
		SharePreferenceUtil.setU_age(app(), "30");
		// Replacing the stored auid with "stale" makes the server reject the save with its auth
		// error toast.
		SharePreferenceUtil.setU_oauth(app(), "stale");
		Activity a = start(intent(SelectBirthDay.class).putExtra("content", "1990-05-01"));
		a.findViewById(R.id.tv_global_right).performClick();

		Wait.until(() -> "AUTH_ID不存在、不匹配、没有操作权限或其他错误".equals(ShadowToast.getTextOfLatestToast()));
		// The age set before the refused save is unchanged, and the screen did not finish.
		assertEquals("30", SharePreferenceUtil.getU_age(app()));
		assertFalse(a.isFinishing());
	}
}
