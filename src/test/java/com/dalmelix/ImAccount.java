/*
 * Creates chat-module accounts by sending the real register request to the stub server. When
 * asked, it also stores the new user id, session id and e-mail in the app's preferences, so later
 * screens see a signed-in user. row scans the server's user table directly for assertions.
 */
package com.dalmelix;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import com.dalmelix.model.UserModel;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

import stubserver.StubServer;

/** A chat-module account made through the server's own requests, as RegisterActivity makes it. */
final class ImAccount {
	private ImAccount() {
	}

	/** The server's row of an e-mail, or null. */
	static Map<String, Object> row(String mail) {
		// The scan holds the StubServer class lock, the same monitor ImWeibo.row takes when
		// reading the server's tables.
		synchronized (StubServer.class) {
			for (Map<String, Object> r : StubServer.table("im_user").values()) {
				if (mail.equals(r.get("e_mail"))) {
					return r;
				}
			}
		}
		return null;
	}

	static String freshMail() {
		// The nanosecond clock gives each call its own address, so repeated registrations in one
		// run don't reuse an e-mail the server already holds.
		return "u" + System.nanoTime() + "@mail.example";
	}

	static UserModel register(String mail, String password) {
		UserModel m = IMParserJson.getUserModel(IMNetUtil.userRegister(RuntimeEnvironment.getApplication(), IMToolsUtil.app_id, mail, password, null, null));
		// A null model and a non-zero errcode both count as failure, so a test stops here instead
		// of carrying on with a failed registration.
		if (m == null || m.getErrcode() != 0) {
			throw new AssertionError("register failed");
		}
		return m;
	}

	/** Writes the prefs RegisterActivity writes after a successful registration. */
	static UserModel registerAndKeep(String mail, String password) {
		UserModel m = register(mail, password);
		IMSharedUtil.setUserId(RuntimeEnvironment.getApplication(), m.getU_id());
		IMSharedUtil.setUserSessionId(RuntimeEnvironment.getApplication(), m.getSession_id());
		IMSharedUtil.setUserEmail(RuntimeEnvironment.getApplication(), mail);
		return m;
	}
}
