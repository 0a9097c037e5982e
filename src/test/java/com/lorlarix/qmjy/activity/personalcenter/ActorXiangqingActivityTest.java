/*
 * Tests the role detail screen, both for the role's owner and for other users. Crew seeds users,
 * crews and roles through the stub server's request API, and Crew.login writes preferences
 * directly, so no login screen runs. role opens the screen and returns once details have loaded.
 * Owners get edit, delete and status controls; anyone else gets the sign-up button, whose outcome
 * depends on whether their profile is complete.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.TextUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActorXiangqingActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	static Activity role(String zyyid) {
		Activity a = Crew.start("ActorXiangqingActivity", Crew.intent("ActorXiangqingActivity").putExtra("zyyid", zyyid));
		// The details arrive asynchronously; a non-empty title marks the reply as applied to the
		// views.
		Wait.until(() -> ((TextView) a.findViewById(R.id.tv_xuqiu_actor_title)).getText().length() > 0);
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A profile as the profile screens fill it, and one published work; returns {usrid, auid, work id}. */
	static String[] actorWithWork(boolean complete) {
		Map<String, Object> p = new HashMap<String, Object>();
		if (complete) {
			p.put("agegroup", "21岁-30岁");
			p.put("chengshi", "3301000");
			p.put("mob", "13900000000");
			p.put("shengri", "2000-01-01");
			p.put("shengao", "180");
			p.put("tizhong", "70");
			p.put("mycontent", "热爱表演");
			p.put("utype", "1");
			p.put("xingbie", 1);
			// Whether a key goes in through CCEncodeBase64 or plain differs per key, even between
			// the two image links; keep each one as it is when adding fields.
			p.put("xingming", TextUtil.CCEncodeBase64("李四"));
			p.put("yonghuming", TextUtil.CCEncodeBase64("小李"));
			p.put("shenfenzheng", "330100200001010000");
			p.put("shenzheng_lj", "http://api.example/files/id.png");
			p.put("zhengmian_lj", TextUtil.CCEncodeBase64("http://api.example/files/face.png"));
			p.put("jiaoyu", Arrays.asList(Map.of("jyid", "1", "xuexiaoming", TextUtil.CCEncodeBase64("戏剧学院"))));
			p.put("shenghuo", Arrays.asList(Map.of("pid", "1", "url", "http://api.example/files/life.png")));
		}
		String[] u = Crew.user(p);
		String id = StubServer.nextId("zuopin");
		Map<String, Object> work = new LinkedHashMap<String, Object>();
		work.put("id", id);
		work.put("usrid", u[0]);
		work.put("biaoti", TextUtil.CCEncodeBase64("我的独白"));
		work.put("fengmian_lj", TextUtil.CCEncodeBase64("http://api.example/files/cover.png"));
		work.put("shipin_lj", "http://api.example/files/v.mp4");
		work.put("shenhe_jg", "2");
		StubServer.table("zuopin").put(id, work);
		// get returns the live row that Crew.user stored, so this put changes the server's copy
		// directly.
		StubServer.table("user").get(u[0]).put("shipin", Arrays.asList(work));
		return new String[] { u[0], u[1], id };
	}

	@Test
	public void ownerClosesRoleKeepingItsTitle() throws Exception {
		String[] owner = Crew.user(new HashMap<String, Object>());
		String[] crew = Crew.crew(owner, "星光剧组");
		Crew.login(owner, true);
		Activity a = role(crew[1]);
		// The title is the crew title plus the role suffix that Crew.crew appends.
		assertEquals("星光剧组男主", text(a, R.id.tv_xuqiu_actor_title));
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_xuqiu_delete).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.btn_boaoming).getVisibility());
		assertEquals("开放", text(a, R.id.tv_xuqiu_actor_status));
		// Tapping the status asks for confirmation; only the positive button sends the close
		// request.
		a.findViewById(R.id.tv_xuqiu_actor_status).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Wait.until(() -> "已关闭".equals(text(a, R.id.tv_xuqiu_actor_status)));
		Map<String, Object> saved = StubServer.table("zhaoyanyuan").get(crew[1]);
		assertEquals("2", saved.get("zhuangtai"));
		// The closed row must still hold its encoded title, so closing must not blank the other
		// fields.
		assertEquals(TextUtil.CCEncodeBase64("星光剧组男主"), saved.get("title"));
	}

	@Test
	public void ownerEditsAndDeletesRole() throws Exception {
		String[] owner = Crew.user(new HashMap<String, Object>());
		String[] crew = Crew.crew(owner, "海风剧组");
		Crew.login(owner, true);
		Activity a = role(crew[1]);
		a.findViewById(R.id.btn_xuqiu_edit).performClick();
		// The edit screen is built from the intent the detail screen started, so it receives the
		// role through that intent and can show the current title.
		Activity edit = Crew.start("EditActorActivity", shadowOf(a).getNextStartedActivity());
		assertEquals("海风剧组男主", text(edit, R.id.et_addactor_title));
		((TextView) edit.findViewById(R.id.et_addactor_title)).setText("船长");
		edit.findViewById(R.id.tv_global_right).performClick();
		Wait.until(edit::isFinishing);
		Wait.until(() -> "船长".equals(text(a, R.id.tv_xuqiu_actor_title)));

		// Delete removes the server row and closes the detail screen.
		a.findViewById(R.id.btn_xuqiu_delete).performClick();
		Wait.until(a::isFinishing);
		assertNull(StubServer.table("zhaoyanyuan").get(crew[1]));
	}

	@Test
	public void otherDirectorSignsUpWithAWork() throws Exception {
		// The crew belongs to a different user, so the logged-in actor is not its owner.
		String[] crew = Crew.crew(Crew.user(new HashMap<String, Object>()), "远山剧组");
		String[] actor = actorWithWork(true);
		Crew.login(actor, true);
		Activity a = role(crew[1]);
		assertEquals(View.GONE, a.findViewById(R.id.btn_xuqiu_edit).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_boaoming).getVisibility());
		a.findViewById(R.id.btn_boaoming).performClick();
		// The sign-up dialog appears only after a reply, so the wait is for a dialog that holds
		// the OK view, not just any dialog.
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_baoming_ok) != null);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("远山剧组", ((TextView) confirm.findViewById(R.id.tv_baoming_dialog_juzuname)).getText().toString());
		GridView works = (GridView) confirm.findViewById(R.id.gv_baoming_shipinji);
		// Position 0 is the single work that actorWithWork published.
		works.performItemClick(works.getAdapter().getView(0, null, works), 0, 0);
		confirm.findViewById(R.id.tv_baoming_ok).performClick();
		Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_baoming_success) != null);
		Map<String, Object> signUp = null;
		// Sign-ups are keyed by server ids, so the test scans for the row carrying this actor's
		// usrid.
		for (Map<String, Object> b : StubServer.table("baoming").values()) {
			if (actor[0].equals(b.get("usrid"))) {
				signUp = b;
			}
		}
		assertEquals(crew[1], signUp.get("juese_id"));
		assertEquals(actor[2], signUp.get("sp_id"));
	}

	@Test
	public void incompleteProfileLeadsToProfileEditor() throws Exception {
		String[] crew = Crew.crew(Crew.user(new HashMap<String, Object>()), "空白剧组");
		Crew.login(actorWithWork(false), true);
		Activity a = role(crew[1]);
		// Counted before the click; an equal count afterwards shows that no sign-up was stored.
		int signUps = StubServer.table("baoming").size();
		a.findViewById(R.id.btn_boaoming).performClick();
		// An incomplete profile gets a tips dialog instead of the work picker; its go button opens
		// the profile editor.
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_baoming_tips_go) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_baoming_tips_go).performClick();
		assertEquals("com.lorlarix.qmjy.activity.personalcenter.EditPersonalInfomation",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(signUps, StubServer.table("baoming").size());
		assertFalse(a.isFinishing());
	}
}
