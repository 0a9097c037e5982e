/*
 * Tests LocalVideo's list of device videos without a real media store. The nested Media provider
 * answers every query with the cursor that store() last built. controller() registers that
 * provider under the "media" authority, then starts the screen with number and Jyxid extras. The
 * tests check three things: clips of 63000 ms or more are refused with a toast while shorter ones
 * open VideoPlayerActivity1; a file whose thumbnail fails leaves the next row's thumbnail where it
 * belongs; and thumbnails of off-screen rows survive recreation. Thumbnails come from metadata and
 * frames registered per path on ShadowMediaMetadataRetriever before the screen opens.
 */
package com.lorlarix.qmjy.activity._17show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean._17show.Video;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import testsupport.QueryOnlyProvider;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoTest {

	/** The phone's media store: the videos a test puts in it. */
	public static class Media extends QueryOnlyProvider {
		/**
		 * store() replaces this on each call. The rotation test builds a new cursor before
		 * recreating the screen rather than reusing the one the first screen read.
		 */
		static MatrixCursor rows;

		/**
		 * Projection, selection and sort order are ignored and every query gets the same rows, so
		 * rows appear in the order passed to store().
		 */
		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			return rows;
		}
	}

	/**
	 * Creates a real file in the app's external files dir so that the path put in the DATA column
	 * exists. Its content is a fixed eight-byte block, and an existing file of the same name is
	 * overwritten.
	 */
	private static String videoFile(String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		}
		return f.getAbsolutePath();
	}

	/**
	 * Returns only the activity. The rotation test, which must recreate the screen, calls
	 * controller() directly instead.
	 */
	private LocalVideo open(Object[]... videos) {
		return controller(videos).get();
	}

	/**
	 * The columns are title, data path and duration, in that order. Each Object[] must therefore
	 * hold a title String, a path String and a Long duration.
	 */
	private static void store(Object[]... videos) {
		Media.rows = new MatrixCursor(new String[] { MediaStore.Video.Media.TITLE,
				MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION });
		for (Object[] v : videos) {
			Media.rows.addRow(v);
		}
	}

	private ActivityController<LocalVideo> controller(Object[]... videos) {
		store(videos);
		// Registering under the "media" authority routes the screen's MediaStore queries to
		// Media.query.
		Robolectric.buildContentProvider(Media.class).create("media");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalVideo.class);
		intent.putExtra("number", 2);
		intent.putExtra("Jyxid", "9");
		// setup() runs the lifecycle up to resume, and visible() attaches the window. Together
		// they let the ListView lay out child views that the tests can count.
		return Robolectric.buildActivity(LocalVideo.class, intent).setup().visible();
	}

	@Test
	public void aVideoUnder63SecondsOpensThePreviewAndALongerOneIsRefused() throws Exception {
		LocalVideo activity = open(new Object[] { "短", videoFile("a.mp4"), 62999L },
				new Object[] { "长", videoFile("b.mp4"), 63000L });
		ListView list = (ListView) activity.findViewById(R.id.jievideolistfile);
		// Rows are filled in after the screen opens, so the test waits for two children before
		// clicking.
		Wait.until(() -> list.getChildCount() == 2);

		// Row 1 holds 63000 ms, which is refused with a toast and starts nothing. The limit is
		// therefore strict: 62999 passes and 63000 does not.
		shadowOf(list).performItemClick(1);
		assertEquals("请选择低于63秒的视频", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Row 0, at 62999 ms, opens the preview. The intent has way "1", a Video with that
		// duration, and the Jyxid passed on from this screen's own intent.
		shadowOf(list).performItemClick(0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity1.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("way"));
		assertEquals(62999L, ((Video) next.getSerializableExtra("video")).getDuration());
		assertEquals("9", next.getStringExtra("Jyxid"));
	}

	@Test
	public void aThumbnailThatCannotBeMadeLeavesTheNextOnItsOwnRow() throws Exception {
		// broken has no metadata or frame registered with the shadow retriever, so making its
		// thumbnail fails. good has a 120x120 frame.
		String broken = videoFile("c.mp4");
		String good = videoFile("d.mp4");
		Bitmap frame = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		ShadowMediaMetadataRetriever.addMetadata(good, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "120");
		ShadowMediaMetadataRetriever.addMetadata(good, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
		ShadowMediaMetadataRetriever.addMetadata(good, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
		ShadowMediaMetadataRetriever.addFrame(good, 1000000, frame);
		LocalVideo activity = open(new Object[] { "坏", broken, 2000L }, new Object[] { "好", good, 2000L });
		ListView list = (ListView) activity.findViewById(R.id.jievideolistfile);
		// The test waits until the good row shows its own 120-wide frame. Row 0 must then show
		// some other bitmap, which proves the good frame did not land on the broken row.
		Wait.until(() -> list.getChildCount() == 2 && bitmapOf(list, 1).getWidth() == 120);

		assertNotEquals(120, bitmapOf(list, 0).getWidth());
	}

	@Test
	public void rotatingKeepsTheThumbnailsOfRowsBelowTheScreen() throws Exception {
		Bitmap frame = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		// There are eight rows, so row 7 has to be read through thumbnail(), which builds it from
		// the adapter.
		Object[][] videos = new Object[8][];
		for (int i = 0; i < videos.length; i++) {
			String path = videoFile("r" + i + ".mp4");
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "120");
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
			ShadowMediaMetadataRetriever.addFrame(path, 1000000, frame);
			videos[i] = new Object[] { "第" + i, path, 2000L };
		}
		ActivityController<LocalVideo> c = controller(videos);
		ListView before = (ListView) c.get().findViewById(R.id.jievideolistfile);
		// Row 7 is read through the adapter because it may have no child view. Its full 120-wide
		// frame must be shown before the screen is recreated.
		Wait.until(() -> thumbnail(before, 7).getWidth() == 120);

		// The provider's rows are rebuilt before recreate() so the new activity instance can query
		// them again.
		store(videos);
		c.recreate();
		ListView after = (ListView) c.get().findViewById(R.id.jievideolistfile);
		// After recreation, the off-screen row must again reach the full 120-wide frame.
		Wait.until(() -> thumbnail(after, 7).getWidth() == 120);
	}

	/** The thumbnail a row shows, even when the row lies below the screen. */
	private static Bitmap thumbnail(ListView list, int row) {
		// Asks the adapter for a fresh view with no convertView, so this works for any position
		// whether or not a child exists. It assumes the row view is itself an ImageView holding a
		// BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) list.getAdapter().getView(row, null, list)).getDrawable()).getBitmap();
	}

	private static Bitmap bitmapOf(ListView list, int row) {
		// Unlike thumbnail(), this reads the laid-out child at that index, so it works only for
		// rows currently shown. The index equals the list position only while the list is scrolled
		// to the top.
		return ((BitmapDrawable) ((ImageView) list.getChildAt(row)).getDrawable()).getBitmap();
	}
}
