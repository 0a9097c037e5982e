/*
 * Creates named users and posts for the post tests, sending the same info requests the app's
 * screens send. The replies are parsed into WeiboInfoBean objects to get post ids. loginAs only
 * replaces the stored user id and leaves the session id of whoever registered last.
 */
package com.dalmelix;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import com.dalmelix.bean.WeiboInfoBean;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

import stubserver.StubServer;

/** Posts made through the server's own requests, as the publish and forward screens send them. */
final class ImWeibo {
	private ImWeibo() {
	}

	/** A user with a name, made and logged in as RegisterActivity and RegisterInfoActivity leave it. */
	static String user(String name) {
		String uid = ImAccount.registerAndKeep(ImAccount.freshMail(), "pw").getU_id();
		// Registration here passes no name, so a second request sets it. The other arguments carry
		// neutral values, such as "0000-00-00" for the birthday.
		IMNetUtil.userSetInfo(RuntimeEnvironment.getApplication(), IMToolsUtil.app_id, uid, name, null, "0", "0000-00-00", "", null, "0");
		return uid;
	}

	static void loginAs(String uid) {
		IMSharedUtil.setUserId(RuntimeEnvironment.getApplication(), uid);
	}

	/** A post open to everyone; pic1 carries the given bytes when not null. */
	static String post(String uid, String content, byte[] pic1) {
		WeiboInfoBean b = IMParserJson.weiboInfo(IMNetUtil.info_add(RuntimeEnvironment.getApplication(), IMToolsUtil.app_id, uid, null,
				content, pic1, null, null, null, null, null, null, null, null, 1, 0, 1, 1, null));
		return b.getWeibo_id();
	}

	static String forward(String uid, String weiboId, String content) {
		return IMParserJson.weiboInfo(IMNetUtil.info_forward(RuntimeEnvironment.getApplication(), IMToolsUtil.app_id, uid, weiboId,
				content, 1, 0, 1, 1, null)).getWeibo_id();
	}

	static Map<String, Object> row(String weiboId) {
		// Reads under the same StubServer class lock as ImAccount.row.
		synchronized (StubServer.class) {
			return StubServer.table("im_weibo").get(weiboId);
		}
	}
}
