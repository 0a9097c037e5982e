/*
 * Stand-in back-end (see StubServer): the chat module's album, password, report, privacy, black and
 * not-see lists, feedback, update check and FAQ page. Album photos live in the "photo_group" list of
 * the "im_user" row; privacy switches and lists on the same row (the lists act on the post feeds, the switches on
 * friend requests and name search: ImFriends); reports, feedback and releases in
 * tables "im_report", "im_feedback" and "im_apk" (one row per platform: version, update_log,
 * upload_url without "http://").
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ImSettings {

	private static final String[] SWITCHES = { "is_friend_agree", "is_telephone", "is_recommend", "is_name_search" };

	static void register() {
		StubServer.route("/interface/user/photo_upload", ImSettings::photoUpload);
		StubServer.route("/interface/user/photo_delete", ImSettings::photoDelete);
		StubServer.route("/interface/user/update_password", ImSettings::updatePassword);
		StubServer.route("/interface/user/report", ImSettings::report);
		StubServer.route("/interface/setting/get", ImSettings::settingGet);
		StubServer.route("/interface/chat/setting", ImSettings::chatSetting);
		StubServer.route("/interface/setting/black_list", req -> list(req, "black"));
		StubServer.route("/interface/setting/black", req -> add(req, "black"));
		StubServer.route("/interface/setting/black_cancel", req -> cancel(req, "black"));
		StubServer.route("/interface/setting/notsee_list", req -> list(req, "notsee"));
		StubServer.route("/interface/setting/notsee", req -> add(req, "notsee"));
		StubServer.route("/interface/setting/notsee_cancel", req -> cancel(req, "notsee"));
		StubServer.route("/interface/setting/feedback", ImSettings::feedback);
		StubServer.route("/interface/setting/update_apk", ImSettings::updateApk);
		StubServer.route("/question.html", req -> FAQ);
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> photos(Map<String, Object> row) {
		return (List<Map<String, Object>>) row.computeIfAbsent("photo_group", k -> new ArrayList<Object>());
	}

	/** Multipart with the picture in field "photo"; up_id "0" adds a photo, another id replaces that one. */
	private static String photoUpload(StubServer.Req req) {
		Map<String, Object> row = ImUsers.me(req);
		byte[] photo = req.files.get("photo");
		if (row == null) {
			return ImUsers.reply(1, "用户不存在");
		}
		if (photo == null) {
			return ImUsers.reply(1, "没有照片");
		}
		String url = StubServer.keepFile(req.fileNames.get("photo"), photo);
		String path = url.substring(url.indexOf("/files/"));
		synchronized (StubServer.class) {
			String upId = req.p("up_id");
			if (upId != null && !upId.equals("0")) {
				for (Map<String, Object> p : photos(row)) {
					if (upId.equals(p.get("up_id"))) {
						p.put("up_path", path);
						return ImUsers.reply(0, "上传成功");
					}
				}
				return ImUsers.reply(1, "照片不存在");
			}
			Map<String, Object> p = new LinkedHashMap<String, Object>();
			p.put("up_id", StubServer.nextId("im_photo"));
			p.put("up_path", path);
			photos(row).add(p);
		}
		return ImUsers.reply(0, "上传成功");
	}

	private static String photoDelete(StubServer.Req req) {
		synchronized (StubServer.class) {
			for (Map<String, Object> row : StubServer.table(ImUsers.TABLE).values()) {
				if (photos(row).removeIf(p -> p.get("up_id").equals(req.p("up_id")))) {
					return ImUsers.reply(0, "删除成功");
				}
			}
		}
		return ImUsers.reply(1, "照片不存在");
	}

	private static String updatePassword(StubServer.Req req) {
		Map<String, Object> row = ImUsers.me(req);
		if (row == null) {
			return ImUsers.reply(1, "用户不存在");
		}
		if (!String.valueOf(row.get("password")).equals(req.p("old_password"))) {
			return ImUsers.reply(1, "旧密码错误");
		}
		if (req.p("new_password") == null || req.p("new_password").isEmpty()) {
			return ImUsers.reply(1, "新密码不能为空");
		}
		row.put("password", req.p("new_password"));
		return ImUsers.reply(0, "修改成功");
	}

	private static String report(StubServer.Req req) {
		if (ImUsers.me(req) == null) {
			return ImUsers.reply(1, "登录已失效，请重新登录");
		}
		if (ImUsers.user(req.p("rep_user")) == null || req.p("content") == null || req.p("content").isEmpty()) {
			return ImUsers.reply(1, "举报失败");
		}
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("u_id", req.p("u_id"));
		r.put("rep_user", req.p("rep_user"));
		r.put("content", req.p("content"));
		synchronized (StubServer.class) {
			StubServer.table("im_report").put(StubServer.nextId("im_report"), r);
		}
		return ImUsers.reply(0, "举报成功");
	}

	private static String settingGet(StubServer.Req req) {
		Map<String, Object> row = ImUsers.me(req);
		if (row == null) {
			return ImUsers.reply(1, "用户不存在");
		}
		Map<String, Object> m = ImUsers.answer(0, "成功");
		for (String key : SWITCHES) {
			// a switch never set is on, as the replies that apply it (ImFriends) read it
			m.put(key, Integer.parseInt(String.valueOf(row.getOrDefault(key, "1"))));
		}
		return StubServer.json(m);
	}

	private static String chatSetting(StubServer.Req req) {
		Map<String, Object> row = ImUsers.me(req);
		if (row == null) {
			return ImUsers.reply(1, "登录已失效，请重新登录");
		}
		for (String key : SWITCHES) {
			if (req.p(key) != null) {
				row.put(key, req.p(key));
			}
		}
		return ImUsers.reply(0, "设置成功");
	}

	@SuppressWarnings("unchecked")
	private static List<String> ids(Map<String, Object> row, String kind) {
		return (List<String>) row.computeIfAbsent(kind + "_ids", k -> new ArrayList<String>());
	}

	/** Whether the owner's black list names the reader, or the reader's not-see list names the owner. */
	static boolean hides(String owner, String reader) {
		synchronized (StubServer.class) {
			return ids(ImUsers.user(owner), "black").contains(reader) || ids(ImUsers.user(reader), "notsee").contains(owner);
		}
	}

	/** kind "black" or "notsee": {black_num, black:[{u_id, avatar, u_name}]} (the array always sent). */
	private static String list(StubServer.Req req, String kind) {
		Map<String, Object> row = ImUsers.me(req);
		if (row == null) {
			return ImUsers.reply(1, "登录已失效，请重新登录");
		}
		List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
		synchronized (StubServer.class) {
			for (String id : ids(row, kind)) {
				Map<String, Object> u = ImUsers.user(id);
				if (u != null) {
					Map<String, Object> m = new LinkedHashMap<String, Object>();
					m.put("u_id", id);
					m.put("avatar", u.get("avatar"));
					m.put("u_name", u.get("u_name"));
					users.add(m);
				}
			}
		}
		Map<String, Object> m = ImUsers.answer(0, "成功");
		m.put(kind + "_num", users.size());
		m.put(kind, users);
		return StubServer.json(m);
	}

	private static String add(StubServer.Req req, String kind) {
		Map<String, Object> row = ImUsers.me(req);
		String ids = req.p(kind + "_ids");
		if (row == null) {
			return ImUsers.reply(1, "登录已失效，请重新登录");
		}
		if (ids == null || ids.isEmpty()) {
			return ImUsers.reply(1, "请选择用户");
		}
		synchronized (StubServer.class) {
			for (String id : ids.split(",")) {
				if (ImUsers.user(id) != null && !ids(row, kind).contains(id)) {
					ids(row, kind).add(id);
				}
			}
		}
		return ImUsers.reply(0, "设置成功");
	}

	private static String cancel(StubServer.Req req, String kind) {
		Map<String, Object> row = ImUsers.me(req);
		String ids = req.p(kind + "_ids");
		if (row == null) {
			return ImUsers.reply(1, "登录已失效，请重新登录");
		}
		if (ids == null || ids.isEmpty()) {
			return ImUsers.reply(1, "请选择用户");
		}
		synchronized (StubServer.class) {
			ids(row, kind).removeAll(java.util.Arrays.asList(ids.split(",")));
		}
		return ImUsers.reply(0, "取消成功");
	}

	private static String feedback(StubServer.Req req) {
		if (req.p("content") == null || req.p("content").trim().isEmpty()) {
			return ImUsers.reply(1, "反馈内容不能为空");
		}
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("contact", req.p("contact"));
		r.put("content", req.p("content"));
		synchronized (StubServer.class) {
			StubServer.table("im_feedback").put(StubServer.nextId("im_feedback"), r);
		}
		return ImUsers.reply(0, "感谢您的反馈");
	}

	/** The release the server holds for the platform; with none held, the asker's version is the newest. */
	private static String updateApk(StubServer.Req req) {
		Map<String, Object> release;
		synchronized (StubServer.class) {
			release = StubServer.table("im_apk").get(req.p("platform"));
		}
		Map<String, Object> m = ImUsers.answer(0, "成功");
		if (release == null) {
			m.put("version", req.p("version"));
		} else {
			m.putAll(release);
		}
		return StubServer.json(m);
	}

	private static final String FAQ = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>常见问题</title></head><body>"
			+ "<h3>怎样修改头像和资料？</h3><p>在“我”页面点头像更换，点编辑按钮修改昵称、年龄、性别、生日和签名。</p>"
			+ "<h3>忘记密码怎么办？</h3><p>在登录页点“忘记密码”，填写注册邮箱。</p>"
			+ "<h3>怎样不让某人看我的动态？</h3><p>设置 → 隐私 → 黑名单，添加好友即可。</p>"
			+ "</body></html>";
}
