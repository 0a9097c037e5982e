/*
 * Shared helpers for the personal-centre tests. login registers and logs in a user through Qmjy
 * and returns that user's server row. start builds and sets up a screen from an Intent and records
 * its controller in OPEN. closeAll pauses, stops and destroys every recorded screen, then clears
 * the list. Tests call closeAll after each test, because the screens listen on EventBus and would
 * otherwise keep receiving events posted by later tests.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import testsupport.Qmjy;

/** Test helpers of the personal-centre screens: a logged-in user, screens started from Intents and closed after the test. */
final class Profile {
	/**
	 * Controllers of every screen started since the last closeAll. The list is static, so it is
	 * shared by all tests in the run.
	 */
	private static final List<ActivityController<?>> OPEN = new ArrayList<ActivityController<?>>();

	private Profile() {
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A user registered through the server's requests and logged in as the app's login leaves it; its row on the server. */
	static Map<String, Object> login(String name) throws Exception {
		Map<String, Object> u = Qmjy.user(name);
		Qmjy.login(app(), u);
		// The returned map is the server's own row, so tests can read values the screen later
		// writes to it.
		return StubServer.table("user").get(Qmjy.id(u));
	}

	static Intent intent(Class<? extends Activity> screen) {
		return new Intent(app(), screen);
	}

	/** Starts a screen from its Intent; it is destroyed after the test (it listens on EventBus). */
	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) {
		Class<? extends Activity> screen;
		try {
			// The class is read back from the Intent's component, so the Intent must name a screen
			// class. An unknown name fails the test with an AssertionError.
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
		// Activities are matched by identity, so an activity not started through start is ignored.
		for (ActivityController<?> c : OPEN) {
			if (c.get() == a) {
				c.pause().stop().restart().resume();
			}
		}
	}

	static void closeAll() {
		for (ActivityController<?> c : OPEN) {
			// Each controller is paused and stopped before it is destroyed, following the
			// lifecycle order Android uses.
			c.pause().stop().destroy();
		}
		OPEN.clear();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
