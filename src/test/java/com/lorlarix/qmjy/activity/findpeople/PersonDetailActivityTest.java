/*
 * Robolectric tests for the person detail screen, run against the in-process StubServer. Each test
 * logs a viewer in through FindSupport and builds or registers the profile owner. It then opens
 * the screen with the owner's usrid and polls with Wait.until, because the profile arrives after
 * setup returns. The checks cover the fields shown, the collect toggle as seen on both the button
 * drawable and the stub's collection table, handing life photos to the viewer, and profiles with
 * gaps.
 */
package com.lorlarix.qmjy.activity.findpeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorlarix.qmjy.FindSupport;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.FileUtil;
import com.lorlarix.qmjy.util.TextUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import testsupport.Qmjy;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PersonDetailActivityTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		// Runs once for the class; the screen and the helpers below read and write the stub's
		// tables.
		StubServer.start();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int shown(Activity a) {
		// Reads through the Robolectric shadow which drawable resource the collect button was
		// created from, so tests can tell collected from uncollected.
		return shadowOf(((ImageButton) a.findViewById(R.id.btn_collect)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Returns the stub's collection row whose usrid is the viewer's and whose sc_usrid is the
	 * other user's. A null result is how the test proves that an uncollect removed the row.
	 */
	private static Map<String, Object> collection(Map<String, Object> me, Map<String, Object> other) {
		for (Map<String, Object> c : StubServer.table("collection").values()) {
			if (me.get("usrid").equals(c.get("usrid")) && other.get("usrid").equals(c.get("sc_usrid"))) {
				return c;
			}
		}
		return null;
	}

	/** An actor with a full profile, as the personal-centre screens store it. */
	private static Map<String, Object> actor() {
		Map<String, Object> u = FindSupport.user("林演员", 2, "21岁-30岁", true, null);
		u.put("chengshi", "1101050");
		u.put("shengao", "168");
		u.put("tizhong", "50");
		u.put("mycontent", TextUtil.CCEncodeBase64("爱好表演"));
		List<Map<String, Object>> photos = new ArrayList<Map<String, Object>>();
		for (String n : new String[] { "a.png", "b.png" }) {
			Map<String, Object> p = new LinkedHashMap<String, Object>();
			// Each photo gets a fresh pid and a stored one-byte file whose address comes from
			// keepFile, so the grid gets exactly two tiles.
			p.put("pid", StubServer.nextId("shenghuo"));
			p.put("url", StubServer.keepFile(n, new byte[] { 1 }));
			photos.add(p);
		}
		u.put("shenghuo", photos);
		return u;
	}

	private Activity open(Map<String, Object> u) {
		Class<Activity> screen = FindSupport.screen("com.lorlarix.qmjy.activity.findpeople.PersonDetailActivity");
		// The screen finds the user by the usrid carried in the position extra.
		Intent i = new Intent(ctx, screen).putExtra("position", (String) u.get("usrid"));
		return Robolectric.buildActivity(screen, i).setup().get();
	}

	@Test
	public void showsTheProfileAndCollectsAndUncollects() {
		// Loads the region table before opening, since the district asserted below comes from the
		// numeric chengshi value.
		FileUtil.readRegionsFromAsset();
		Map<String, Object> me = FindSupport.user("导演庚", 1, "31岁-40岁", false, null);
		FindSupport.login(ctx, me);
		Map<String, Object> u = actor();
		Activity a = open(u);
		// Setup returns before the profile request finishes, so the test waits for the name before
		// checking any field.
		Wait.until(() -> text(a, R.id.xingming).length() > 0);
		assertEquals("林演员", text(a, R.id.xingming));
		assertEquals("21岁-30岁", text(a, R.id.nianling));
		assertEquals("女", text(a, R.id.tv_xingbie));
		assertEquals("朝阳区", text(a, R.id.tv_didian));
		assertEquals("演员", text(a, R.id.tv_juesezhiye));
		// The stored 168 gets a cm suffix, and mycontent, stored encoded, is shown decoded.
		assertEquals("168cm", text(a, R.id.tv_ShenGao));
		assertEquals("爱好表演", text(a, R.id.tv_personal_info_jianjie));

		// The first click collects and the second uncollects. Each wait watches the drawable flip
		// before the table is checked.
		a.findViewById(R.id.btn_collect).performClick();
		Wait.until(() -> shown(a) == R.drawable.btn_collect_pressed);
		assertNotNull(collection(me, u));
		a.findViewById(R.id.btn_collect).performClick();
		Wait.until(() -> shown(a) == R.drawable.btn_collect_normal);
		assertNull(collection(me, u));
	}

	@Test
	public void tappedLifePhotoOpensTheViewerAtThatPhoto() {
		FindSupport.login(ctx, FindSupport.user("导演辛", 1, "31岁-40岁", false, null));
		Map<String, Object> u = actor();
		Activity a = open(u);
		GridView photos = (GridView) a.findViewById(R.id.gv_personal_detail);
		Wait.until(() -> photos.getAdapter().getCount() == 2);
		// Clicks position 1, the second photo, so the viewer must open at index 1 and not 0.
		photos.performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("com.lorlarix.qmjy.activity.findwork.PhotoView_Weibo_Activity", FindSupport.screenOf(next));
		assertEquals(1, next.getIntExtra("pic_index", -1));
		assertEquals(2, next.getIntExtra("pic_interface_type", 0));
		List<?> list = (List<?>) next.getSerializableExtra("pic_list");
		// The viewer gets the whole list with each address encoded by CCEncodeBase64, so decoding
		// entry 1 gives back the second photo's url.
		assertEquals(((Map<?, ?>) ((List<?>) u.get("shenghuo")).get(1)).get("url"), TextUtil.CCDecodeBase64((String) list.get(1)));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aLifePhotoWithNoAddressShowsAnEmptyTile() {
		FindSupport.login(ctx, FindSupport.user("导演癸", 1, "31岁-40岁", false, null));
		Map<String, Object> u = actor();
		((List<Map<String, Object>>) u.get("shenghuo")).get(0).put("url", "");
		Activity a = open(u);
		GridView photos = (GridView) a.findViewById(R.id.gv_personal_detail);
		Wait.until(() -> photos.getAdapter().getCount() == 2);
		// Idling lets the grid lay out; the tile whose url is empty must still be created, giving
		// two children.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, photos.getChildCount());
	}

	@Test
	public void aUserRegisteredThroughTheAppHasAProfile() throws Exception {
		FindSupport.login(ctx, FindSupport.user("导演壬", 1, "31岁-40岁", false, null));
		Map<String, Object> u = Qmjy.user("新演员");
		// Registers through the app's own calls instead of the stub tables, then sets xingbie to 2
		// with chginfo; the wait passes once that shows as 女.
		Qmjy.post("user", "chginfo", "usrid", Qmjy.id(u), "auid", (String) u.get("auid"), "xingbie", "2");
		Activity a = open(u);
		Wait.until(() -> "女".equals(text(a, R.id.tv_xingbie)));
		assertEquals("新演员", text(a, R.id.xingming));
	}

	@Test
	public void aUserWithNoIdentityStillShowsTheRestOfTheProfile() {
		FindSupport.login(ctx, FindSupport.user("导演癸", 1, "31岁-40岁", false, null));
		Map<String, Object> u = actor();
		// An empty shenfen list must not stop the rest of the profile from loading.
		u.put("shenfen", new ArrayList<Object>());
		Activity a = open(u);
		Wait.until(() -> "爱好表演".equals(text(a, R.id.tv_personal_info_jianjie)));
		assertEquals("女", text(a, R.id.tv_xingbie));
	}

	@Test
	public void ownProfileHasNoCollectButton() {
		Map<String, Object> me = actor();
		FindSupport.login(ctx, me);
		Activity a = open(me);
		Wait.until(() -> text(a, R.id.xingming).length() > 0);
		// On one's own profile the collect button is INVISIBLE, not GONE, so it still takes layout
		// space.
		assertEquals(android.view.View.INVISIBLE, a.findViewById(R.id.btn_collect).getVisibility());
	}
}
