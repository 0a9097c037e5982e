/*
 * Tests the casting call detail screen, each time with a new crew and role created in the stub.
 * The screen is opened three ways: TYPE 1 or 3 with the role's zyyid in FWF, or jueseid with
 * juzuid. open waits for the role name to fill in, because the details load after setup. The crew
 * from castingCall is kept in a field so its jzid can be compared later.
 */
package com.lorlarix.qmjy.activity.findwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorlarix.qmjy.FindSupport;
import com.lorlarix.qmjy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FindworkDetailActivityTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private Activity open(Intent extras) {
		Class<Activity> screen = FindSupport.screen("com.lorlarix.qmjy.activity.findwork.FindworkDetailActivity");
		// The extras arrive without a component, so setClass aims the intent at the screen loaded
		// by name.
		Activity a = Robolectric.buildActivity(screen, extras.setClass(ctx, screen)).setup().get();
		Wait.until(() -> text(a, R.id.tv_RoleName).length() > 0);
		return a;
	}

	/**
	 * Set only by castingCall, so it must be read after that call in the same test.
	 */
	private Map<String, Object> crew;

	private Map<String, Object> castingCall() {
		// Each call creates a new crew with one role named 刀客 and returns that role.
		crew = FindSupport.crew(FindSupport.user("导演癸", 1, "31岁-40岁", false, null), "大漠剧组", "刀客");
		return FindSupport.role(crew, 0);
	}

	@Test
	public void showsTheCallFromFindWorkAndLooksUpTheCrew() {
		Map<String, Object> me = FindSupport.user("演员庚", 1, "21岁-30岁", true, null);
		FindSupport.login(ctx, me);
		Map<String, Object> role = castingCall();
		Map<String, Object> applied = new LinkedHashMap<String, Object>();
		// A toudi row linking this user to the role makes the screen show 报名成功; without one, as in
		// the next test, it shows 投递简历.
		applied.put("tdid", StubServer.nextId("toudi"));
		applied.put("usr", me.get("usrid"));
		applied.put("zyyzrid", role.get("zyyid"));
		StubServer.table("toudi").put((String) applied.get("tdid"), applied);
		Activity a = open(new Intent().putExtra("TYPE", "1").putExtra("FWF", (String) role.get("zyyid")));
		assertEquals("大漠剧组", text(a, R.id.tv_dabiaoti));
		assertEquals("刀客", text(a, R.id.tv_RoleName));
		assertEquals("女", text(a, R.id.tv_RoleGender));
		assertEquals("21岁-30岁", text(a, R.id.tv_AgeGroup));
		assertEquals("刀客的戏份", text(a, R.id.tv_DramaTask));
		assertEquals("报名成功", text(a, R.id.tv_toudi));
		assertEquals(View.VISIBLE, a.findViewById(R.id.img_renzheng).getVisibility());
		// Lookup opens the crew page with the crew's jzid as JZID and ISFROMJ set to YES.
		a.findViewById(R.id.lookup).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("com.lorlarix.qmjy.activity.personalcenter.JuZuXiangQing_JianZuActivity", FindSupport.screenOf(next));
		assertEquals(crew.get("jzid"), next.getStringExtra("JZID"));
		assertEquals("YES", next.getStringExtra("ISFROMJ"));
	}

	@Test
	public void showsTheCallFromMySignedList() {
		FindSupport.login(ctx, FindSupport.user("演员辛", 1, "21岁-30岁", true, null));
		Map<String, Object> role = castingCall();
		// From the signed list, the screen gets the role and crew ids directly instead of TYPE and
		// FWF.
		Activity a = open(new Intent().putExtra("jueseid", (String) role.get("zyyid")).putExtra("juzuid", (String) crew.get("jzid")));
		assertEquals("刀客", text(a, R.id.tv_RoleName));
		assertEquals("投递简历", text(a, R.id.tv_toudi));
	}

	@Test
	public void showsTheRoleNameOfACallFromTheDirectorsList() {
		FindSupport.login(ctx, FindSupport.user("演员寅", 1, "21岁-30岁", true, null));
		Map<String, Object> role = castingCall();
		Activity a = open(new Intent().putExtra("TYPE", "3").putExtra("FWF", (String) role.get("zyyid")));
		assertEquals("大漠剧组", text(a, R.id.tv_dabiaoti));
		assertEquals("刀客", text(a, R.id.tv_RoleName));
	}

	@Test
	public void collectsTheCall() {
		Map<String, Object> me = FindSupport.user("演员丑", 1, "21岁-30岁", true, null);
		FindSupport.login(ctx, me);
		String zyyid = (String) castingCall().get("zyyid");
		Activity a = open(new Intent().putExtra("TYPE", "1").putExtra("FWF", zyyid));
		ImageButton collect = (ImageButton) a.findViewById(R.id.btn_collect);
		collect.performClick();
		// Waits for the pressed drawable, then confirms the stub holds a collection row pairing
		// this zyyid with the user.
		Wait.until(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.btn_collect_pressed);
		assertTrue(StubServer.table("collection").values().stream()
				.anyMatch(c -> zyyid.equals(c.get("zyyid")) && me.get("usrid").equals(c.get("usrid"))));
	}

	@Test
	public void directorsViewHidesApplying() {
		FindSupport.login(ctx, FindSupport.user("导演子", 1, "31岁-40岁", false, null));
		Map<String, Object> role = castingCall();
		// With TYPE 3 and a director logged in, the apply section is GONE, while the crew title
		// still loads.
		Activity a = open(new Intent().putExtra("TYPE", "3").putExtra("FWF", (String) role.get("zyyid")));
		assertEquals(View.GONE, a.findViewById(R.id.rl_toudijianli).getVisibility());
		assertEquals("大漠剧组", text(a, R.id.tv_dabiaoti));
	}
}
