/*
 * Drives the intro video screen through a whole playback with Robolectric's fake media player. The
 * test registers a 5-second clip for the url and fires the surface callbacks itself. It then
 * presses pause twice and lets the main looper run past the clip's end, so the replay state can be
 * checked and restarted.
 */
package com.lorlarix.qmjy.activity.findpeople;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lorlarix.qmjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoZiWoJieShaoActivityTest {

	@Test
	public void playsPausesResumesAndReplaysTheIntroVideo() {
		String url = "http://api.example/files/intro.mp4";
		// MediaInfo(5000, 0) means 5000 ms long with no preparation delay, so preparing completes
		// on the next looper idle.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoZiWoJieShaoActivity.class).putExtra("videoUrl", url);
		ActivityController<VideoZiWoJieShaoActivity> c = Robolectric.buildActivity(VideoZiWoJieShaoActivity.class, i).setup();
		VideoZiWoJieShaoActivity a = c.get();
		SurfaceView sv = (SurfaceView) a.findViewById(R.id.sv);
		// The shadow surface never calls surfaceCreated on its own, so the callbacks the screen
		// registered are fired here; pause only becomes enabled after this.
		for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(sv.getHolder());
		}
		shadowOf(Looper.getMainLooper()).idle();
		View pause = a.findViewById(R.id.btnPause);
		assertEquals(true, pause.isEnabled());
		pause.performClick();
		assertEquals("暂停播放", ShadowToast.getTextOfLatestToast());
		pause.performClick();
		assertEquals("继续播放", ShadowToast.getTextOfLatestToast());

		// Six seconds passes the 5000 ms end, which shows replay and leaves 0 as position in the
		// config preferences.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_replay).getVisibility());
		assertEquals(0, a.getSharedPreferences("config", 0).getInt("position", -1));
		a.findViewById(R.id.btn_replay).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.btn_replay).getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(true, pause.isEnabled());
		// Runs the rest of the lifecycle so the screen's teardown code is exercised as well.
		c.pause().stop().destroy();
	}
}
