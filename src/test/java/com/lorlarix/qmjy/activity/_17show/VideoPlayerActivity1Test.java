/*
 * Tests two uses of VideoPlayerActivity1 after a recording, both with way "2". With number and
 * flid, it moves on to ReleaseVideoActivity, passing them on along with the path as videoPath.
 * With the infoJianjie extra, it shows an upload control that starts UploadService and stores the
 * video on the user's row. The file, login and runService helpers come from
 * ReleaseVideoActivityTest.
 */
package com.lorlarix.qmjy.activity._17show;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.TextUtil;

import java.io.File;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivity1Test {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private VideoPlayerActivity1 open(Intent intent) {
		return Robolectric.buildActivity(VideoPlayerActivity1.class, intent).setup().get();
	}

	@Test
	public void nextOpensTheReleaseScreenForTheCompetition() throws Exception {
		File video = ReleaseVideoActivityTest.file("p.mp4", 100);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity1.class)
				.putExtra("way", "2").putExtra("path", video.getAbsolutePath())
				.putExtra("number", 1).putExtra("flid", "3");
		VideoPlayerActivity1 activity = open(intent);
		activity.findViewById(R.id.tv_global_right).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReleaseVideoActivity.class.getName(), next.getComponent().getClassName());
		// The player's path extra arrives on the release screen as videoPath.
		assertEquals(video.getAbsolutePath(), next.getStringExtra("videoPath"));
		assertEquals("3", next.getStringExtra("flid"));
		assertEquals(1, next.getIntExtra("number", 0));
	}

	@Test
	public void myIntroVideoIsUploadedToMyProfile() throws Exception {
		String usrid = ReleaseVideoActivityTest.login(true);
		File video = ReleaseVideoActivityTest.file("intro.mp4", 3000);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity1.class)
				.putExtra("way", "2").putExtra("path", video.getAbsolutePath())
				.putExtra("infoJianjie", "infoJianjie");
		VideoPlayerActivity1 activity = open(intent);
		View upload = activity.findViewById(R.id.textView1_jianjie_shangchuan);
		// Visibility is checked before clicking because performClick runs the listener even on a
		// hidden view, which would hide a failure.
		assertEquals(View.VISIBLE, upload.getVisibility());
		upload.performClick();
		ReleaseVideoActivityTest.runService(activity);

		// user is the live map login() stored, so the wait watches it until the server sets
		// jianjie_sp.
		Map<String, Object> user = StubServer.table("user").get(usrid);
		Wait.until(() -> user.get("jianjie_sp") != null);
		String url = TextUtil.CCDecodeBase64((String) user.get("jianjie_sp"));
		// The stored file must hold all 3000 bytes that file() wrote. The part after "/files/" (7
		// characters) is the server's file name.
		assertEquals(3000, StubServer.file(url.substring(url.indexOf("/files/") + 7)).length);
	}
}
