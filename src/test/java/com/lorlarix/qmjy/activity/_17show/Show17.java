/*
 * Helpers for the 17show screen tests. user() and video() put rows straight into StubServer's
 * tables and return the same live maps. A test can therefore read what a screen's requests later
 * change in them. login() resets SharePreferenceUtil's cached preferences before writing. open()
 * builds a screen by simple class name with optional extras, and started() names the next screen a
 * screen launched.
 */
package com.lorlarix.qmjy.activity._17show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Shared steps of the 17show screen tests: users and videos on the stand-in server, logging in. */
final class Show17 {
	private Show17() {
	}

	/** The screen's class, by name. */
	@SuppressWarnings("unchecked")
	static Class<? extends Activity> screen(String name) {
		// A wrong name fails the test with an AssertionError rather than a checked exception.
		try {
			return (Class<? extends Activity>) Class.forName("com.lorlarix.qmjy.activity._17show." + name);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static Activity open(String name, Intent extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), screen(name));
		if (extras != null) {
			// Only the extras of the given intent are copied; its action and component are not
			// used.
			i.putExtras(extras);
		}
		// setup() takes the screen to the resumed state, so any loading it starts in onCreate or
		// onResume has begun when this returns.
		return Robolectric.buildActivity(screen(name), i).setup().get();
	}

	/** A user as the server keeps it, with this many flowers on the account. */
	static Map<String, Object> user(String name, int flowers) {
		String id = StubServer.nextId("user");
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		// usrid is a String here, and video() converts it to an Integer for the video row.
		u.put("usrid", id);
		u.put("auid", "auid" + id);
		u.put("xingming", TextUtil.CCEncodeBase64(name));
		u.put("touxiang_lj", "");
		// The balance is kept as a String, so 1000 becomes "1000". The reward tests compare
		// against Strings after the server changes it.
		u.put("ybn_money", String.valueOf(flowers));
		StubServer.table("user").put(id, u);
		return u;
	}

	/** Writes the preferences that the app's login writes; null logs out. */
	static void login(Map<String, Object> u) throws Exception {
		// Clears the private static mShareP through reflection so a value cached by an earlier
		// test does not hide the new one. The field name must match the one in
		// SharePreferenceUtil.
		Field f = SharePreferenceUtil.class.getDeclaredField("mShareP");
		f.setAccessible(true);
		f.set(null, null);
		Context c = RuntimeEnvironment.getApplication();
		// With null, only the cached field is reset and nothing is written.
		if (u != null) {
			SharePreferenceUtil.setU_id(c, (String) u.get("usrid"));
			SharePreferenceUtil.setU_oauth(c, (String) u.get("auid"));
			SharePreferenceUtil.setLogin(c, true);
		}
	}

	/** A published video (publishing itself is another screen's job). */
	static Map<String, Object> video(Map<String, Object> owner, String title) {
		String id = StubServer.nextId("video");
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		// id and usrid are Integers in the video row, unlike the String ids in user rows. The
		// detail screen tests cast them with (Integer) for that reason.
		v.put("id", Integer.valueOf(id));
		v.put("usrid", Integer.valueOf((String) owner.get("usrid")));
		v.put("biaoti", TextUtil.CCEncodeBase64(title));
		v.put("fabu_sj", "2015-10-01 10:00:00");
		v.put("fengmian_lj", "");
		v.put("shipin_lj", TextUtil.CCEncodeBase64("http://api.example/files/v" + id + ".mp4"));
		v.put("dashang_count", "0");
		// Likes and comments are mutable lists that the server adds to and removes from. Tests
		// read them directly to see those changes.
		v.put("dianzan", new ArrayList<Object>());
		v.put("pinglun", new ArrayList<Object>());
		StubServer.table("video").put(id, v);
		return v;
	}

	static String started(Activity a) {
		Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
		// Returns null if nothing was started; otherwise it returns the class name after the last
		// dot, such as "LoginActivity". Each call consumes one recorded start.
		return next == null ? null : next.getComponent().getShortClassName().replaceFirst(".*\\.", "");
	}
}
