/*
 * Tests renaming a chat group. The edit screen takes the group id and current name from its intent
 * and sends the new title to the stub server. On success it writes the title into the local group
 * table and finishes. An empty name is stopped before any request by a toast. Each test starts
 * from a freshly opened local database.
 */
package com.dalmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;

import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.UserModel;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class QunEditActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** A fresh database, opened on the main thread as PersonalTabActivity opens it. */
	@Before
	public void freshDatabase() {
		// The close must come first; the second call then opens the database again on the main
		// thread before any activity uses it.
		IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication()).close();
		IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication());
	}

	private static QunEditActivity open(String grp) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), QunEditActivity.class).putExtra("qunName", "球队").putExtra("chat_grp_id", grp);
		return Robolectric.buildActivity(QunEditActivity.class, i).setup().get();
	}

	@Test
	public void renameReachesServerAndLocalGroup() {
		UserModel me = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		// Creates the group on the server with me as manager and one other member, and the local
		// copy below keeps the old title so the rename has something to change.
		String grp = QunInfoActivityTest.group(me, ImAccount.register(ImAccount.freshMail(), "pw2").getU_id());
		IMDBAdapter.createDBAdapter(RuntimeEnvironment.getApplication()).addUpdateGrp(grp, "球队", "", "", me.getU_id());
		QunEditActivity a = open(grp);
		((EditText) a.findViewById(R.id.qunedit)).setText("周末球队");
		a.findViewById(R.id.dalmelix_top_right).performClick();
		// Finishing marks success; only then are the server row and the local group read.
		Wait.until(a::isFinishing);
		// Server tables are read while holding StubServer.class, as in every test here that
		// touches them.
		synchronized (StubServer.class) {
			assertEquals("周末球队", StubServer.table("im_grp").get(grp).get("title"));
		}
		assertEquals("周末球队", IMDBAdapter.createDBAdapter(a).queryGrp(grp, me.getU_id()).getTitle());
	}

	@Test
	public void emptyNameIsRefused() {
		ImAccount.registerAndKeep(ImAccount.freshMail(), "pw1");
		// Any group id serves, since the empty name is refused before the id is used.
		QunEditActivity a = open("1");
		((EditText) a.findViewById(R.id.qunedit)).setText("");
		a.findViewById(R.id.dalmelix_top_right).performClick();
		assertEquals("请输入群组名称", ShadowToast.getTextOfLatestToast());
		// The screen stays open so the user can type a name.
		assertFalse(a.isFinishing());
	}
}
