/*
 * Drives ReleaseVideoActivity from a video file through cover selection and publishing. It then
 * runs the UploadService the screen started and checks what StubServer stored. login() puts a user
 * in the server's user table and writes the phone's id and auid preferences, using a wrong auid
 * when the upload should be refused. Events collects the String events posted on EventBus so a
 * test can wait for VIDEO_SUCC. The number extra decides where the upload lands: 2 with Jyxid goes
 * to the video table, 10 with no id goes to zuopin, and 1 with flid is used for the refused case.
 */
package com.lorlarix.qmjy.activity._17show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean._17show.RecommendBean;
import com.lorlarix.qmjy.service.UploadService;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ReleaseVideoActivityTest {
	/** What the upload posts on EventBus. */
	public static class Events {
		/**
		 * Each test gets a new Events instance, so this list starts empty for every test.
		 */
		public final List<String> got = new ArrayList<String>();

		/**
		 * EventBus finds this handler by the name onEvent and its String parameter, so events of
		 * other types are not collected.
		 */
		public void onEvent(String event) {
			got.add(event);
		}
	}

	private final Events events = new Events();

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void listen() {
		// Registering before the screen opens means no event from the upload is missed.
		// Unregistering in stop() keeps the default bus from holding this test's instance after it
		// ends.
		EventBus.getDefault().register(events);
	}

	@After
	public void stop() {
		EventBus.getDefault().unregister(events);
	}

	/** A user on the server, logged in on the phone with the given auid. */
	static String login(boolean rightAuid) {
		Application app = RuntimeEnvironment.getApplication();
		String id = StubServer.nextId("user");
		Map<String, Object> row = new HashMap<String, Object>();
		// usrid is an Integer here, unlike the String that Show17.user stores. That is why the
		// checks below compare rows against Integer.parseInt(usrid).
		row.put("usrid", Integer.parseInt(id));
		row.put("auid", "au" + id);
		row.put("xingming", TextUtil.CCEncodeBase64("演员" + id));
		row.put("touxiang_lj", "");
		StubServer.table("user").put(id, row);
		SharePreferenceUtil.setU_id(app, id);
		// With rightAuid false, the phone sends an auid that does not match the row. This is how
		// aRefusedUploadStoresNothingAndSaysWhy gets the server's refusal.
		SharePreferenceUtil.setU_oauth(app, rightAuid ? "au" + id : "wrong");
		return id;
	}

	/**
	 * Writes size zero bytes to a new file in the app's external files dir and returns it. An
	 * existing file of that name is overwritten. VideoPlayerActivity1Test uses this too.
	 */
	static File file(String name, int size) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[size]);
		}
		return f;
	}

	/** Runs the service the screen started, as the system would. */
	static void runService(Activity activity) {
		// Robolectric records service starts instead of running them. This check fails if the
		// screen started no service or a different one.
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(UploadService.class.getName(), service.getComponent().getClassName());
		// Creates the service and delivers one start command with start id 1, as the system would
		// after startService.
		Robolectric.buildService(UploadService.class, service).create().startCommand(0, 1);
	}

	private ReleaseVideoActivity open(int number, String idKey, String id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseVideoActivity.class);
		// nanoTime in the name gives each open its own 4000-byte video file.
		intent.putExtra("videoPath", file("v" + System.nanoTime() + ".mp4", 4000).getAbsolutePath());
		intent.putExtra("number", number);
		// A null idKey opens the screen with only videoPath and number.
		if (idKey != null) {
			intent.putExtra(idKey, id);
		}
		return Robolectric.buildActivity(ReleaseVideoActivity.class, intent).setup().get();
	}

	/** 相册 → a picture → the crop writes the cover. */
	private void pickCover(ReleaseVideoActivity activity) throws Exception {
		// Clicking the cover image opens a dialog, and its button_xiangce starts an ACTION_PICK
		// request for a result.
		activity.findViewById(R.id.img_video).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_xiangce).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answers the pick with an image URI. The screen then starts a crop request for a result,
		// whose output extra is a file URI.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		Uri out = crop.getParcelableExtra("output");
		// Writes a real 35x35 JPEG at the crop output path so the screen has a cover file to
		// upload.
		try (FileOutputStream o = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(35, 35, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		// The crop result carries no data. The screen goes on using the output file it named
		// itself.
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}

	private void publish(ReleaseVideoActivity activity, String description) {
		((EditText) activity.findViewById(R.id.edt_des)).setText(description);
		activity.findViewById(R.id.btn_release).performClick();
	}

	@Test
	public void aPublishedVideoIsStoredWithItsCoverForTheFeed() throws Exception {
		String usrid = login(true);
		ReleaseVideoActivity activity = open(2, "Jyxid", "7");

		// The checks run in order: an empty description is refused first, then a missing cover.
		// Each toast is therefore checked before the test supplies what it asked for.
		publish(activity, "");
		assertEquals("请添加视频描述", ShadowToast.getTextOfLatestToast());
		publish(activity, "我的竞演");
		assertEquals("请添加视频封面", ShadowToast.getTextOfLatestToast());

		pickCover(activity);
		publish(activity, "我的竞演");
		// With both description and cover present, publishing shows a dialog. The service start is
		// looked for only after its positive button is pressed.
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("视频已经上传，请到个人中心—上传管理查看详细信息", shadowOf(done).getMessage().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runService(activity);

		// The service uploads in the background, and VIDEO_SUCC on the bus marks that the upload
		// finished.
		Wait.until(() -> events.got.contains("VIDEO_SUCC"));
		Map<String, Object> row = null;
		// If the user had several rows, the last one found would win. login() made a fresh user,
		// so here there is only one.
		for (Map<String, Object> r : StubServer.table("video").values()) {
			if (r.get("usrid").equals(Integer.parseInt(usrid))) {
				row = r;
			}
		}
		// The row is turned into JSON and read with the app's RecommendBean, so the fields are
		// checked as the app would parse them. biaoti and fengmian_lj come back encoded.
		RecommendBean bean = new Gson().fromJson(StubServer.json(row), RecommendBean.class);
		assertEquals("我的竞演", TextUtil.CCDecodeBase64(bean.getBiaoti()));
		assertEquals(7, bean.getFlid());
		String cover = TextUtil.CCDecodeBase64(bean.getFengmian_lj());
		// The cover URL is cut after "/files/" (7 characters) to get the name under which
		// StubServer stored the upload. A non-empty file shows that the cover bytes arrived.
		assertTrue(StubServer.file(cover.substring(cover.indexOf("/files/") + 7)).length > 0);
		// Also requires that the service sent an UPLOAD_VIDEO broadcast.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> UploadService.UPLOAD_VIDEO.equals(i.getAction())));
	}

	@Test
	public void aWorkGoesToMyWorks() throws Exception {
		String usrid = login(true);
		// number 10 with no id extra sends the upload to the zuopin table instead of video.
		ReleaseVideoActivity activity = open(10, null, null);
		pickCover(activity);
		publish(activity, "作品一");
		runService(activity);

		// This test does not wait for VIDEO_SUCC. It waits directly for a zuopin row of this user
		// with the decoded title.
		Wait.until(() -> StubServer.table("zuopin").values().stream()
				.anyMatch(r -> r.get("usrid").equals(Integer.parseInt(usrid))
						&& "作品一".equals(TextUtil.CCDecodeBase64((String) r.get("biaoti")))));
	}

	@Test
	public void aRefusedUploadStoresNothingAndSaysWhy() throws Exception {
		String usrid = login(false);
		ReleaseVideoActivity activity = open(1, "flid", "3");
		pickCover(activity);
		publish(activity, "被拒");
		runService(activity);

		// The refusal text reaches the user as a toast. After it appears, neither VIDEO_SUCC nor a
		// video row for this user may exist.
		Wait.until(() -> "AUTH_ID不存在、不匹配、没有操作权限或其他错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(events.got.contains("VIDEO_SUCC"));
		assertFalse(StubServer.table("video").values().stream()
				.anyMatch(r -> r.get("usrid").equals(Integer.parseInt(usrid))));
	}
}
