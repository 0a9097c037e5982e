/*
 * Tests adding an education entry. The static helpers from Profile log in a user by name, build
 * intents and start screens. The first test fills the add form from the profile screen and waits
 * for the new row in the profile list; the second checks that incomplete forms are refused.
 * closeAll runs after every test.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Profile.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class AddJiaoYuBeiJingActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@After
	public void close() {
		closeAll();
	}

	@Test
	public void anAddedEntryShowsInMyProfile() throws Exception {
		login("小学");
		Activity profile = start(intent(EditPersonalInfomation.class));
		profile.findViewById(R.id.rl_jiaoyubeijing).performClick();
		// The add screen is built from the intent the profile row started, so saving returns to
		// the profile that is already open.
		Activity a = start(shadowOf(profile).getNextStartedActivity());
		((EditText) a.findViewById(R.id.et_schoolname)).setText("北京电影学院");
		// This field opens a popup list instead of taking typed text; picking position 5 must show
		// the degree text asserted below.
		a.findViewById(R.id.et_xueli).performClick();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_choosetype)).performItemClick(null, 5, 5);
		((TextView) a.findViewById(R.id.tv_starttime)).setText("2010-09-01");
		((TextView) a.findViewById(R.id.tv_endtime)).setText("2014-07-01");
		a.findViewById(R.id.btn_addjiaoyu_save).performClick();

		Wait.until(a::isFinishing);
		ListView list = (ListView) profile.findViewById(R.id.lv_editpersonal_jiaoyubeijing);
		// The profile list refills asynchronously after the save; waiting for exactly one row also
		// catches a duplicated entry.
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("北京电影学院", ((TextView) row.findViewById(R.id.tv_jiaoyu_biyexuexiao)).getText().toString());
		assertEquals("本 科", ((TextView) row.findViewById(R.id.tv_jiaoyu_xueli)).getText().toString());
		assertEquals("2010-09-01", ((TextView) row.findViewById(R.id.tv_jiaoyu_starttime)).getText().toString());
	}

	@Test
	public void incompleteEntriesAreRefused() throws Exception {
		login("小缺");
		Activity a = start(intent(AddJiaoYuBeiJingActivity.class));
		// Picking an end date before any start date is refused with a toast.
		a.findViewById(R.id.tv_endtime).performClick();
		assertEquals("请先选择入学日期", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_schoolname)).setText("某学校");
		// A school name alone is not enough: the save is refused and the screen stays open.
		a.findViewById(R.id.btn_addjiaoyu_save).performClick();
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}
}
