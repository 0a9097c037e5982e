/*
 * Walks the two-step dialog AddJingYan_JuZu_Dialog as a logged-in director. The first dialog lists
 * the director's crews, and its next button opens a second dialog listing the chosen crew's roles.
 * crewStep builds a bare host activity, creates one crew with two roles on the stub server, logs
 * the director in, and builds the dialog by reflection with the host as its Context. It then waits
 * until the crew list holds that one crew. The tests submit an experience for a role, follow the
 * links to the new-crew and new-role screens, and check that finishing without a role keeps the
 * role step open.
 */
package com.lorlarix.qmjy.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlarix.qmjy.FindSupport;
import com.lorlarix.qmjy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AddJingYanDialogTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * Set by crewStep; tests read started intents from it.
	 */
	private Activity host;
	/**
	 * The crew created in crewStep, read later for its jzid, its pic1_lj and its roles.
	 */
	private Map<String, Object> crew;

	/** A director with one crew of two roles opens the crew step of the dialog. */
	private Dialog crewStep() throws Exception {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		Map<String, Object> director = FindSupport.user("导演丑", 1, "31岁-40岁", false, null);
		crew = FindSupport.crew(director, "山河剧组", "女一号", "女二号");
		FindSupport.login(host, director);
		// Looks the class up by name and calls its Context constructor. Reflection throws if
		// either the class or the constructor is missing.
		Dialog d = (Dialog) FindSupport.screen("com.lorlarix.qmjy.view.dialog.AddJingYan_JuZu_Dialog").getConstructor(Context.class).newInstance(host);
		d.show();
		ListView crews = (ListView) d.findViewById(R.id.listView1_shuju);
		// Polls because the list fills from a request. It waits for exactly one row, since this
		// director created only one crew.
		Wait.until(() -> crews.getAdapter() != null && crews.getAdapter().getCount() == 1);
		return d;
	}

	@Test
	public void picksCrewThenRoleAndSubmitsTheExperience() throws Exception {
		Dialog d = crewStep();
		((ListView) d.findViewById(R.id.listView1_shuju)).performItemClick(null, 0, 0);
		// The crew name sits between the label and a trailing 剧组, so 山河剧组 is shown as 山河剧组剧组.
		assertEquals("已选择 :山河剧组剧组", ((TextView) d.findViewById(R.id.porint)).getText().toString());
		d.findViewById(R.id.textView4_xiayibu).performClick();

		// The role step is a separate dialog, found by the view it holds.
		Dialog roles = FindSupport.dialogWith(R.id.listView1_juse);
		ListView list = (ListView) roles.findViewById(R.id.listView1_juse);
		assertEquals("女二号", ((TextView) FindSupport.row(list, 1).findViewById(R.id.textView1_name)).getText().toString());
		// Position 1 is 女二号, as checked on the row just above.
		list.performItemClick(null, 1, 1);
		roles.findViewById(R.id.textView4_wancheng).performClick();
		// The checks run after the success toast and expect role 1 to carry type "1" and the
		// crew's pic1_lj as its jyx_fengmian.
		Map<String, Object> role = FindSupport.role(crew, 1);
		Wait.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", role.get("type"));
		assertEquals(crew.get("pic1_lj"), role.get("jyx_fengmian"));
	}

	@Test
	public void handsOverToNewCrewAndNewRole() throws Exception {
		Dialog d = crewStep();
		// The new-crew link starts AddJuZuActivity, and the test then goes on using the same
		// dialog to pick a crew.
		d.findViewById(R.id.textView2_new_juzu).performClick();
		assertEquals("com.lorlarix.qmjy.activity.personalcenter.AddJuZuActivity", FindSupport.screenOf(shadowOf(host).getNextStartedActivity()));
		((ListView) d.findViewById(R.id.listView1_shuju)).performItemClick(null, 0, 0);
		d.findViewById(R.id.textView4_xiayibu).performClick();
		Dialog roles = FindSupport.dialogWith(R.id.textView2_new_juese);
		roles.findViewById(R.id.textView2_new_juese).performClick();
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals("com.lorlarix.qmjy.activity.personalcenter.AddActorActivity", FindSupport.screenOf(next));
		// AddActorActivity must receive the selected crew's jzid.
		assertEquals(crew.get("jzid"), next.getStringExtra("jzid"));
	}

	@Test
	public void finishBeforePickingARoleKeepsTheRoleStepOpen() throws Exception {
		Dialog d = crewStep();
		((ListView) d.findViewById(R.id.listView1_shuju)).performItemClick(null, 0, 0);
		d.findViewById(R.id.textView4_xiayibu).performClick();
		Dialog roles = FindSupport.dialogWith(R.id.listView1_juse);
		// No role row has been picked, and the role dialog must still be showing after finish.
		roles.findViewById(R.id.textView4_wancheng).performClick();
		assertTrue(roles.isShowing());
	}
}
