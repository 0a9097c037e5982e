/*
 * Stand-in back-end (see StubServer): main-app accounts in table "user" — log in, SMS code, register (an
 * actor: identity row "shenfen" 1, user_role 0, no flowers) or set a new password, forgotten password
 * (profile changes: see QmjyProfile). No SMS is sent: the code is kept here and a test reads it back with code(mob).
 */
package stubserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class QmjyAccount {
	/** mob -> {sid, code} of the last code sent to that phone */
	private static final Map<String, String[]> CODES = new HashMap<String, String[]>();
	private static final Random RANDOM = new Random();

	static void register() {
		StubServer.route("user/login", QmjyAccount::login);
		StubServer.route("user/fgtpwda", QmjyAccount::sendCode);
		StubServer.route("user/fgtpwdb", req -> setPassword(req, false));
		StubServer.route("user/regib", req -> setPassword(req, true));
	}

	/** The SMS code last sent to a phone, or null. */
	public static synchronized String code(String mob) {
		String[] c = CODES.get(mob);
		return c == null ? null : c[1];
	}

	/** The account whose usrid and auid the request carries, or null. */
	public static synchronized Map<String, Object> authorised(StubServer.Req req) {
		Map<String, Object> row = StubServer.table("user").get(req.p("usrid"));
		return row != null && row.get("auid") != null && row.get("auid").equals(req.p("auid")) ? row : null;
	}

	public static synchronized Map<String, Object> byMob(String mob) {
		for (Map<String, Object> row : StubServer.table("user").values()) {
			if (mob != null && mob.equals(row.get("mob"))) {
				return row;
			}
		}
		return null;
	}

	private static String rst(String code) {
		return "{\"rst\":\"" + code + "\"}";
	}

	private static String reply(Map<String, Object> row) {
		Map<String, Object> out = new LinkedHashMap<String, Object>(row);
		out.remove("pwd");
		out.put("rst", "0");
		return StubServer.json(out);
	}

	static synchronized String login(StubServer.Req req) {
		Map<String, Object> row = byMob(req.p("mob"));
		if (row == null || req.p("pwd") == null || !req.p("pwd").equals(row.get("pwd"))) {
			return rst("-13");
		}
		// each login gets a new auid: an older one now means "logged in elsewhere"
		row.put("auid", UUID.randomUUID().toString().replace("-", ""));
		return reply(row);
	}

	static synchronized String sendCode(StubServer.Req req) {
		String mob = req.p("mob");
		if (mob == null || !mob.matches("1\\d{10}")) {
			return rst("-9");
		}
		String sid = UUID.randomUUID().toString().replace("-", "");
		CODES.put(mob, new String[] { sid, String.format("%06d", RANDOM.nextInt(1000000)) });
		return "{\"rst\":\"0\",\"sid\":\"" + sid + "\"}";
	}

	/** fgtpwdb (create=false) and regib (create=true: a phone without account registers). */
	static synchronized String setPassword(StubServer.Req req, boolean create) {
		String mob = req.p("mob");
		String[] c = CODES.get(mob);
		if (c == null || !c[0].equals(req.p("sid")) || !c[1].equals(req.p("rid"))) {
			return rst("-14");
		}
		String pwd = req.p("npwd");
		if (pwd == null || pwd.isEmpty()) {
			return rst("-8");
		}
		if (!pwd.equals(req.p("rpwd"))) {
			return rst("-10");
		}
		Map<String, Object> row = byMob(mob);
		if (row == null) {
			if (!create) {
				return rst("-13");
			}
			row = new LinkedHashMap<String, Object>();
			row.put("usrid", StubServer.nextId("user"));
			row.put("mob", mob);
			row.put("auid", UUID.randomUUID().toString().replace("-", ""));
			row.put("user_role", 0);
			row.put("ybn_money", "0");
			Map<String, Object> sf = new LinkedHashMap<String, Object>();
			sf.put("sfid", StubServer.nextId("shenfen"));
			sf.put("usrid", row.get("usrid"));
			sf.put("shenfen", "1");
			row.put("shenfen", List.of(sf));
			StubServer.table("user").put((String) row.get("usrid"), row);
		}
		row.put("pwd", pwd);
		CODES.remove(mob);
		return "{\"rst\":\"0\",\"usrid\":\"" + row.get("usrid") + "\",\"auid\":\"" + row.get("auid") + "\"}";
	}
}
