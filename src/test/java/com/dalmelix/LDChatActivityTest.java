/*
 * Drives the order chat screen. One test types a message with a face code and sends it. It then
 * checks that the message reaches the receiver's waiting queue on the server with its order id,
 * appears as one list row, and is stored locally with send flag 1. The other test opens the face
 * panel and picks a face. The stub server starts once, and the local database is reopened before
 * each test.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.UserModel;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class LDChatActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** A fresh database, opened on the main thread as PersonalTabActivity opens it. */
	@Before
	public void freshDatabase() {
		IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication()).close();
		IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication());
	}

	@Test
	public void orderTalkIsSentStoredAndShown() {
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		UserModel b = ImAccount.register(ImAccount.freshMail(), "pw2");
		// The group is created through QunInfoActivityTest's helper, so the talk belongs to a real
		// server-side group between the two registered users.
		String grp = QunInfoActivityTest.group(me, b.getU_id());
		Intent i = new Intent(RuntimeEnvironment.getApplication(), LDChatActivity.class).putExtra("grp_chat_id", grp)
				.putExtra("order_id", "9").putExtra("f_uid", b.getU_id()).putExtra("u_name", "订单9");
		LDChatActivity a = Robolectric.buildActivity(LDChatActivity.class, i).setup().get();
		((EditText) a.findViewById(R.id.chat_edittext)).setText("几点发货[/2]");
		a.findViewById(R.id.chat_add).performClick();
		// Sending finishes after the click returns, so the test waits for exactly one queued
		// message for the receiver. Only then does it read the message's order id, which comes
		// from the intent's "order_id", and its text, which keeps the face code unchanged.
		Wait.until(() -> ChatActivityTest.waiting(b.getU_id()).size() == 1);
		assertEquals("9", ChatActivityTest.waiting(b.getU_id()).get(0).get("order_id"));
		assertEquals("几点发货[/2]", ChatActivityTest.waiting(b.getU_id()).get(0).get("text"));
		ListView list = (ListView) a.findViewById(R.id.chat_listview);
		// The chat list also updates later, so the test polls for a count of 1 before reading a
		// row.
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// This plain ListView has no header row, so the only message is at position 0, unlike the
		// pull-to-refresh lists elsewhere.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("几点发货[/2]", ((TextView) row.findViewById(R.id.chat_item_text)).getText().toString());
		assertEquals(1, IMDBAdapter.createDBAdapter(a).queryLDTalkGrpAll(grp, me.getU_id()).get(0).getSendflag());
	}

	@Test
	public void facePanelAddsAFaceCode() {
		ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		// Only a group and an order id are passed, with no "f_uid" or "u_name", which is enough
		// for the face panel to open.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), LDChatActivity.class).putExtra("grp_chat_id", "1").putExtra("order_id", "9");
		LDChatActivity a = Robolectric.buildActivity(LDChatActivity.class, i).setup().get();
		a.findViewById(R.id.chat_face).performClick();
		com.dalmelix.ui.MyGridView faces = (com.dalmelix.ui.MyGridView) a.findViewById(R.id.chat_face_grid);
		assertEquals(View.VISIBLE, faces.getVisibility());
		// Picking grid position 5 inserts "[/5]", so position n gives the code "[/n]", the same
		// form as "[/2]" in the send test.
		faces.performItemClick(faces.getAdapter().getView(5, null, faces), 5, 5);
		assertEquals("[/5]", ((EditText) a.findViewById(R.id.chat_edittext)).getText().toString());
	}
}
