/*
 * Walks one new user through the app's first screens in order, registering a timestamped address
 * on StubServer, and saves a PNG of each screen. Each step presses the control a user would press,
 * and next turns the intent the current activity started into the following activity, so the calls
 * must follow the screen flow. snap numbers files through the shot counter, which ties file order
 * to call order. At the end each tab's content is built on its own from its TabHost spec.
 */
package com.dalmelix;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TabHost;

import stubserver.StubServer;
import testsupport.Wait;

/**
 * Start of the chat module: runs WelcomeActivity against the stand-in server and follows the screens a new user
 * passes (guide, log in, register, profile, log in, tabs, then each tab's own screens), saving each to
 * target/screens/. Not part of the normal test run: mvn -o test -Dtest=StartChatModule -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartChatModule {

	/**
	 * Count of saved screenshots; snap increments it before use, so the first file is numbered 01.
	 */
	private int shot;

	@Test
	public void start() throws Exception {
		StubServer.start();
		// The timestamp makes the address new on each run, so registering it does not clash with
		// an earlier account.
		String mail = "start" + System.currentTimeMillis() + "@mail.example";
		Activity a = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.dalmelix.WelcomeActivity"));
		snap(a, "");
		a = next(a);
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager_guide);
		snap(a, "1");
		for (int page = 1; page < 3; page++) {
			pager.setCurrentItem(page);
			// Gives the pager time to settle on the new page before it is drawn.
			Thread.sleep(1200);
			snap(a, String.valueOf(page + 1));
		}
		a.findViewById(R.id.guide_btn).performClick();
		a = next(a);
		snap(a, "");
		a.findViewById(R.id.txt_newUser).performClick();
		a = next(a);
		type(a, R.id.edt_register_userEmail, mail);
		type(a, R.id.edt_register_userPassword, "123456");
		type(a, R.id.edt_register_repeatPassword, "123456");
		snap(a, "");
		a.findViewById(R.id.btn_register).performClick();
		a = next(a);
		type(a, R.id.edt_register_info_userName, "新用户");
		snap(a, "");
		a.findViewById(R.id.dalmelix_top_right).performClick();
		a = next(a);
		type(a, R.id.edt_userPassword, "123456");
		snap(a, "");
		a.findViewById(R.id.btn_login).performClick();
		a = next(a);
		snap(a, "A");
		// Tab A is showing on arrival; checking each other radio button switches tabs, giving
		// screenshots B, C and D from 'B' + i.
		int[] tabs = { R.id.radio2, R.id.radio3, R.id.radio4 };
		for (int i = 0; i < tabs.length; i++) {
			((RadioButton) a.findViewById(tabs[i])).setChecked(true);
			snap(a, String.valueOf((char) ('B' + i)));
		}
		// Robolectric's TabHost keeps each tab's intent but embeds no activity: start each from that intent (tab A's
		// IMMainActivity, whose LocalActivityManager does not run here either, by the two screens it embeds)
		TabHost host = ((TabActivity) a).getTabHost();
		for (String tag : new String[] { "A", "B", "C", "D" }) {
			// getContentAsIntent returns the intent the tab was given, which open then builds as
			// an activity of its own.
			Intent tab = shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent();
			if (tab.getComponent().getClassName().equals(IMMainActivity.class.getName())) {
				snap(loaded(open(new Intent(a, ChatLastActivity.class))), tag);
				snap(loaded(open(new Intent(a, WeiboLastActivity.class))), tag);
			} else {
				snap(loaded(open(tab)), tag);
			}
		}
	}

	/**
	 * Builds the activity named by the intent's component and passes the intent on, so its extras
	 * reach the activity; setup runs it through create, start, resume and visible.
	 */
	private static Activity open(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Activity next(Activity from) throws ClassNotFoundException {
		// peek leaves the intent queued so the wait can poll; get then removes it, so a later call
		// to next sees only newer starts.
		Wait.until(() -> shadowOf(from).peekNextStartedActivity() != null);
		return open(shadowOf(from).getNextStartedActivity());
	}

	/** Waits for the screen's loading overlay, where it has one, to go once its data is in. */
	private static Activity loaded(Activity a) {
		View progress = a.findViewById(R.id.progress_layout);
		Wait.until(() -> progress == null || progress.getVisibility() != View.VISIBLE);
		return a;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private void snap(Activity a, String part) throws Exception {
		Wait.until(() -> true);
		View v = a.getWindow().getDecorView();
		// A window that was never laid out has width or height 0, and createBitmap refuses a zero
		// size, so each side is at least 1.
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File dir = new File("target/screens");
		dir.mkdirs();
		// For example, the fifth shot of LoginActivity with an empty part gives
		// 05_LoginActivity.png, and with part A it gives 05_LoginActivity_A.png.
		String name = String.format("%02d_%s%s.png", ++shot, a.getClass().getSimpleName(), part.isEmpty() ? "" : "_" + part);
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
