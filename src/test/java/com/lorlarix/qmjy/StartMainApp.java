package com.lorlarix.qmjy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;


import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;
import testsupport.Qmjy;
import testsupport.QmjyUsers;
import testsupport.Wait;

/**
 * Starts the main app from its launcher against the stand-in server and saves a PNG of each screen it
 * passes to target/screens/. Not a test (the normal test run skips it); see README, "Start".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartMainApp {
	private int shot;

	private void save(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File dir = new File("target/screens");
		dir.mkdirs();
		File f = new File(dir, String.format("%02d-%s.png", ++shot, name));
		try (OutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + f.getPath());
	}

	@Test
	public void run() throws Exception {
		StubServer.start();
		Activity guide = Robolectric.buildActivity(QmjyUsers.screen("com.lorlarix.qmjy.activity.guide.GuideActivity")).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i, false);
			Wait.until(() -> true);
			save(guide, "guide-" + (i + 1));
		}
		pager.beginFakeDrag();
		pager.fakeDragBy(-200);
		pager.endFakeDrag();
		Intent next = shadowOf(guide).getNextStartedActivity();

		FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(QmjyUsers.screen(next.getComponent().getClassName()), next).setup().get();
		View hot = Qmjy.page(main, 0);
		Wait.until(() -> Qmjy.grid(hot).getAdapter() != null);
		save(main, "hot");
		main.findViewById(R.id.tv_select_show).performClick();
		View news = Qmjy.page(main, 1);
		Wait.until(() -> Qmjy.grid(news).getAdapter() != null);
		save(main, "new");
		main.findViewById(R.id.tv_all_show).performClick();
		View all = Qmjy.page(main, 2);
		Wait.until(() -> Qmjy.grid(all).getAdapter() != null);
		save(main, "all");
		main.findViewById(R.id.tv_classed).performClick();
		main.findViewById(R.id.showLeft).performClick();
		Wait.until(() -> true);
		save(main, "menu");
	}
}
