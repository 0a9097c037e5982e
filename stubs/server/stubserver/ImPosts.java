/*
 * Stand-in back-end (see StubServer): the chat module's posts under /interface/list/, /info/ and /comment/.
 * Rows of table "im_weibo" are keyed by weibo_id and hold u_id, content, pic1..pic9 (paths "/files/..." that
 * the screens append to "http://host:8082"), forward_id ("0" for an original), is_public, is_friend, is_discuss,
 * is_forward, include_ids (from info/specify), publish_time, and the lists likes (u_ids), comments and stores.
 * A post is seen by its author, by everyone when is_public is 1, and when is_friend is 1 by the users its
 * include_ids name or, without such a list, by the author's friends (table "im_friend", "u_id:f_uid").
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ImPosts {

	static final String TABLE = "im_weibo";

	static void register() {
		StubServer.route("/interface/list/public_list", req -> list(req, null));
		StubServer.route("/interface/list/user_list", req -> list(req, req.p("show_u_id")));
		StubServer.route("/interface/info/detail", ImPosts::detail);
		StubServer.route("/interface/info/add", req -> add(req, req.p("forward_id")));
		StubServer.route("/interface/info/forward", ImPosts::forward);
		StubServer.route("/interface/info/specify", ImPosts::specify);
		StubServer.route("/interface/info/like", req -> like(req, true));
		StubServer.route("/interface/info/like_no", req -> like(req, false));
		StubServer.route("/interface/info/del", ImPosts::del);
		StubServer.route("/interface/info/store", ImPosts::store);
		StubServer.route("/interface/comment/add", req -> comment(req, "0"));
		StubServer.route("/interface/comment/reply", req -> comment(req, req.p("comment_id")));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static Map<String, Object> post(String id) {
		synchronized (StubServer.class) {
			return id == null ? null : StubServer.table(TABLE).get(id);
		}
	}

	private static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	@SuppressWarnings("unchecked")
	private static List<Object> listOf(Map<String, Object> row, String key) {
		return (List<Object>) row.get(key);
	}

	private static boolean sees(Map<String, Object> post, String uid) {
		String owner = str(post.get("u_id"));
		if (owner.equals(uid) || "1".equals(post.get("is_public"))) {
			return true;
		}
		if (!"1".equals(post.get("is_friend"))) {
			return false;
		}
		String ids = str(post.get("include_ids"));
		if (!ids.isEmpty()) {
			return Arrays.asList(ids.split(",")).contains(uid);
		}
		synchronized (StubServer.class) {
			return StubServer.table("im_friend").containsKey(owner + ":" + uid);
		}
	}

	/** A post as WeiboModel reads it (the feed reads isLike, "my posts" is_like). */
	private static Map<String, Object> item(Map<String, Object> post, String uid) {
		Map<String, Object> author = ImUsers.user(str(post.get("u_id")));
		Map<String, Object> m = new HashMap<String, Object>();
		for (String k : new String[] { "weibo_id", "u_id", "content", "forward_id", "pic1", "pic2", "pic3", "pic4", "pic5",
				"pic6", "pic7", "pic8", "pic9" }) {
			m.put(k, str(post.get(k)));
		}
		m.put("u_name", author == null ? "" : str(author.get("u_name")));
		m.put("avatar", author == null ? "" : str(author.get("avatar")));
		m.put("hasImg", !str(m.get("avatar")).isEmpty());
		m.put("update_time", post.get("publish_time"));
		m.put("like_num", listOf(post, "likes").size());
		m.put("comment_num", listOf(post, "comments").size());
		int liked = listOf(post, "likes").contains(uid) ? 1 : 0;
		m.put("isLike", liked);
		m.put("is_like", liked);
		return m;
	}

	/**
	 * Newest first, without the posts ImSettings.hides from the reader. public_list answers the newest count posts (the
	 * circle grows count on each load and sends count - 1 as weibo_id, not a post id); for user_list, weibo_id "0"
	 * starts at the newest, any other value at the posts older than it.
	 */
	private static String list(StubServer.Req req, String showUid) {
		String uid = req.p("u_id");
		if (ImUsers.user(uid) == null) {
			return ImUsers.reply(1, "用户不存在");
		}
		long before = showUid == null || "0".equals(req.p("weibo_id")) || req.p("weibo_id") == null ? Long.MAX_VALUE
				: Long.parseLong(req.p("weibo_id"));
		int count = req.p("count") == null ? 10 : Integer.parseInt(req.p("count"));
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		int total = 0;
		synchronized (StubServer.class) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(StubServer.table(TABLE).values());
			for (int i = rows.size() - 1; i >= 0; i--) {
				Map<String, Object> p = rows.get(i);
				if ((showUid != null && !showUid.equals(p.get("u_id"))) || !sees(p, uid) || ImSettings.hides(str(p.get("u_id")), uid)) {
					continue;
				}
				total++;
				if (Long.parseLong(str(p.get("weibo_id"))) < before && out.size() < count) {
					out.add(item(p, uid));
				}
			}
		}
		Map<String, Object> m = ImUsers.answer(0, "成功");
		m.put("weibo_total", String.valueOf(total));
		m.put("weibo_num", out.size());
		m.put("weibo", out);
		return StubServer.json(m);
	}

	private static Map<String, Object> person(String uid) {
		Map<String, Object> u = ImUsers.user(uid);
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("u_id", uid);
		m.put("u_name", u == null ? "" : str(u.get("u_name")));
		m.put("avatar", u == null ? "" : str(u.get("avatar")));
		return m;
	}

	private static String detail(StubServer.Req req) {
		Map<String, Object> p = post(req.p("weibo_id"));
		if (p == null || !sees(p, req.p("u_id"))) {
			return ImUsers.reply(1, "微博不存在");
		}
		Map<String, Object> m = ImUsers.answer(0, "成功");
		Map<String, Object> it = item(p, req.p("u_id"));
		for (String k : new String[] { "avatar", "u_name", "content", "pic1", "pic2", "pic3", "pic4", "pic5", "pic6", "pic7",
				"pic8", "pic9", "comment_num", "is_like", "forward_id" }) {
			m.put(k, it.get(k));
		}
		m.put("publish_time", p.get("publish_time"));
		List<Object> likes = new ArrayList<Object>();
		for (Object u : listOf(p, "likes")) {
			likes.add(person((String) u));
		}
		m.put("like", likes);
		List<Object> comments = new ArrayList<Object>();
		for (Object o : listOf(p, "comments")) {
			@SuppressWarnings("unchecked")
			Map<String, Object> c = new HashMap<String, Object>((Map<String, Object>) o);
			c.putAll(person((String) c.get("u_id")));
			comments.add(c);
		}
		m.put("comment", comments);
		return StubServer.json(m);
	}

	/** info/add (multipart, pictures in fields pic1..pic9) and the forward of info/forward. */
	private static String add(StubServer.Req req, String forwardId) {
		if (ImUsers.user(req.p("u_id")) == null) {
			return ImUsers.reply(1, "用户不存在");
		}
		Map<String, Object> row = new HashMap<String, Object>();
		synchronized (StubServer.class) {
			row.put("weibo_id", StubServer.nextId(TABLE));
		}
		row.put("u_id", req.p("u_id"));
		row.put("content", str(req.p("content")));
		row.put("forward_id", forwardId == null || forwardId.isEmpty() ? "0" : forwardId);
		for (String k : new String[] { "is_public", "is_friend", "is_discuss", "is_forward" }) {
			row.put(k, str(req.p(k)));
		}
		for (int i = 1; i <= 9; i++) {
			byte[] pic = req.files.get("pic" + i);
			String url = pic == null ? null : StubServer.keepFile("pic" + i + ".jpg", pic);
			row.put("pic" + i, url == null ? "" : url.substring(url.indexOf("/files/")));
		}
		row.put("publish_time", now());
		row.put("likes", new ArrayList<Object>());
		row.put("comments", new ArrayList<Object>());
		row.put("stores", new ArrayList<Object>());
		synchronized (StubServer.class) {
			StubServer.table(TABLE).put((String) row.get("weibo_id"), row);
		}
		Map<String, Object> m = ImUsers.answer(0, "发布成功");
		m.put("weibo_id", row.get("weibo_id"));
		return StubServer.json(m);
	}

	private static String forward(StubServer.Req req) {
		Map<String, Object> p = post(req.p("forward_id"));
		if (p == null || !sees(p, req.p("u_id"))) {
			return ImUsers.reply(1, "微博不存在");
		}
		if ("0".equals(p.get("is_forward"))) {
			return ImUsers.reply(1, "该微博不允许转发");
		}
		return add(req, req.p("forward_id"));
	}

	private static String specify(StubServer.Req req) {
		Map<String, Object> p = post(req.p("weibo_id"));
		if (p == null || !str(p.get("u_id")).equals(req.p("u_id"))) {
			return ImUsers.reply(1, "微博不存在");
		}
		p.put("include_ids", str(req.p("include_ids")));
		return ImUsers.reply(0, "成功");
	}

	private static String like(StubServer.Req req, boolean on) {
		Map<String, Object> p = post(req.p("weibo_id"));
		String uid = req.p("u_id");
		if (p == null || ImUsers.user(uid) == null || !sees(p, uid)) {
			return ImUsers.reply(1, "微博不存在");
		}
		synchronized (StubServer.class) {
			List<Object> likes = listOf(p, "likes");
			if (likes.contains(uid) == on) {
				return ImUsers.reply(1, on ? "已经赞过" : "还没有赞过");
			}
			if (on) {
				likes.add(uid);
			} else {
				likes.remove(uid);
			}
		}
		return ImUsers.reply(0, "成功");
	}

	private static String del(StubServer.Req req) {
		Map<String, Object> p = post(req.p("weibo_id"));
		if (p == null || !str(p.get("u_id")).equals(req.p("u_id"))) {
			return ImUsers.reply(1, "只能删除自己的微博");
		}
		synchronized (StubServer.class) {
			StubServer.table(TABLE).remove(req.p("weibo_id"));
		}
		return ImUsers.reply(0, "删除成功");
	}

	private static String store(StubServer.Req req) {
		Map<String, Object> p = post(req.p("weibo_id"));
		String uid = req.p("u_id");
		if (p == null || ImUsers.user(uid) == null) {
			return ImUsers.reply(1, "微博不存在");
		}
		synchronized (StubServer.class) {
			List<Object> stores = listOf(p, "stores");
			stores.remove(uid);
			if ("1".equals(req.p("type"))) {
				stores.add(uid);
			}
		}
		return ImUsers.reply(0, "成功");
	}

	private static String comment(StubServer.Req req, String replyId) {
		Map<String, Object> p = post(req.p("weibo_id"));
		String uid = req.p("u_id");
		String content = req.p("content");
		if (p == null || ImUsers.user(uid) == null || !sees(p, uid)) {
			return ImUsers.reply(1, "微博不存在");
		}
		if ("0".equals(p.get("is_discuss"))) {
			return ImUsers.reply(1, "该微博不允许评论");
		}
		if (content == null || content.trim().isEmpty()) {
			return ImUsers.reply(1, "评论内容不能为空");
		}
		Map<String, Object> c = new HashMap<String, Object>();
		synchronized (StubServer.class) {
			c.put("comment_id", StubServer.nextId("im_weibo_comment"));
			c.put("u_id", uid);
			c.put("reply_id", replyId == null ? "0" : replyId);
			c.put("content", content);
			c.put("wd_time", now());
			listOf(p, "comments").add(c);
		}
		return ImUsers.reply(0, "评论成功");
	}
}
