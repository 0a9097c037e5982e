/*
 * Drives the photo-picking activities under Robolectric by clicking their buttons, reading the
 * intents they start from the shadow activity, and answering with receiveResult as the camera,
 * gallery or crop screen would. Each test follows one chain: camera then crop, gallery then crop,
 * gallery alone, or camera then crop in place. It then checks the result code and extras the
 * activity finishes with. No camera or crop app runs; each step is answered with RESULT_OK (-1)
 * and hand-made data. The last test calls PhotoPicker directly to see that a camera click creates
 * the local image folder.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/** Photo pickers: PhotoChoiceActivity, ChoicePhotoActivity, ChoicePhotoURIActivity and PhotoPicker, over the host's camera, gallery and crop. */
@RunWith(RobolectricTestRunner.class)
public class PhotoChoiceActivityTest {

	/**
	 * Builds an explicit intent for the given activity class on the Robolectric application, so a
	 * test can add extras before the activity is built.
	 */
	private static Intent intent(Class<?> c) {
		return new Intent(RuntimeEnvironment.getApplication(), c);
	}

	@Test
	public void cameraPhotoIsCroppedAndItsPathReturned() throws Exception {
		// Marks external storage as mounted before the activity starts, since the camera output
		// asserted below is a file path that the test then creates.
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// The crop extra set to true routes the camera shot through the crop step checked below.
		PhotoChoiceActivity a = Robolectric.buildActivity(PhotoChoiceActivity.class, intent(PhotoChoiceActivity.class).putExtra("crop", true)).setup().get();
		a.findViewById(R.id.btn_dalmelix_choice_btn1).performClick();
		ShadowActivity s = shadowOf(a);
		// getNextStartedActivity removes the intent it returns, so the later call yields the crop
		// intent rather than this one again.
		Intent camera = s.getNextStartedActivity();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Creates the empty file the camera would have written, so the shot exists at the Uri the
		// activity handed out before it asks for a crop.
		new File(shot.getPath()).createNewFile();
		// -1 is Activity.RESULT_OK; the null data matches a camera that wrote to EXTRA_OUTPUT
		// instead of returning the picture in the intent.
		s.receiveResult(camera, -1, null);
		Intent crop = s.getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop reads the very Uri the camera was told to write, so both steps share one file.
		assertEquals(shot, crop.getData());
		Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		s.receiveResult(crop, -1, null);
		// The activity finishes with result code 303 and puts the cropped file's path, not the
		// original shot's, in photoPath.
		assertEquals(303, s.getResultCode());
		assertEquals(cropped.getPath(), s.getResultIntent().getStringExtra("photoPath"));
	}

	@Test
	public void backReturnsNoPath() {
		PhotoChoiceActivity a = Robolectric.buildActivity(PhotoChoiceActivity.class).setup().get();
		// btn3 finishes without a photo: code 303 is still set but photoPath is absent, so a
		// caller must allow for null.
		a.findViewById(R.id.btn_dalmelix_choice_btn3).performClick();
		assertEquals(303, shadowOf(a).getResultCode());
		assertNull(shadowOf(a).getResultIntent().getStringExtra("photoPath"));
	}

	@Test
	public void choicePhotoSendsTheGalleryPictureToTheCrop() {
		ChoicePhotoActivity a = Robolectric.buildActivity(ChoicePhotoActivity.class, intent(ChoicePhotoActivity.class)).setup().get();
		// btn2 on this screen opens the gallery with ACTION_PICK.
		a.findViewById(R.id.dalmelix_choice_btn2).performClick();
		Intent gallery = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The picked content Uri comes back as the result intent's data, the way a gallery returns
		// a choice.
		shadowOf(a).receiveResult(gallery, -1, new Intent().setData(picked));
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());
		// return-data true asks the crop to send the bitmap inside its result intent rather than
		// to a file.
		assertEquals(true, crop.getBooleanExtra("return-data", false));
		// The activity stays open between gallery and crop; it only finishes once the crop
		// answers.
		assertEquals(false, a.isFinishing());
		// A 4x4 ARGB bitmap under the data extra, as a crop with return-data would send it.
		Intent cropped = new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888));
		shadowOf(a).receiveResult(crop, -1, cropped);
		assertEquals(303, shadowOf(a).getResultCode());
		// The crop's result intent is handed back to the caller as the same instance.
		assertEquals(cropped, shadowOf(a).getResultIntent());
	}

	@Test
	public void choicePhotoUriReturnsTheGalleryUriUncropped() {
		// With no_jq set, a gallery pick is returned at once under the uri extra with result code
		// 1, without a crop step.
		ChoicePhotoURIActivity a = Robolectric.buildActivity(ChoicePhotoURIActivity.class,
				intent(ChoicePhotoURIActivity.class).putExtra("no_jq", true)).setup().get();
		a.findViewById(R.id.dalmelix_choice_btn1).performClick();
		Intent gallery = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/8");
		shadowOf(a).receiveResult(gallery, -1, new Intent().setData(picked));
		assertEquals(1, shadowOf(a).getResultCode());
		assertEquals(picked, shadowOf(a).getResultIntent().getParcelableExtra("uri"));
	}

	@Test
	public void choicePhotoUriCropsTheCameraShotInPlace() {
		// ex_uri names the file the camera must write to, here a file in the app's cache dir.
		Uri target = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg"));
		ChoicePhotoURIActivity a = Robolectric.buildActivity(ChoicePhotoURIActivity.class,
				intent(ChoicePhotoURIActivity.class).putExtra("ex_uri", target)).setup().get();
		a.findViewById(R.id.dalmelix_choice_btn2).performClick();
		Intent camera = shadowOf(a).getNextStartedActivity();
		// The camera's EXTRA_OUTPUT is exactly the Uri passed in as ex_uri.
		assertEquals(target, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(a).receiveResult(camera, -1, null);
		Intent crop = shadowOf(a).getNextStartedActivity();
		// The crop reads from the same Uri it will write, so the shot is cropped in place.
		assertEquals(target, crop.getData());
		// An empty result intent is enough, because the uri returned below is ex_uri and not
		// anything from the crop's data.
		shadowOf(a).receiveResult(crop, -1, new Intent());
		assertEquals(303, shadowOf(a).getResultCode());
		assertEquals(target, shadowOf(a).getResultIntent().getParcelableExtra("uri"));
	}

	@Test
	public void photoPickerMakesThePictureFolderForTheCamera() {
		// A bare View carrying the camera button's id is enough for PhotoPicker's onClick to take
		// its camera branch.
		android.view.View camera = new android.view.View(RuntimeEnvironment.getApplication());
		camera.setId(R.id.dalmelix_choice_btn2);
		File dir = new File(com.android.zcore.cache.ImageManager.mLocalImagePath);
		// Removes the folder first (delete only succeeds on an empty folder), so the assertion
		// shows that onClick made it.
		dir.delete();
		new PhotoPicker(RuntimeEnvironment.getApplication(), camera).onClick(camera);
		assertEquals(true, dir.isDirectory());
	}
}
