/*
 * Gives the code under test a fake MediaStore image table. install writes count tiny PNG files
 * into a folder, adds one row per file to a single shared MatrixCursor, and registers the provider
 * under MediaStore's authority with Robolectric's content resolver; from then on every query
 * returns that same cursor.
 */
package testsupport;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.shadows.ShadowContentResolver;

/** The phone's gallery for tests: MediaStore's image table over picture files made in a folder. */
public class Gallery extends QueryOnlyProvider {
	private final MatrixCursor rows = new MatrixCursor(new String[] { MediaStore.Images.Media._ID,
			MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA });

	/** Installs a gallery holding `count` pictures written into `dir`. */
	public static Gallery install(File dir, int count) throws IOException {
		Gallery g = new Gallery();
		for (int i = 1; i <= count; i++) {
			// Ids run from 1 to count and every row is in bucket 1, "Camera", so all pictures form
			// one album; DATA holds the written file's path, for example dir/p3.png for the third
			// row.
			g.rows.addRow(new Object[] { i, 1, "Camera", picture(new File(dir, "p" + i + ".png")).getPath() });
		}
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, g);
		return g;
	}

	/** A small PNG file, as a camera or the crop screen writes it. */
	public static File picture(File f) throws IOException {
		f.getParentFile().mkdirs();
		Bitmap bm = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		// The same cursor goes to every caller and projection, selection and sort are ignored, so
		// it is rewound first; without this a second reader would start after the last row.
		rows.moveToPosition(-1);
		return rows;
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}
}
