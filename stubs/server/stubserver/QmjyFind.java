/*
 * Stand-in back-end (see StubServer): the main app's find-people and find-work calls (actors by identity,
 * stars and look-alikes); profiles are QmjyProfile's, crews, casting calls and collections QmjyCrew's.
 * Tables: "user" (by usrid), "mingxing" stars (by mxid), "collection" (by scid).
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
}
