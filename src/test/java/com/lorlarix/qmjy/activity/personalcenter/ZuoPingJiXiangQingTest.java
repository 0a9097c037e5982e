/*
 * Checks who may comment on an actor's work. The director whose id goes in as juzu_usrid sees the
 * comment box, empty text is refused with a toast, and a sent comment lands CCEncodeBase64-encoded
 * in the work's dp_content. Any other logged-in user gets the box hidden.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.TextUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ZuoPingJiXiangQingTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private static Activity open(String[] director, String[] actor) {
		// video_id and usrid go as ints parsed from the id strings, while juzu_usrid stays a
		// string. is_me false opens the work as someone else's.
		return Crew.start("ZuoPingJiXiangQing", Crew.intent("ZuoPingJiXiangQing").putExtra("video_id", Integer.parseInt(actor[2]))
				.putExtra("usrid", Integer.parseInt(actor[0])).putExtra("juzu_usrid", director[0]).putExtra("is_me", false));
	}

	@Test
	public void crewDirectorCommentsOnASignUpVideo() throws Exception {
		String[] director = Crew.user(new HashMap<String, Object>());
		String[] actor = ActorXiangqingActivityTest.actorWithWork(true);
		Crew.login(director, true);
		Activity a = open(director, actor);
		// Waits for the loaded user name before checking visibility, so the box's state is read
		// after the data arrives and not from the layout default.
		Wait.until(() -> "李四".equals(((TextView) a.findViewById(R.id.tv_release_username)).getText().toString()));
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_daoyan_pinglun).getVisibility());
		a.findViewById(R.id.btn_daoyan_pinglun).performClick();
		assertEquals("评论内容不可为空", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.et_daoyan_pinglun)).setText("表演很自然");
		a.findViewById(R.id.btn_daoyan_pinglun).performClick();
		Wait.until(() -> "发表评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server keeps the comment as CCEncodeBase64 of the text, read here from the work row
		// keyed by actor[2].
		assertEquals(TextUtil.CCEncodeBase64("表演很自然"), StubServer.table("zuopin").get(actor[2]).get("dp_content"));
	}

	@Test
	public void otherUsersCannotComment() throws Exception {
		String[] director = Crew.user(new HashMap<String, Object>());
		String[] actor = ActorXiangqingActivityTest.actorWithWork(true);
		// Logs in a fresh user who is neither the director nor the actor.
		Crew.login(Crew.user(new HashMap<String, Object>()), true);
		Activity a = open(director, actor);
		// Waits for the title, so the hidden box reflects the loaded work.
		Wait.until(() -> "我的独白".equals(((TextView) a.findViewById(R.id.tv_video_title)).getText().toString()));
		assertEquals(View.GONE, a.findViewById(R.id.layout_daoyan_pinglun).getVisibility());
	}
}
