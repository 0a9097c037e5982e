package com.lorlarix.qmjy.activity.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lorlarix.qmjy.util.SharePreferenceUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Test helpers of the personal-centre screens: a logged-in user on the stand-in server, screens started from Intents. */
final class Profile {
	private static final List<ActivityController<?>> OPEN = new ArrayList<ActivityController<?>>();

	private Profile() {
	}

	static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A user row on the server (registering is another screen's job) and the prefs its login writes. */
	static Map<String, Object> login(String name) {
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("usrid", StubServer.nextId("user"));
		u.put("auid", UUID.randomUUID().toString());
		u.put("xingming", b64(name));
		u.put("user_role", 0);
		StubServer.table("user").put((String) u.get("usrid"), u);
		SharePreferenceUtil.setU_id(app(), (String) u.get("usrid"));
		SharePreferenceUtil.setU_oauth(app(), (String) u.get("auid"));
		SharePreferenceUtil.setU_name(app(), name);
		SharePreferenceUtil.setLogin(app(), true);
		return u;
	}

	static Intent intent(Class<? extends Activity> screen) {
		return new Intent(app(), screen);
	}

	/** Starts a screen from its Intent; it is destroyed after the test (it listens on EventBus). */
	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) {
		Class<? extends Activity> screen;
		try {
			screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, intent).setup();
		OPEN.add(c);
		return c.get();
	}

	/** Leaves a screen for another and comes back to it (onRestart). */
	static void comeBack(Activity a) {
		for (ActivityController<?> c : OPEN) {
			if (c.get() == a) {
				c.pause().stop().restart().resume();
			}
		}
	}

	static void closeAll() {
		for (ActivityController<?> c : OPEN) {
			c.pause().stop().destroy();
		}
		OPEN.clear();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
