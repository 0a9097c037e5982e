/*
 * Tests the two-step picker, where SecondActivity lists crews and ThirdActivity lists the roles of
 * the chosen crew. The picked crew goes to ThirdActivity in a request for a result. ThirdActivity
 * answers with code 200, and SecondActivity folds that answer into its own result of names and
 * ids. Cancelling instead returns a sentinel value in place of a choice.
 */
package com.lorlarix.qmjy.activity.findpeople;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlarix.qmjy.FindSupport;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.findpeople.juzu.JuzuIData;
import com.lorlarix.qmjy.util.TextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

	/** My crews as juzu/qblb lists them: a crew with a signed and an open role. */
	private static Intent pick() {
		// Builds one crew, jzid 7, with role 71 marked is_qianyue 1 and role 72 marked 0. Titles
		// are encoded with CCEncodeBase64, and the result below carries them decoded.
		String json = "[{\"jzid\":\"7\",\"title\":\"" + TextUtil.CCEncodeBase64("甲剧组") + "\",\"zhaoyanyuan\":["
				+ "{\"zyyid\":\"71\",\"title\":\"" + TextUtil.CCEncodeBase64("女一号") + "\",\"is_qianyue\":\"1\"},"
				+ "{\"zyyid\":\"72\",\"title\":\"" + TextUtil.CCEncodeBase64("女二号") + "\",\"is_qianyue\":\"0\"}]}]";
		ArrayList<JuzuIData> crews = new Gson().fromJson(json, new TypeToken<ArrayList<JuzuIData>>() {
		}.getType());
		ArrayList<String> names = new ArrayList<String>();
		names.add("甲剧组");
		// JZL carries the parsed crews and JZ their display names in the same order.
		return new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("JZL", crews)
				.putStringArrayListExtra("JZ", names).putExtra("KEY_DATE", "Person");
	}

	@Test
	public void picksACrewThenAnOpenRole() {
		SecondActivity s = Robolectric.buildActivity(SecondActivity.class, pick()).setup().get();
		// Choosing row 0 and pressing next starts ThirdActivity for a result.
		FindSupport.row((ListView) s.findViewById(R.id.listViewDialog), 0).findViewById(R.id.radio_btn).performClick();
		s.findViewById(R.id.next_step).performClick();
		ShadowActivity.IntentForResult third = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(ThirdActivity.class.getName(), FindSupport.screenOf(third.intent));

		ThirdActivity t = Robolectric.buildActivity(ThirdActivity.class, third.intent).setup().get();
		assertEquals("选择需求", ((TextView) t.findViewById(R.id.tv_title)).getText().toString());
		ListView roles = (ListView) t.findViewById(R.id.listViewDialog);
		// Row 0 is the signed role, so its status label is visible; row 1, the open role, is the
		// one chosen.
		assertEquals(View.VISIBLE, FindSupport.row(roles, 0).findViewById(R.id.tv_status).getVisibility());
		FindSupport.row(roles, 1).findViewById(R.id.radio_btn).performClick();
		t.findViewById(R.id.finish).performClick();
		assertEquals(200, shadowOf(t).getResultCode());

		// Robolectric does not pass results between activities by itself, so ThirdActivity's
		// result intent is handed to SecondActivity here.
		shadowOf(s).receiveResult(third.intent, 200, shadowOf(t).getResultIntent());
		Intent result = shadowOf(s).getResultIntent();
		// data2 joins the crew title and role title with a comma, jzid is the crew's, and zyyzzr
		// holds the chosen role's zyyid.
		assertEquals("甲剧组,女二号", result.getStringExtra("data2"));
		assertEquals("7", result.getStringExtra("jzid"));
		assertEquals("72", result.getStringExtra("zyyzzr"));
	}

	@Test
	public void cancelAnswersNoChoice() {
		SecondActivity s = Robolectric.buildActivity(SecondActivity.class, pick()).setup().get();
		s.findViewById(R.id.btn_cancle).performClick();
		// Cancel answers with 0000 in data2 instead of leaving the result empty.
		assertEquals("0000", shadowOf(s).getResultIntent().getStringExtra("data2"));
	}
}
