/*
 * Stand-in back-end (see StubServer): the chat module's friends, friend requests, follows and user search under
 * /interface/friend/, /weibo/friend_*, /user/guoan_info, /user/attention and /chat/search. Friendships are rows
 * of table "im_friend" (one per direction, keyed "u_id:f_uid"), pending requests rows of "im_friend_request"
 * (keyed "requester:target", with the message in "remark"), follows rows of "im_follow" (keyed
 * "follower:followed"). Groups (grp/newgrp) are ImChat's.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ImFriends {

	static final String FRIEND = "im_friend";
	static final String REQUEST = "im_friend_request";
	static final String FOLLOW = "im_follow";

	static void register() {
		StubServer.route("/interface/friend/li", ImFriends::list);
		StubServer.route("/interface/friend/request_list", ImFriends::requests);
		StubServer.route("/interface/friend/add", ImFriends::add);
		StubServer.route("/interface/friend/addreply", ImFriends::reply);
		StubServer.route("/interface/friend/remove", ImFriends::remove);
		StubServer.route("/interface/friend/list_fans", ImFriends::fans);
		StubServer.route("/interface/friend/list_follows", ImFriends::follows);
		StubServer.route("/interface/weibo/friend_add", req -> follow(req, true));
		StubServer.route("/interface/weibo/friend_del", req -> follow(req, false));
		StubServer.route("/interface/user/attention", req -> follow(req, "1".equals(req.p("type"))));
		StubServer.route("/interface/user/guoan_info", ImFriends::guoanInfo);
		StubServer.route("/interface/chat/search", ImFriends::search);
	}

	private static boolean has(String table, String a, String b) {
		synchronized (StubServer.class) {
			return StubServer.table(table).containsKey(a + ":" + b);
		}
	}

	private static void put(String table, String a, String b, String remark) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("u_id", a);
		row.put("f_uid", b);
		row.put("remark", remark == null ? "" : remark);
		synchronized (StubServer.class) {
			StubServer.table(table).put(a + ":" + b, row);
		}
	}

	private static Map<String, Object> drop(String table, String a, String b) {
		synchronized (StubServer.class) {
			return StubServer.table(table).remove(a + ":" + b);
		}
	}

	/** The rows of a table whose column col holds id. */
	private static List<Map<String, Object>> rows(String table, String col, String id) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		synchronized (StubServer.class) {
			for (Map<String, Object> r : StubServer.table(table).values()) {
				if (id.equals(r.get(col))) {
					out.add(r);
				}
			}
		}
		return out;
	}

	/** A user as the lists show one: u_id, u_name, avatar, signature. */
	private static Map<String, Object> card(String uid) {
		Map<String, Object> u = ImUsers.user(uid);
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("u_id", uid);
		m.put("u_name", u == null ? "" : u.get("u_name"));
		m.put("avatar", u == null ? "" : u.get("avatar"));
		m.put("signature", u == null ? "" : u.get("signature"));
		return m;
	}

	private static String friendList(String errInfo, List<Map<String, Object>> friends) {
		Map<String, Object> m = ImUsers.answer(0, errInfo);
		m.put("friend_num", String.valueOf(friends.size()));
		m.put("friend", friends);
		return StubServer.json(m);
	}

	private static String list(StubServer.Req req) {
		if (ImUsers.me(req) == null) {
			return ImUsers.reply(1, "用户不存在");
		}
		List<Map<String, Object>> friends = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : rows(FRIEND, "u_id", req.p("u_id"))) {
			Map<String, Object> c = card((String) r.get("f_uid"));
			c.put("remark", "");
			friends.add(c);
		}
		return friendList("成功", friends);
	}

	private static String requests(StubServer.Req req) {
		if (ImUsers.me(req) == null) {
			return ImUsers.reply(1, "用户不存在");
		}
		List<Map<String, Object>> friends = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : rows(REQUEST, "f_uid", req.p("u_id"))) {
			Map<String, Object> c = card((String) r.get("u_id"));
			c.put("remark", r.get("remark"));
			friends.add(c);
		}
		return friendList("成功", friends);
	}

	private static String add(StubServer.Req req) {
		String uid = req.p("u_id");
		String fuid = req.p("f_uid");
		if (ImUsers.me(req) == null || ImUsers.user(fuid) == null || uid.equals(fuid)) {
			return ImUsers.reply(1, "用户不存在");
		}
		if (has(FRIEND, uid, fuid)) {
			return ImUsers.reply(1, "已是好友");
		}
		if (has(REQUEST, uid, fuid)) {
			return ImUsers.reply(2, "已申请此好友");
		}
		if ("0".equals(ImUsers.user(fuid).get("is_friend_agree"))) {
			// 加我为好友时需要验证 is off: the request makes the friendship at once
			put(FRIEND, uid, fuid, null);
			put(FRIEND, fuid, uid, null);
			return ImUsers.reply(0, "已添加好友");
		}
		put(REQUEST, uid, fuid, req.p("remark"));
		return ImUsers.reply(0, "申请已发送");
	}

	private static String reply(StubServer.Req req) {
		String uid = req.p("u_id");
		String fuid = req.p("f_uid");
		if (ImUsers.me(req) == null || drop(REQUEST, fuid, uid) == null) {
			return ImUsers.reply(1, "没有此好友申请");
		}
		if ("1".equals(req.p("is_agree"))) {
			put(FRIEND, uid, fuid, null);
			put(FRIEND, fuid, uid, null);
			drop(REQUEST, uid, fuid);
		}
		return ImUsers.reply(0, "成功");
	}

	private static String remove(StubServer.Req req) {
		String uid = req.p("u_id");
		String fuid = req.p("f_uid");
		if (ImUsers.me(req) == null || drop(FRIEND, uid, fuid) == null) {
			return ImUsers.reply(1, "不是好友");
		}
		drop(FRIEND, fuid, uid);
		return ImUsers.reply(0, "删除成功");
	}

	private static String fans(StubServer.Req req) {
		if (ImUsers.me(req) == null) {
			return ImUsers.reply(1, "用户不存在");
		}
		String uid = req.p("u_id");
		List<Map<String, Object>> fans = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : rows(FOLLOW, "f_uid", uid)) {
			String fan = (String) r.get("u_id");
			Map<String, Object> c = card(fan);
			c.put("attent", has(FOLLOW, uid, fan) ? "1" : "0");
			fans.add(c);
		}
		Map<String, Object> m = ImUsers.answer(0, "成功");
		m.put("fans_num", fans.size());
		m.put("fans", fans);
		return StubServer.json(m);
	}

	private static String follows(StubServer.Req req) {
		if (ImUsers.me(req) == null) {
			return ImUsers.reply(1, "用户不存在");
		}
		List<Map<String, Object>> follows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : rows(FOLLOW, "u_id", req.p("u_id"))) {
			follows.add(card((String) r.get("f_uid")));
		}
		Map<String, Object> m = ImUsers.answer(0, "成功");
		m.put("follows_num", follows.size());
		m.put("follows", follows);
		return StubServer.json(m);
	}

	private static String follow(StubServer.Req req, boolean on) {
		String uid = req.p("u_id");
		String fuid = req.p("f_uid");
		if (ImUsers.me(req) == null || ImUsers.user(fuid) == null || uid.equals(fuid)) {
			return ImUsers.reply(1, "用户不存在");
		}
		if (on == has(FOLLOW, uid, fuid)) {
			return ImUsers.reply(1, on ? "已关注" : "未关注");
		}
		if (on) {
			put(FOLLOW, uid, fuid, null);
		} else {
			drop(FOLLOW, uid, fuid);
		}
		return ImUsers.reply(0, on ? "关注成功" : "已取消关注");
	}

	/** Another user's profile as PersonalInfoActivity reads it; fields the server does not keep are sent empty. */
	private static String guoanInfo(StubServer.Req req) {
		Map<String, Object> u = ImUsers.user(req.p("f_uid"));
		if (ImUsers.me(req) == null || u == null) {
			return ImUsers.reply(1, "用户不存在");
		}
		String uid = req.p("u_id");
		String fuid = req.p("f_uid");
		Map<String, Object> m = ImUsers.answer(0, "成功");
		m.put("user_name", u.get("u_name"));
		m.put("user_sign", u.get("signature"));
		m.put("avatar", u.get("avatar"));
		m.put("gender", String.valueOf(u.get("gender")));
		m.put("birthday", "0000-00-00".equals(u.get("birth_date")) ? "" : u.get("birth_date"));
		m.put("attention", String.valueOf(rows(FOLLOW, "u_id", fuid).size()));
		m.put("fans", String.valueOf(rows(FOLLOW, "f_uid", fuid).size()));
		m.put("is_attention", has(FOLLOW, uid, fuid) ? "1" : "0");
		m.put("is_friend", has(FRIEND, uid, fuid) ? "1" : "2");
		for (String k : new String[] { "user_rank", "user_title", "weixin", "blog_sina", "qq", "user_exp", "user_exp_current", "user_exp_next" }) {
			m.put(k, "");
		}
		return StubServer.json(m);
	}

	private static String search(StubServer.Req req) {
		if (ImUsers.me(req) == null) {
			return ImUsers.reply(1, "用户不存在");
		}
		String key = req.p("keyword") == null ? "" : req.p("keyword").trim();
		List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
		if (!key.isEmpty()) {
			List<String> ids = new ArrayList<String>();
			synchronized (StubServer.class) {
				for (Map<String, Object> u : StubServer.table(ImUsers.TABLE).values()) {
					if (String.valueOf(u.get("u_name")).contains(key) && !u.get("u_id").equals(req.p("u_id"))
							&& !"0".equals(u.get("is_name_search"))) {
						ids.add((String) u.get("u_id"));
					}
				}
			}
			for (String id : ids) {
				users.add(card(id));
			}
		}
		Map<String, Object> m = ImUsers.answer(0, "成功");
		m.put("user", users);
		return StubServer.json(m);
	}
}
