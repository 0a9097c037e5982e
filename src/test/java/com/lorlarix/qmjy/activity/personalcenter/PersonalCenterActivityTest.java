/*
 * Tests the personal-centre screen using stored preferences only, with no server. The first test
 * writes a name, sex and age group and checks that they are shown. It then clicks each entry and
 * compares the next started activity with the expected class. The other tests set the director
 * flag or post EventBus strings to change what the screen shows.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static com.lorlarix.qmjy.activity.personalcenter.Profile.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.SharePreferenceUtil;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

	@After
	public void close() {
		closeAll();
	}

	@Test
	public void showsMySummaryAndEachItemOpensItsScreen() {
		SharePreferenceUtil.setU_name(app(), "小明");
		SharePreferenceUtil.setU_sex(app(), "男");
		SharePreferenceUtil.setU_agegroup(app(), "21岁-30岁");
		Activity a = start(intent(PersonalCenterActivity.class));

		assertEquals("小明", text(a, R.id.tv_username));
		assertEquals("男", text(a, R.id.tv_sex));
		assertEquals("21岁-30岁", text(a, R.id.tv_age));
		// items and next are parallel arrays: the view at index i must start the class at index i,
		// so both arrays have to change together.
		int[] items = { R.id.iv_editinfo, R.id.tv_upload, R.id.tv_mydashang, R.id.tv_mycount, R.id.tv_myQianYue,
				R.id.tv_myJuese, R.id.tv_myShoucang };
		Class<?>[] next = { EditPersonalInfomation.class, UploadActivty.class, MyDaShangActivity.class, MyAccountActivity.class,
				MyQianYueActivity.class, MyShoucangActorActivity.class, MyShoucangUserActivity.class };
		for (int i = 0; i < items.length; i++) {
			a.findViewById(items[i]).performClick();
			// getNextStartedActivity consumes the recorded Intent, so each click is checked before
			// the next one.
			assertEquals(next[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		a.findViewById(R.id.img_personal_return).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void aDirectorSeesNoUploadSignUpsOrCrews() {
		// With the director flag set to 1, the upload entry becomes invisible, the sign-up and
		// role entries are gone, and collections stay visible.
		SharePreferenceUtil.setU_ISDAOYAN(app(), 1);
		Activity a = start(intent(PersonalCenterActivity.class));

		assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_upload).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.tv_myQianYue).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.tv_myJuese).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_myShoucang).getVisibility());
	}

	@Test
	public void theUploadButtonShowsWhileAVideoUploads() {
		Activity a = start(intent(PersonalCenterActivity.class));
		View upload = a.findViewById(R.id.tv_upload);
		EventBus.getDefault().post("upload_video");
		// "upload_video" switches the button to the busy background and "VIDEO_SUCC" restores the
		// normal one. Each change is checked straight after its post, with no wait.
		assertEquals(R.drawable.btn_upload_002, shadowOf(upload.getBackground()).getCreatedFromResId());
		EventBus.getDefault().post("VIDEO_SUCC");
		assertEquals(R.drawable.btn_upload, shadowOf(upload.getBackground()).getCreatedFromResId());
	}
}
