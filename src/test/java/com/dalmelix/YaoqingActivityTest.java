/*
 * Checks YaoqingActivity's contact list and SMS invite using Contacts, a provider registered under
 * the com.android.contacts authority that answers with one fixed contact. The second test
 * registers no provider, so the screen finds no contacts and shows its empty hint.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import stubserver.StubServer;
import testsupport.QueryOnlyProvider;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class YaoqingActivityTest {

	/** The host's contacts, as the system provider answers the two queries the screen makes. */
	public static class Contacts extends QueryOnlyProvider {

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The /contacts query returns the list of contact ids; every other query returns the
			// same data rows, whatever id, selection or arguments it asks for.
			if (uri.getPath().equals("/contacts")) {
				MatrixCursor c = new MatrixCursor(new String[] { "_id" });
				c.addRow(new Object[] { 7 });
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] { "mimetype", "data1", "data2" });
			// Each data row is told apart by its mimetype: the name row holds the name in data1,
			// and the phone_v2 row holds the number in data1.
			c.addRow(new Object[] { "vnd.android.cursor.item/name", "王五", null });
			c.addRow(new Object[] { "vnd.android.cursor.item/phone_v2", "13800000007", "2" });
			return c;
		}
	}

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void contactsAreListedAndInvitedBySms() {
		// Registered before the activity is built, so the screen's queries at start reach
		// Contacts.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		YaoqingActivity a = Robolectric.buildActivity(YaoqingActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listview);
		Wait.until(() -> list.getAdapter() != null);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("王五", ((TextView) row.findViewById(R.id.yaoqing_name)).getText().toString());
		assertEquals("13800000007", ((TextView) row.findViewById(R.id.yaoqing_phone)).getText().toString());
		row.findViewById(R.id.yaoqing_invite).performClick();
		Intent sms = shadowOf(a).getNextStartedActivity();
		// The invite only opens an SMS compose intent addressed to the contact's number; nothing
		// is sent by the screen itself.
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000007", sms.getDataString());
	}

	@Test
	public void noContactsShowsTheEmptyHint() {
		YaoqingActivity a = Robolectric.buildActivity(YaoqingActivity.class).setup().get();
		TextView hint = (TextView) a.findViewById(R.id.hint_text);
		Wait.until(() -> "通讯录为空".contentEquals(hint.getText()));
		// With no contacts, the hint appears while progress_layout stays visible.
		assertEquals(View.VISIBLE, a.findViewById(R.id.progress_layout).getVisibility());
	}
}
