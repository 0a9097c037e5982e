/*
 * Drives the two album pickers through their grid of toggle tiles. Gallery.install puts a number
 * of pictures in place, and Bimp.tempSelectBitmap is the shared static list of chosen images that
 * both screens append to on OK. AlbumActivity counts pictures already in that list against a limit
 * of nine, while Ybn_AlbumActivity stops at three. Bimp.clean after each test empties that list so
 * counts never carry over between tests.
 */
package com.king.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.king.photo.R;
import com.king.photo.util.Bimp;
import com.king.photo.util.ImageItem;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Gallery;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void clean() {
		Bimp.clean();
	}

	/**
	 * Draws a tile fresh from the adapter with no convert view, so the returned view is new and a
	 * test may keep it to click later.
	 */
	private static View tile(GridView grid, int position) {
		return grid.getAdapter().getView(position, null, grid);
	}

	@Test
	public void picksUpToNineWithThoseAlreadyChosen() throws Exception {
		Gallery.install(tmp.getRoot(), 3);
		// Seven already chosen leave room for two of the three pictures: 7 + 2 = 9.
		for (int i = 0; i < 7; i++) {
			Bimp.tempSelectBitmap.add(new ImageItem());
		}
		Activity a = Robolectric.buildActivity(AlbumActivity.class).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.myGrid);
		assertEquals(3, grid.getAdapter().getCount());
		tile(grid, 0).findViewById(R.id.toggle_button).performClick();
		// The third tile is drawn before the second click, so its toggle is pressed only once the
		// limit is reached; it must stay unchecked and raise the limit toast.
		View third = tile(grid, 2);
		tile(grid, 1).findViewById(R.id.toggle_button).performClick();
		third.findViewById(R.id.toggle_button).performClick();

		assertFalse(((ToggleButton) third.findViewById(R.id.toggle_button)).isChecked());
		assertEquals(a.getString(R.string.only_choose_num), ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.ok_button).performClick();
		assertTrue(a.isFinishing());
		// OK appends the two new picks after the seven placeholders, so index 8, the last, holds
		// the picture from tile 1, whose path ends in p2.png.
		assertEquals(9, Bimp.tempSelectBitmap.size());
		assertTrue(Bimp.tempSelectBitmap.get(8).getImagePath().endsWith("p2.png"));
	}

	@Test
	public void theThreePicturePickerStopsAtThree() throws Exception {
		Gallery.install(tmp.getRoot(), 4);
		Activity a = Robolectric.buildActivity(Ybn_AlbumActivity.class).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.myGrid);
		// Four clicks against a limit of three: the fourth is refused with the toast, and only
		// three are added on OK.
		for (int i = 0; i < 4; i++) {
			tile(grid, i).findViewById(R.id.toggle_button).performClick();
		}
		a.findViewById(R.id.ok_button).performClick();

		assertEquals(3, Bimp.tempSelectBitmap.size());
		assertEquals(a.getString(R.string.only_choose_num), ShadowToast.getTextOfLatestToast());
	}
}
