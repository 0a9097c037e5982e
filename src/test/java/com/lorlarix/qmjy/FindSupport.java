/*
 * Writes rows straight into StubServer's tables and drives screens for the find-people and
 * find-work tests. user and crew build rows keyed by ids from StubServer.nextId, with text fields
 * Base64 encoded through TextUtil.CCEncodeBase64 as the app reads them. login then copies a chosen
 * user into SharePreferenceUtil, so any screen opened afterwards sees that user. host loads a
 * fragment by class name through screen into a bare activity, and pick, dialogWith and row reach
 * the popups, dialogs and list rows such screens open.
 */
package com.lorlarix.qmjy;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Steps shared by the find-people and find-work tests. */
public final class FindSupport {
	private FindSupport() {
	}

	/**
	 * A user row as the stand-in keeps it. This tree has no register call, so tests write it; shenfen
	 * "1" (actor) makes the user appear in find-people, mxid names the star the actor looks like.
	 */
	public static Map<String, Object> user(String name, int xingbie, String agegroup, boolean actor, String mxid) {
		String id = StubServer.nextId("user");
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("usrid", id);
		u.put("auid", "auid-" + id);
		// The mobile number follows the id: id 7 gives "1390000" + 1007, that is 13900001007.
		// Integer.parseInt requires nextId to return digits only.
		u.put("mob", "1390000" + (1000 + Integer.parseInt(id)));
		// Password and name are stored Base64 encoded, so a test comparing them must encode too;
		// every user gets the same password.
		u.put("pwd", TextUtil.CCEncodeBase64("123456"));
		u.put("xingming", TextUtil.CCEncodeBase64(name));
		u.put("xingbie", xingbie);
		u.put("agegroup", agegroup);
		// user_role is 0 for an actor and 1 otherwise; login copies this value into setU_ISDAOYAN.
		u.put("user_role", actor ? 0 : 1);
		List<Map<String, Object>> shenfen = new ArrayList<Map<String, Object>>();
		Map<String, Object> sf = new LinkedHashMap<String, Object>();
		sf.put("sfid", StubServer.nextId("shenfen"));
		sf.put("usrid", id);
		// The one shenfen entry holds "1" for an actor and "2" otherwise, under its own id from
		// the shenfen counter.
		sf.put("shenfen", actor ? "1" : "2");
		sf.put("mxid", mxid);
		shenfen.add(sf);
		u.put("shenfen", shenfen);
		// The row exists only in StubServer's user table; nothing else is written for it.
		StubServer.table("user").put(id, u);
		return u;
	}

	/** A crew of the given owner with one casting call per role title; returns the crew row. */
	public static Map<String, Object> crew(Map<String, Object> owner, String title, String... roles) {
		// The crew and each of its roles take ids from their own counters, juzu and zhaoyanyuan,
		// and every role points back to the crew through jzid and to the owner through usrid.
		String jzid = StubServer.nextId("juzu");
		Map<String, Object> crew = new LinkedHashMap<String, Object>();
		crew.put("jzid", jzid);
		crew.put("usrid", owner.get("usrid"));
		crew.put("title", TextUtil.CCEncodeBase64(title));
		crew.put("pic1_lj", TextUtil.CCEncodeBase64("http://api.example/files/none.png"));
		crew.put("dq_from", "2026-03-01 00:00:00");
		crew.put("dq_to", "2026-06-30 00:00:00");
		crew.put("renzheng", "2");
		StubServer.table("juzu").put(jzid, crew);
		// One role row per title given, so with no titles the crew has none; title and cont are
		// Base64 encoded while the other role fields stay plain.
		for (String r : roles) {
			String zyyid = StubServer.nextId("zhaoyanyuan");
			Map<String, Object> role = new LinkedHashMap<String, Object>();
			role.put("zyyid", zyyid);
			role.put("jzid", jzid);
			role.put("usrid", owner.get("usrid"));
			role.put("title", TextUtil.CCEncodeBase64(r));
			role.put("cont", TextUtil.CCEncodeBase64(r + "的戏份"));
			role.put("juese", "2");
			role.put("xq_agegroup", "21岁-30岁");
			role.put("xiaozhuan", "小传");
			role.put("beizhu", "备注");
			role.put("type", "0");
			StubServer.table("zhaoyanyuan").put(zyyid, role);
		}
		return crew;
	}

