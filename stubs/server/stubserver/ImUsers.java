/*
 * Stand-in back-end (see StubServer): the chat module's accounts under /interface/user/ (register, log in,
 * forgotten password, profile, profile with avatar). Rows of table "im_user" are keyed by u_id and hold the
 * UserModel fields plus "password" and "session_id". Users and groups (ImChat) draw their ids from one count
 * (StubServer.nextId), so that no group shares an id with a user.
 */
package stubserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class ImUsers {

	static final String TABLE = "im_user";
	private static final String[] PROFILE = { "u_name", "gender", "birth_date", "signature", "e_mail", "age" };

	static void register() {
		StubServer.route("/interface/user/register", ImUsers::register);
		StubServer.route("/interface/user/login", ImUsers::login);
		StubServer.route("/interface/user/forget_password", ImUsers::forgetPassword);
		StubServer.route("/interface/user/info", ImUsers::info);
		StubServer.route("/interface/user/set", ImUsers::set);
		// The app takes user 1 for the feedback account (ChatActivity's 意见反馈, FriendActivity's 联盟秘书): it is held
		// from the start, with no mail or password, so no one logs in as it.
		newRow("联盟秘书");
	}

	/** A new user's row with an empty profile, under the next id, in table "im_user". */
	private static Map<String, Object> newRow(String name) {
		synchronized (StubServer.class) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("u_id", StubServer.nextId(TABLE));
			row.put("u_name", name == null ? "" : name);
			row.put("avatar", "");
			row.put("age", "0");
			row.put("gender", "0");
			row.put("birth_date", "0000-00-00");
			row.put("signature", "");
			row.put("photo_group", new java.util.ArrayList<Object>());
			StubServer.table(TABLE).put((String) row.get("u_id"), row);
			return row;
		}
	}

	static String reply(int errcode, String errInfo) {
		return StubServer.json(answer(errcode, errInfo));
	}

	static Map<String, Object> answer(int errcode, String errInfo) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("errcode", errcode);
		m.put("err_info", errInfo);
		return m;
	}

	static Map<String, Object> byMail(String mail) {
		synchronized (StubServer.class) {
			for (Map<String, Object> row : StubServer.table(TABLE).values()) {
				if (mail != null && mail.equalsIgnoreCase((String) row.get("e_mail"))) {
					return row;
				}
			}
		}
		return null;
	}

	/** The caller's row when u_id names a user and the session id, when sent, is that user's current one. */
	static Map<String, Object> me(StubServer.Req req) {
		Map<String, Object> row = user(req.p("u_id"));
		return row == null || req.p("oauth") != null && !req.p("oauth").equals(row.get("session_id")) ? null : row;
	}

	static Map<String, Object> user(String uid) {
		synchronized (StubServer.class) {
			return uid == null ? null : StubServer.table(TABLE).get(uid);
		}
	}

	/** The row's fields as UserModel reads them, without the password. */
	static Map<String, Object> profile(Map<String, Object> row) {
		Map<String, Object> m = answer(0, "成功");
		m.putAll(row);
		m.remove("password");
		return m;
	}

	private static String register(StubServer.Req req) {
		String mail = req.p("e_mail");
		String pwd = req.p("password");
		if (mail == null || mail.isEmpty() || pwd == null || pwd.isEmpty()) {
			return reply(1, "邮箱和密码不能为空");
		}
		Map<String, Object> row;
		synchronized (StubServer.class) {
			if (byMail(mail) != null) {
				return reply(1, "该邮箱已注册");
			}
			row = newRow(req.p("u_name"));
			row.put("e_mail", mail);
			row.put("password", pwd);
			row.put("session_id", UUID.randomUUID().toString());
		}
		Map<String, Object> m = answer(0, "注册成功");
		m.put("u_id", row.get("u_id"));
		m.put("session_id", row.get("session_id"));
		return StubServer.json(m);
	}

	private static String login(StubServer.Req req) {
		Map<String, Object> row = byMail(req.p("e_mail"));
		if (row == null || !String.valueOf(row.get("password")).equals(req.p("password"))) {
			return reply(1, "用户名或密码错误");
		}
		row.put("session_id", UUID.randomUUID().toString());
		return StubServer.json(profile(row));
	}

	/** No mail leaves this machine: the request is recorded on the row. */
	private static String forgetPassword(StubServer.Req req) {
		Map<String, Object> row = byMail(req.p("e_mail"));
		if (row == null) {
			return reply(1, "该邮箱未注册");
		}
		row.put("password_reset_requested", System.currentTimeMillis());
		return reply(0, "找回密码邮件已发送");
	}

	private static String info(StubServer.Req req) {
		Map<String, Object> row = user(req.p("u_id"));
		return row == null ? reply(1, "用户不存在") : StubServer.json(profile(row));
	}

	/** url-encoded without a picture, multipart with the picture in field "avatar". */
	private static String set(StubServer.Req req) {
		Map<String, Object> row = user(req.p("u_id"));
		if (row == null) {
			return reply(1, "用户不存在");
		}
		if (req.p("oauth") != null && !req.p("oauth").equals(row.get("session_id"))) {
			return reply(1, "登录已失效，请重新登录");
		}
		for (String key : PROFILE) {
			if (req.p(key) != null) {
				row.put(key, req.p(key));
			}
		}
		byte[] avatar = req.files.get("avatar");
		if (avatar != null) {
			String url = StubServer.keepFile(req.fileNames.get("avatar"), avatar);
			row.put("avatar", url.substring(url.indexOf("/files/")));
		}
		return reply(0, "修改成功");
	}
}
