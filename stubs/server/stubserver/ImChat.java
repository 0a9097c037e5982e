/*
 * Stand-in back-end (see StubServer): the chat module's messages and groups under /interface/chat/, /order/
 * and /grp/, and the heartbeat line the native stand-in (stubs/native) keeps open. Messages wait per
 * recipient in table "im_msg" until chat/getnew or order/getnew hands them out, once; groups live in table
 * "im_grp" keyed by chat_grp_id. A logged-in user's heartbeat line gets "0,<chats>,0,<orders>" whenever a
 * message for that user arrives. Pictures and voices are kept with StubServer.keepFile; the app reads
 * img_url/voice_url as paths after "http://<host>:8082/", so they are answered as "files/<name>".
 */
package stubserver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ImChat {

	static final String MSG = "im_msg";
	static final String GRP = "im_grp";
	private static final String[] MODEL = { "u_id", "u_name", "avatar", "title", "text", "img_url", "voice_url", "time",
			"chat_grp_id", "f_uid", "order_id" };
	private static final Map<String, OutputStream> LINES = new ConcurrentHashMap<String, OutputStream>();

	static void register() {
		StubServer.route("/interface/chat/send", ImChat::send);
		StubServer.route("/interface/chat/sendgrp", ImChat::sendGrp);
		StubServer.route("/interface/chat/getnew", req -> getNew(req, false));
		StubServer.route("/interface/order/send", ImChat::sendOrder);
		StubServer.route("/interface/order/getnew", req -> getNew(req, true));
		StubServer.route("/interface/grp/newgrp", ImChat::newGrp);
		StubServer.route("/interface/grp/info", ImChat::info);
		StubServer.route("/interface/grp/add", ImChat::add);
		StubServer.route("/interface/grp/leave", ImChat::leave);
		StubServer.route("/interface/grp/set_info", ImChat::setInfo);
		StubServer.route("/interface/grp/dele", ImChat::dele);
		try {
			heartbeat(Integer.getInteger("stub.hb.port", 5100));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	static List<String> members(Map<String, Object> grp) {
		return (List<String>) grp.get("members");
	}

	static Map<String, Object> grp(String id) {
		synchronized (StubServer.class) {
			return id == null ? null : StubServer.table(GRP).get(id);
		}
	}

	private static String send(StubServer.Req req) {
		Map<String, Object> me = ImUsers.user(req.p("u_id"));
		if (me == null || ImUsers.user(req.p("f_uid")) == null) {
			return ImUsers.reply(1, "用户不存在");
		}
		Map<String, Object> m = message(req, me);
		if (m == null) {
			return ImUsers.reply(1, "发送内容不能为空");
		}
		m.put("title", me.get("u_name"));
		deliver(req.p("f_uid"), "chat", m);
		return ImUsers.reply(0, "发送成功");
	}

	private static String sendGrp(StubServer.Req req) {
		Map<String, Object> me = ImUsers.user(req.p("u_id"));
		Map<String, Object> grp = grp(req.p("chat_grp_id"));
		if (me == null || grp == null || !members(grp).contains(req.p("u_id"))) {
			return ImUsers.reply(1, "不是该群成员");
		}
		Map<String, Object> m = message(req, me);
		if (m == null) {
			return ImUsers.reply(1, "发送内容不能为空");
		}
		m.put("title", grp.get("title"));
		m.put("chat_grp_id", grp.get("chat_grp_id"));
		for (String uid : new ArrayList<String>(members(grp))) {
			if (!uid.equals(req.p("u_id"))) {
				deliver(uid, "grp", m);
			}
		}
		return ImUsers.reply(0, "发送成功");
	}

	/** An order's talk goes to the members of its group, or to f_uid when there is no such group. */
	private static String sendOrder(StubServer.Req req) {
		Map<String, Object> me = ImUsers.user(req.p("u_id"));
		Map<String, Object> grp = grp(req.p("chat_grp_id"));
		List<String> to = grp != null ? new ArrayList<String>(members(grp)) : Arrays.asList(req.p("f_uid"));
		if (me == null || req.p("order_id") == null || (grp == null && ImUsers.user(req.p("f_uid")) == null)) {
			return ImUsers.reply(1, "参数错误");
		}
		Map<String, Object> m = message(req, me);
		if (m == null) {
			return ImUsers.reply(1, "发送内容不能为空");
		}
		m.put("title", grp != null ? grp.get("title") : me.get("u_name"));
		m.put("chat_grp_id", req.p("chat_grp_id"));
		m.put("order_id", req.p("order_id"));
		for (String uid : to) {
			if (!uid.equals(req.p("u_id"))) {
				deliver(uid, "order", m);
			}
		}
		return ImUsers.reply(0, "发送成功");
	}

	/** The message fields of a send request, or null when it carries neither text, picture nor voice. */
	private static Map<String, Object> message(StubServer.Req req, Map<String, Object> me) {
		String text = req.p("text") == null ? "" : req.p("text");
		byte[] pic = req.files.get("pic");
		byte[] voice = req.files.get("voice");
		if (text.isEmpty() && pic == null && voice == null) {
			return null;
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("u_id", me.get("u_id"));
		m.put("u_name", me.get("u_name"));
		m.put("avatar", me.get("avatar"));
		m.put("text", text);
		m.put("img_url", pic == null ? "" : relative(StubServer.keepFile("pic.jpg", pic)));
		m.put("voice_url", voice == null ? "" : relative(StubServer.keepFile("voice.amr", voice)));
		m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return m;
	}

	private static String relative(String url) {
		return url.substring(url.indexOf("/files/") + 1);
	}

	private static void deliver(String to, String kind, Map<String, Object> m) {
		synchronized (StubServer.class) {
			Map<String, Object> row = new HashMap<String, Object>(m);
			row.put("to", to);
			row.put("kind", kind);
			StubServer.table(MSG).put(StubServer.nextId(MSG), row);
		}
		push(to);
	}

	/** Hands out, once, the waiting chats and group chats (or the waiting order talks) of u_id. */
	private static String getNew(StubServer.Req req, boolean orders) {
		if (ImUsers.user(req.p("u_id")) == null) {
			return ImUsers.reply(1, "用户不存在");
		}
		List<Map<String, Object>> chat = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> grp = new ArrayList<Map<String, Object>>();
		synchronized (StubServer.class) {
			for (Iterator<Map<String, Object>> it = StubServer.table(MSG).values().iterator(); it.hasNext();) {
				Map<String, Object> row = it.next();
				String kind = (String) row.get("kind");
				if (req.p("u_id").equals(row.get("to")) && orders == "order".equals(kind)) {
					Map<String, Object> m = new LinkedHashMap<String, Object>();
					for (String key : MODEL) {
						if (row.get(key) != null) {
							m.put(key, row.get(key));
						}
					}
					("chat".equals(kind) ? chat : grp).add(m);
					it.remove();
				}
			}
		}
		Map<String, Object> reply = ImUsers.answer(0, "成功");
		reply.put("chat_num", chat.size());
		reply.put("chat", chat);
		reply.put("chat_grp_num", grp.size());
		reply.put("chat_grp", grp);
		return StubServer.json(reply);
	}

	private static String newGrp(StubServer.Req req) {
		Map<String, Object> me = ImUsers.me(req);
		if (me == null) {
			return ImUsers.reply(1, "用户不存在");
		}
		Map<String, Object> grp = new HashMap<String, Object>();
		List<String> members = new ArrayList<String>();
		members.add(req.p("u_id"));
		addIds(members, req.p("include_ids"));
		synchronized (StubServer.class) {
			grp.put("chat_grp_id", StubServer.nextId(GRP));
			grp.put("title", req.p("title") == null ? "" : req.p("title"));
			grp.put("manager", req.p("u_id"));
			grp.put("members", members);
			StubServer.table(GRP).put((String) grp.get("chat_grp_id"), grp);
		}
		Map<String, Object> reply = ImUsers.answer(0, "创建成功");
		reply.put("chat_grp_id", grp.get("chat_grp_id"));
		return StubServer.json(reply);
	}

	private static void addIds(List<String> members, String ids) {
		if (ids == null) {
			return;
		}
		for (String id : ids.split(",")) {
			if (!id.isEmpty() && !members.contains(id) && ImUsers.user(id) != null) {
				members.add(id);
			}
		}
	}

	/** The group of the request when u_id is one of its members, else null. */
	private static Map<String, Object> mine(StubServer.Req req) {
		Map<String, Object> grp = grp(req.p("chat_grp_id"));
		return grp != null && members(grp).contains(req.p("u_id")) ? grp : null;
	}

	private static String info(StubServer.Req req) {
		Map<String, Object> grp = mine(req);
		if (grp == null) {
			return ImUsers.reply(1, "不是该群成员");
		}
		List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
		for (String uid : members(grp)) {
			Map<String, Object> row = ImUsers.user(uid);
			Map<String, Object> u = new LinkedHashMap<String, Object>();
			u.put("u_id", uid);
			u.put("u_name", row.get("u_name"));
			u.put("avatar", row.get("avatar"));
			users.add(u);
		}
		Map<String, Object> reply = ImUsers.answer(0, "成功");
		reply.put("is_manager", req.p("u_id").equals(grp.get("manager")) ? 1 : 0);
		reply.put("title", grp.get("title"));
		reply.put("user_max_num", 100);
		reply.put("user_num", users.size());
		reply.put("user", users);
		return StubServer.json(reply);
	}

	private static String add(StubServer.Req req) {
		Map<String, Object> grp = mine(req);
		if (grp == null) {
			return ImUsers.reply(1, "不是该群成员");
		}
		synchronized (StubServer.class) {
			addIds(members(grp), req.p("include_ids"));
		}
		return ImUsers.reply(0, "添加成功");
	}

	private static String leave(StubServer.Req req) {
		Map<String, Object> grp = mine(req);
		if (grp == null) {
			return ImUsers.reply(1, "不是该群成员");
		}
		synchronized (StubServer.class) {
			members(grp).remove(req.p("u_id"));
		}
		return ImUsers.reply(0, "已退出");
	}

	private static String setInfo(StubServer.Req req) {
		Map<String, Object> grp = mine(req);
		String title = req.p("title");
		if (grp == null || title == null || title.isEmpty()) {
			return ImUsers.reply(1, "修改失败");
		}
		grp.put("title", title);
		return ImUsers.reply(0, "修改成功");
	}

	/** Only the group's manager removes a member. */
	private static String dele(StubServer.Req req) {
		Map<String, Object> grp = mine(req);
		if (grp == null || !req.p("u_id").equals(grp.get("manager"))) {
			return ImUsers.reply(1, "只有群主可以删除成员");
		}
		synchronized (StubServer.class) {
			members(grp).remove(req.p("f_uid"));
		}
		return ImUsers.reply(0, "删除成功");
	}

	/** Tells a logged-in user's heartbeat line how many chats and order talks wait. */
	static void push(String uid) {
		OutputStream out = LINES.get(uid);
		if (out == null) {
			return;
		}
		int chats = 0, orders = 0;
		synchronized (StubServer.class) {
			for (Map<String, Object> row : StubServer.table(MSG).values()) {
				if (uid.equals(row.get("to"))) {
					if ("order".equals(row.get("kind"))) {
						orders++;
					} else {
						chats++;
					}
				}
			}
		}
		if (chats + orders == 0) {
			return;
		}
		try {
			synchronized (out) {
				out.write(("0," + chats + ",0," + orders + "\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
			}
		} catch (Exception e) {
			LINES.remove(uid, out);
		}
	}

	/** Heartbeat lines: "HB <uid> <lnid>" logs a user in on this line, "PING" keeps it open. */
	private static void heartbeat(int port) throws Exception {
		ServerSocket server = new ServerSocket();
		long end = System.currentTimeMillis() + 600000;
		while (true) {
			try {
				server.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
				break;
			} catch (java.net.BindException e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				Thread.sleep(500);
			}
		}
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Socket s = server.accept();
					Thread line = new Thread(() -> serveLine(s), "stub-heartbeat-line");
					line.setDaemon(true);
					line.start();
				} catch (Exception e) {
					return;
				}
			}
		}, "stub-heartbeat");
		accept.setDaemon(true);
		accept.start();
	}

	private static void serveLine(Socket s) {
		String uid = null;
		OutputStream out = null;
		try (Socket socket = s) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			out = socket.getOutputStream();
			for (String l; (l = in.readLine()) != null;) {
				String[] f = l.trim().split(" ");
				if (f.length >= 2 && "HB".equals(f[0]) && ImUsers.user(f[1]) != null) {
					uid = f[1];
					LINES.put(uid, out);
					push(uid);
				}
			}
		} catch (Exception e) {
			// the line closed
		} finally {
			if (uid != null) {
				LINES.remove(uid, out);
			}
		}
	}
}