	/**
	 * Returns the index-th role of the crew in the order the zhaoyanyuan table yields its rows, or
	 * null if the crew has fewer roles than that.
	 */
	public static Map<String, Object> role(Map<String, Object> crew, int index) {
		int i = 0;
		for (Map<String, Object> r : StubServer.table("zhaoyanyuan").values()) {
			// i grows only for rows of this crew, since && skips the right side otherwise: with
			// roles A and B of this crew and X of another between them, index 1 gives B.
			if (crew.get("jzid").equals(r.get("jzid")) && i++ == index) {
				return r;
			}
		}
		return null;
	}

	/** Logs in as the user the way the login screen stores it. */
	public static void login(Context ctx, Map<String, Object> u) {
		SharePreferenceUtil.setU_id(ctx, (String) u.get("usrid"));
		SharePreferenceUtil.setU_oauth(ctx, (String) u.get("auid"));
		SharePreferenceUtil.setU_ISDAOYAN(ctx, (Integer) u.get("user_role"));
		// The login flag is set last, after id, token and role are already stored.
		SharePreferenceUtil.setLogin(ctx, true);
	}

	/**
	 * Only the login flag is cleared; the stored id, token and role stay behind.
	 */
	public static void logout(Context ctx) {
		SharePreferenceUtil.setLogin(ctx, false);
	}

	/** A screen of another part of the program, by name. */
	@SuppressWarnings("unchecked")
	public static <T> Class<T> screen(String name) {
		try {
			// A missing class fails the test as an AssertionError rather than a checked exception,
			// so callers need no throws clause for it.
			return (Class<T>) Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Shows a centre fragment in a plain host, as the slide menu's centre frame does. */
	public static FragmentActivity host(String fragment) throws Exception {
		// A bare FragmentActivity brought up to resumed, whose only content is a frame carrying
		// R.id.center_frame, so the fragment sits in a frame with the id the app's own centre pane
		// uses.
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout frame = new FrameLayout(a);
		frame.setId(R.id.center_frame);
		a.setContentView(frame);
		// newInstance needs a public no-argument constructor on the fragment class;
		// executePendingTransactions runs the commit at once, so the fragment's views exist when
		// host returns.
		a.getSupportFragmentManager().beginTransaction().add(R.id.center_frame, (Fragment) screen(fragment).newInstance()).commit();
		a.getSupportFragmentManager().executePendingTransactions();
		return a;
	}

	public static Fragment centre(FragmentActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.center_frame);
	}

	/** Picks a row of the filter popup that was opened last. */
	public static void pick(int position) {
		// Robolectric records the latest popup the application showed; that popup must hold a
		// ListView with id right_listview.
		PopupWindow p = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		android.widget.ListView lv = (android.widget.ListView) p.getContentView().findViewById(R.id.right_listview);
		// A null view still reaches the list's item click listener for that position, with the
		// position reused as the row id.
		lv.performItemClick(null, position, position);
	}

	/** Waits for the dialog that shows the given view and returns it. */
	public static android.app.Dialog dialogWith(int id) {
		// Polls until a dialog is the latest, is showing and holds the view; each check reads the
		// latest dialog again, so one replaced while waiting is still caught.
		testsupport.Wait.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id) != null);
		return org.robolectric.shadows.ShadowDialog.getLatestDialog();
	}

	/** A row of a list as its adapter draws it. */
	public static android.view.View row(android.widget.AdapterView<?> list, int position) {
		// A null convert view makes the adapter build the row anew, and the row is never attached
		// to the list.
		return list.getAdapter().getView(position, null, list);
	}

	public static String screenOf(Intent i) {
		// Null when no intent was given, which is what getNextStartedActivity returns when nothing
		// was started.
		return i == null ? null : i.getComponent().getClassName();
	}
}
