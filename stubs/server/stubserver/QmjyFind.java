/*
 * Stand-in back-end (see StubServer): the main app's find-people and find-work calls (actors by identity,
 * stars and look-alikes, collections, crews and their casting calls).
 * Tables: "user" (by usrid), "juzu" crews (by jzid), "zhaoyanyuan" roles (by zyyid), "mingxing" stars
 * (by mxid), "collection" (by scid), "toudi" applications (by tdid).
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class QmjyFind {
	/** The exact text the screens compare for an empty list. */
	static final String EMPTY = "{\"rst\":\"0\",\"data\":[{}]}";

	static void register() {
		StubServer.route("shenfen/tjlb", QmjyFind::actors);
		StubServer.route("mingxing/tjmxlb", QmjyFind::stars);
		StubServer.route("mingxing/xsmxlb", QmjyFind::lookAlikes);
		StubServer.route("collection/tjsc", req -> collect(req, true));
		StubServer.route("collection/qxsc", req -> collect(req, false));
		StubServer.route("juzu/qblb", QmjyFind::crews);
		StubServer.route("zhaoyanyuan/qblb", QmjyFind::roles);
		StubServer.route("zhaoyanyuan/yxlb", QmjyFind::roles);
		StubServer.route("zhaoyanyuan/xq", QmjyFind::role);
		StubServer.route("zhaoyanyuan/xg", QmjyFind::editRole);
	}

	/** The caller's user row when usrid and auid match one, else null. */
	static Map<String, Object> caller(StubServer.Req req) {
		Map<String, Object> u = req.p("usrid") == null ? null : StubServer.table("user").get(req.p("usrid"));
		return u != null && req.p("auid") != null && req.p("auid").equals(String.valueOf(u.get("auid"))) ? u : null;
	}

	static String denied() {
		return "{\"rst\":\"-7\"}";
	}

	static String list(List<?> rows) {
		if (rows.isEmpty()) {
			return EMPTY;
		}
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("rst", "0");
		out.put("data", rows);
		return StubServer.json(out);
	}

	/** One page of rows: pcnt rows a page (10 when not given), pages from 1. */
	static <T> List<T> page(List<T> rows, StubServer.Req req) {
		int size = req.p("pcnt") == null || req.p("pcnt").isEmpty() ? 10 : Integer.parseInt(req.p("pcnt"));
		int page = req.p("page") == null ? 1 : Integer.parseInt(req.p("page"));
		int from = Math.min(rows.size(), (page - 1) * size);
		return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	/** The plain fields of a row (no lists or objects, no password). */
	static Map<String, Object> scalars(Map<String, Object> row) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : row.entrySet()) {
			if (!(e.getValue() instanceof Map) && !(e.getValue() instanceof List) && !"pwd".equals(e.getKey())) {
				out.put(e.getKey(), e.getValue());
			}
		}
		return out;
	}

	static String b64(Object text) {
		if (text == null) {
			return "";
		}
		try {
			return new String(Base64.getMimeDecoder().decode(String.valueOf(text)), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return String.valueOf(text);
		}
	}

	/** A table's rows, newest first (lists show the latest entries on their first page). */
	static List<Map<String, Object>> newest(String table) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(StubServer.table(table).values());
		java.util.Collections.reverse(rows);
		return rows;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> items(Object list) {
		return list instanceof List ? (List<Map<String, Object>>) list : new ArrayList<Map<String, Object>>();
	}

	/** Users holding the asked identity (shenfen), optionally filtered by keyword, age group and sex. */
	static String actors(StubServer.Req req) {
		String key = req.p("xingming");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : newest("user")) {
			for (Map<String, Object> sf : items(u.get("shenfen"))) {
				if (!String.valueOf(req.p("shenfen")).equals(String.valueOf(sf.get("shenfen")))) {
					continue;
				}
				if (key != null && !b64(u.get("xingming")).contains(key) && !key.equals(u.get("utype"))) {
					continue;
				}
				if (req.p("agegroup") != null && !req.p("agegroup").equals(u.get("agegroup"))) {
					continue;
				}
				if (req.p("xingbie") != null && !req.p("xingbie").equals(String.valueOf(u.get("xingbie")))) {
					continue;
				}
				Map<String, Object> item = new LinkedHashMap<String, Object>(scalars(sf));
				item.put("info", scalars(u));
				rows.add(item);
				break;
			}
		}
		return list(page(rows, req));
	}

	static String stars(StubServer.Req req) {
		return list(page(newest("mingxing"), req));
	}

	/** Users whose identity names the star (shenfen[].mxid). */
	static String lookAlikes(StubServer.Req req) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : StubServer.table("user").values()) {
			for (Map<String, Object> sf : items(u.get("shenfen"))) {
				if (req.p("mxid") != null && req.p("mxid").equals(String.valueOf(sf.get("mxid")))) {
					Map<String, Object> item = new LinkedHashMap<String, Object>();
					item.put("userinfo", scalars(u));
					rows.add(item);
					break;
				}
			}
		}
		return list(page(rows, req));
	}

	static Map<String, Object> findCollection(String usrid, String type, String field, String value) {
		for (Map<String, Object> c : StubServer.table("collection").values()) {
			if (usrid.equals(c.get("usrid")) && type.equals(c.get("type")) && value != null && value.equals(c.get(field))) {
				return c;
			}
		}
		return null;
	}

	/** Collects (or uncollects) a user (type 1, sc_usrid) or a casting call (type 2, zyyid). */
	static String collect(StubServer.Req req, boolean add) {
		if (caller(req) == null) {
			return denied();
		}
		String field = "2".equals(req.p("type")) ? "zyyid" : "sc_usrid";
		Map<String, Object> old = findCollection(req.p("usrid"), String.valueOf(req.p("type")), field, req.p(field));
		if (add && old == null) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("scid", StubServer.nextId("collection"));
			row.put("usrid", req.p("usrid"));
			row.put("type", req.p("type"));
			row.put(field, req.p(field));
			StubServer.table("collection").put((String) row.get("scid"), row);
		} else if (!add && old != null) {
			StubServer.table("collection").remove(old.get("scid"));
		}
		return "{\"rst\":\"0\"}";
	}

	/** A role with its crew and the applications made to it. */
	static Map<String, Object> roleItem(Map<String, Object> role) {
		Map<String, Object> item = new LinkedHashMap<String, Object>(role);
		Map<String, Object> crew = StubServer.table("juzu").get(String.valueOf(role.get("jzid")));
		if (crew != null) {
			item.put("juzu", scalars(crew));
		}
		List<Map<String, Object>> toudi = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : StubServer.table("toudi").values()) {
			if (String.valueOf(role.get("zyyid")).equals(String.valueOf(t.get("zyyzrid")))) {
				toudi.add(t);
			}
		}
		item.put("toudi", toudi);
		return item;
	}

	/** The crews of user "usr", each with its roles. */
	static String crews(StubServer.Req req) {
		if (caller(req) == null) {
			return denied();
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> crew : StubServer.table("juzu").values()) {
			if (String.valueOf(req.p("usr")).equals(String.valueOf(crew.get("usrid")))) {
				Map<String, Object> item = new LinkedHashMap<String, Object>(crew);
				List<Map<String, Object>> roles = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> role : StubServer.table("zhaoyanyuan").values()) {
					if (String.valueOf(crew.get("jzid")).equals(String.valueOf(role.get("jzid")))) {
						roles.add(role);
					}
				}
				item.put("zhaoyanyuan", roles);
				rows.add(item);
			}
		}
		return list(rows);
	}

	/** All casting calls, or (yxlb) those matching title, age group and sex. */
	static String roles(StubServer.Req req) {
		String title = req.p("title") == null ? null : b64(req.p("title"));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> role : newest("zhaoyanyuan")) {
			if (title != null && !b64(role.get("title")).contains(title)) {
				continue;
			}
			if (req.p("xq_agegroup") != null && !req.p("xq_agegroup").equals(role.get("xq_agegroup"))) {
				continue;
			}
			if (req.p("juese") != null && !req.p("juese").equals(String.valueOf(role.get("juese")))) {
				continue;
			}
			rows.add(roleItem(role));
		}
		return list(page(rows, req));
	}

	static String role(StubServer.Req req) {
		Map<String, Object> role = StubServer.table("zhaoyanyuan").get(String.valueOf(req.p("zyyid")));
		if (caller(req) == null) {
			return denied();
		}
		if (role == null) {
			return "{\"rst\":\"-12\"}";
		}
		Map<String, Object> item = roleItem(role);
		item.put("is_collection", findCollection(req.p("usrid"), "2", "zyyid", req.p("zyyid")) != null ? "1" : "0");
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		data.add(item);
		return list(data);
	}

	/** Changes a role's fields (title, cont, jyx_fengmian, type); only the crew's owner may. */
	static String editRole(StubServer.Req req) {
		Map<String, Object> role = StubServer.table("zhaoyanyuan").get(String.valueOf(req.p("zyyid")));
		Map<String, Object> crew = role == null ? null : StubServer.table("juzu").get(String.valueOf(role.get("jzid")));
		if (caller(req) == null) {
			return denied();
		}
		if (crew == null || !req.p("usrid").equals(String.valueOf(crew.get("usrid")))) {
			return "{\"rst\":\"-16\"}";
		}
		for (String k : new String[] { "title", "cont", "jyx_fengmian", "type" }) {
			if (req.p(k) != null) {
				role.put(k, req.p(k));
			}
		}
		return "{\"rst\":\"0\"}";
	}
}
