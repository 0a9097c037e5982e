/*
 * Builds named users and the relations between them by calling the same network helpers the app
 * uses, then reads the stub server's tables to check the result. user registers a fresh account
 * and signIn writes its ids to the preferences. befriend sends a request and answers it from the
 * other side. friends and follows look up the directed "from:to" keys the server stores.
 */
package com.dalmelix;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dalmelix.model.UserModel;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

/** Named chat-module users and their friendships, made through the server's own requests. */
final class ImPeople {
	private ImPeople() {
	}

	static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	/** A fresh user whose name is the given word plus a number no other test uses. */
	static UserModel user(String word) {
		// The remainder keeps the suffix to at most nine digits. For example, "甲" with a nanoTime
		// of 12345678901234 gives "甲678901234".
		String name = word + System.nanoTime() % 1000000000L;
		return IMParserJson.getUserModel(IMNetUtil.userRegister(ctx(), IMToolsUtil.app_id, ImAccount.freshMail(), "pw", name, null));
	}

	static String name(UserModel m) {
		return (String) stubserver.StubServer.table("im_user").get(m.getU_id()).get("u_name");
	}

	/** The prefs LoginActivity writes for a signed-in user. */
	static UserModel signIn(UserModel m) {
		IMSharedUtil.setUserId(ctx(), m.getU_id());
		IMSharedUtil.setUserSessionId(ctx(), m.getSession_id());
		return m;
	}

	static void request(UserModel from, UserModel to, String message) {
		IMNetUtil.friend_add(ctx(), IMToolsUtil.app_id, from.getU_id(), to.getU_id(), message, null);
	}

	static void befriend(UserModel a, UserModel b) {
		request(a, b, "hi");
		// The reply is sent from b's side for a's request with "1". It comes after request, so
		// there is a pending request for it to answer.
		IMNetUtil.friend_addreply(ctx(), IMToolsUtil.app_id, b.getU_id(), a.getU_id(), "1", null);
	}

	static void follow(UserModel a, UserModel b) {
		IMNetUtil.weibo_friend_add(ctx(), IMToolsUtil.app_id, a.getU_id(), b.getU_id(), null);
	}

	static boolean friends(UserModel a, UserModel b) {
		// Keys are directed: friends(a, b) checks only "a:b", so argument order matters and the
		// reverse key is not consulted.
		return stubserver.StubServer.table("im_friend").containsKey(a.getU_id() + ":" + b.getU_id());
	}

	static boolean follows(UserModel a, UserModel b) {
		// Same directed key form as friends, read from the follow table instead.
		return stubserver.StubServer.table("im_follow").containsKey(a.getU_id() + ":" + b.getU_id());
	}
}
