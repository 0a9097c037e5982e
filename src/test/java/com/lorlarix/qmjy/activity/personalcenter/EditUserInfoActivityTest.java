/*
 * Tests the single-field editor EditUserInfoActivity. It is started with a "code" extra that picks
 * the field and a "content" extra that holds the current value, and it is saved from the title
 * bar's right button. A successful save writes to the logged-in user's server record, keeps some
 * values in preferences, returns the value in its result intent and finishes. Invalid or unchosen
 * input leaves the activity open and the server record without those keys.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Profile.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.SharePreferenceUtil;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@After
	public void close() {
		closeAll();
	}

	/**
	 * Starts the editor directly with a field code and current content, without going through the
	 * profile screen.
	 */
	private static Activity field(int code, String content) {
		return start(intent(EditUserInfoActivity.class).putExtra("code", code).putExtra("content", content));
	}

	private static void save(Activity a) {
		a.findViewById(R.id.tv_global_right).performClick();
	}

	@Test
	public void myWeightIsSavedAndShownBackOnMyProfile() throws Exception {
		Map<String, Object> u = login("阿强");
		Activity profile = start(intent(EditPersonalInfomation.class));
		// Waits for the profile to load before tapping the weight row.
		Wait.until(() -> text(profile, R.id.tv_username).equals("阿强"));
		profile.findViewById(R.id.rl_tizhong).performClick();
		// Building the editor from this intent gives it the code and content the weight row sent.
		Intent toEdit = shadowOf(profile).getNextStartedActivity();
		Activity edit = start(toEdit);
		((EditText) edit.findViewById(R.id.edt_content)).setText("60");
		save(edit);

		Wait.until(edit::isFinishing);
		assertEquals("60", u.get("tizhong"));
		// Feeding the result back updates the profile row, shown with a kg suffix.
		shadowOf(profile).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("60kg", text(profile, R.id.tv_tizhong));
		// A freshly opened profile shows the same value, which proves it came from the server.
		Activity again = start(intent(EditPersonalInfomation.class));
		Wait.until(() -> text(again, R.id.tv_tizhong).equals("60kg"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aTappedChoiceIsSavedAndKeptLocally() throws Exception {
		Map<String, Object> u = login("阿兰");
		// Empty content means nothing is chosen in advance; the tapped row becomes the value.
		Activity sex = field(4354, "");
		sex.findViewById(R.id.rl_female).performClick();
		save(sex);
		Wait.until(sex::isFinishing);
		// The server stores the sex as the number 2, preferences hold its text, and the result
		// extra is the string "2".
		assertEquals(2, u.get("xingbie"));
		assertEquals("女", SharePreferenceUtil.getU_sex(app()));
		assertEquals("2", shadowOf(sex).getResultIntent().getStringExtra("content"));

		Activity age = field(4361, "");
		age.findViewById(R.id.rl_thirty).performClick();
		save(age);
		Wait.until(age::isFinishing);
		assertEquals("31岁-40岁", u.get("agegroup"));
		assertEquals("31岁-40岁", SharePreferenceUtil.getU_agegroup(app()));

		// The identity editor also needs the identity record's sfid; its current content "1"
		// becomes "3" after the tap.
		Map<String, Object> identity = ((List<Map<String, Object>>) u.get("shenfen")).get(0);
		Activity type = start(intent(EditUserInfoActivity.class).putExtra("code", 4356).putExtra("content", "1")
				.putExtra("sfid", (String) identity.get("sfid")));
		type.findViewById(R.id.rl_qita).performClick();
		save(type);
		Wait.until(type::isFinishing);
		assertEquals("3", identity.get("shenfen"));
		assertEquals("3", shadowOf(type).getResultIntent().getStringExtra("content"));
	}

	@Test
	public void invalidOrUnchosenValuesAreNotSent() throws Exception {
		Map<String, Object> u = login("阿明");
		// A one-character real name is refused with a toast.
		Activity name = field(4359, "");
		((EditText) name.findViewById(R.id.edt_content)).setText("李");
		save(name);
		assertEquals("真实姓名不合法", ShadowToast.getTextOfLatestToast());
		// This sixteen-digit number is refused with a format toast.
		Activity id = field(4360, "");
		((EditText) id.findViewById(R.id.edt_content)).setText("1234567890123456");
		save(id);
		assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
		// Even with a current value of "1", saving without tapping a row sends nothing.
		Activity sex = field(4354, "1");
		save(sex);

		assertFalse(name.isFinishing() || id.isFinishing() || sex.isFinishing());
		// None of the three fields reached the server record.
		assertFalse(u.containsKey("yonghuming") || u.containsKey("shenfenzheng") || u.containsKey("xingbie"));
	}
}
