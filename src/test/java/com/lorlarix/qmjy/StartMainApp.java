/*
 * Runs the app from its first screen against a seeded StubServer and writes a PNG of the decor
 * view at each stop. seed posts users' videos, likes and ads through Qmjy.post, so the server
 * holds rows before GuideActivity starts. The guide pages are saved one by one, a fake drag past
 * the last page starts the next screen, and the main screen's three tabs and left menu are saved
 * once their grids fill. Native graphics mode and the fixed qualifiers give real pixels at a set
 * screen size.
 */
package com.lorlarix.qmjy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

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
	/**
	 * Counts saved screens across the run so file names sort in the order the shots were taken.
	 */
	private int shot;

	private void save(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File dir = new File("target/screens");
		dir.mkdirs();
		// %02d pads the counter, so the first shot, of guide page 1, is 01-guide-1.png.
		File f = new File(dir, String.format("%02d-%s.png", ++shot, name));
		try (OutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + f.getPath());
	}

	/** A picture of one colour, as Qmjy.post sends a file (a byte a char). */
	private static String picture(int color) {
		Bitmap b = Bitmap.createBitmap(360, 200, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		// ISO_8859_1 maps each byte 0-255 to the char of the same value, so the PNG bytes survive
		// the trip through a String unchanged.
		return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	/** A few users, their videos with likes, and two ads, put in through the stand-in's own requests. */
	private static void seed() throws Exception {
		List<Map<String, Object>> users = List.of(Qmjy.user("林小演"), Qmjy.user("王小秀"), Qmjy.user("赵同学"));
		String[] titles = { "校园歌手", "街头舞蹈", "古装片段", "相声小品", "钢琴独奏", "模仿秀" };
		int[] colors = { 0xffe57373, 0xff64b5f6, 0xff81c784, 0xffffb74d, 0xffba68c8, 0xff4db6ac };
		for (int i = 0; i < titles.length; i++) {
			// Videos go round the three users: video i belongs to user i % 3.
			Map<String, Object> u = users.get(i % users.size());
			// Fields whose names start with @ carry file contents, as picture's result does; the
			// id in the reply names the new video for the likes below.
			String id = (String) Qmjy.post("17show", "tjsp", "usrid", Qmjy.id(u), "auid", (String) u.get("auid"), "biaoti",
					QmjyUsers.b64(titles[i]), "@shipin", "video", "@fengmian", picture(colors[i])).get("id");
			// Video i is liked by the first i % 3 + 1 users: videos 0 and 3 get one like, 1 and 4
			// two, 2 and 5 three.
			for (Map<String, Object> fan : users.subList(0, i % users.size() + 1)) {
				Qmjy.post("17show", "dz", "usrid", Qmjy.id(fan), "auid", (String) fan.get("auid"), "id", id);
			}
		}
		Qmjy.post("ads", "tj", "title", QmjyUsers.b64("全民海选"), "@pic1", picture(0xfff06292));
		Qmjy.post("ads", "tj", "title", QmjyUsers.b64("新人招募"), "@pic1", picture(0xff7986cb));
	}

	/** Whether every picture under a view has come from the server (the image loader loads none of them still). */
	private static boolean loaded(View v) {
		// Children are checked first, depth first; the loop condition ends at once for a view that
		// is not a group.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (!loaded(((ViewGroup) v).getChildAt(i))) {
				return false;
			}
		}
		// An ImageView counts as loaded once the loader has no uri pending for it; any other view
		// always counts.
		return !(v instanceof ImageView) || ImageLoader.getInstance().getLoadingUriForView((ImageView) v) == null;
	}

	@Test
	public void run() throws Exception {
		StubServer.start();
		seed();
		Activity guide = Robolectric.buildActivity(QmjyUsers.screen("com.lorlarix.qmjy.activity.guide.GuideActivity")).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i, false);
			Wait.until(() -> true);
			save(guide, "guide-" + (i + 1));
		}
		// After the loop the pager sits on its last page; dragging 200 pixels left past it makes
		// the guide start the next screen, which the shadow then reports as the next started
		// activity.
		pager.beginFakeDrag();
		pager.fakeDragBy(-200);
		pager.endFakeDrag();
		Intent next = shadowOf(guide).getNextStartedActivity();

		// The next screen's class comes from the intent, and it is started with that same intent
		// so any extras the guide set reach it.
		FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(QmjyUsers.screen(next.getComponent().getClassName()), next).setup().get();
		View hot = Qmjy.page(main, 0);
		// the pictures come once, here; the other pages show them from the loader's memory
		Wait.until(() -> Qmjy.grid(hot).getChildCount() > 0 && loaded(hot));
		save(main, "hot");
		// tv_select_show leads to page 1 and tv_all_show to page 2, matching the Qmjy.page indexes
		// read after each click.
		main.findViewById(R.id.tv_select_show).performClick();
		View news = Qmjy.page(main, 1);
		Wait.until(() -> Qmjy.grid(news).getChildCount() > 0);
		save(main, "new");
		main.findViewById(R.id.tv_all_show).performClick();
		View all = Qmjy.page(main, 2);
		Wait.until(() -> Qmjy.grid(all).getChildCount() > 0);
		save(main, "all");
		// The classed tab is clicked before the menu opens, so the menu shot shows that tab behind
		// the menu.
		main.findViewById(R.id.tv_classed).performClick();
		main.findViewById(R.id.showLeft).performClick();
		Wait.until(() -> true);
		save(main, "menu");
	}
}
