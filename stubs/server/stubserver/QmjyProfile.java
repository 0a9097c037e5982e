/*
 * Stand-in back-end (see StubServer): the main app's own profile. user/getinfo answers one's own user
 * row with its life photos and education entries; user/chginfo keeps the photos sent (avatar, front
 * photo, ID card, life photos), deletes a life photo or the front photo and stores the other fields;
 * jiaoyu/tj, xg and sc add, change and delete education entries. Where an area registered before
 * answers user/getinfo or user/chginfo, it keeps another user's profile and the plain field changes.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class QmjyProfile {
	static void register() {
		// one's own profile is answered here, another user's ("usr") by the area registered before, if any
		StubServer.Handler otherInfo = StubServer.handler("user/getinfo");
		StubServer.route("user/getinfo", req -> otherInfo != null && req.p("usr") != null ? otherInfo.handle(req) : getinfo(req));
		// life photos, the ID card and deletions are handled here, every other change by the area
		// registered before, if any
		StubServer.Handler other = StubServer.handler("user/chginfo");
		StubServer.route("user/chginfo", req -> other != null && !photos(req) ? other.handle(req) : chginfo(req));
		StubServer.route("jiaoyu/tj", QmjyProfile::addJiaoyu);
		StubServer.route("jiaoyu/xg", QmjyProfile::editJiaoyu);
		StubServer.route("jiaoyu/sc", QmjyProfile::deleteJiaoyu);
	}

	private static boolean photos(StubServer.Req req) {
		return req.files.containsKey("shenghuo") || req.files.containsKey("shenzheng")
				|| req.params.containsKey("scshenghuo") || req.params.containsKey("sczhengmian");
	}

	private static Map<String, Object> authorised(StubServer.Req req) {
		Map<String, Object> row = StubServer.table("user").get(req.p("usrid"));
		return row != null && String.valueOf(row.get("auid")).equals(req.p("auid")) ? row : null;
	}

	private static String rst(String code) {
		return "{\"rst\":\"" + code + "\"}";
	}

	private static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> lifePhotos(Map<String, Object> row) {
		return (List<Map<String, Object>>) row.computeIfAbsent("shenghuo", k -> new ArrayList<Map<String, Object>>());
	}

	/**
	 * The user row as UserBean reads it, without the password; education dates with "/", and no
	 * education as one empty entry, the form the profile screen tests.
	 */
	private static String reply(Map<String, Object> row, Map<String, Object> extra) {
		Map<String, Object> out = new LinkedHashMap<String, Object>(row);
		out.remove("pwd");
		out.put("rst", "0");
		lifePhotos(out);
		List<Map<String, Object>> jiaoyu = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> e : StubServer.table("jiaoyu").values()) {
			if (e.get("usrid").equals(row.get("usrid"))) {
				Map<String, Object> j = new LinkedHashMap<String, Object>(e);
				j.put("rxsj", String.valueOf(e.get("rxsj")).replace('-', '/'));
				j.put("bysj", String.valueOf(e.get("bysj")).replace('-', '/'));
				jiaoyu.add(j);
			}
		}
		if (jiaoyu.isEmpty()) {
			jiaoyu.add(new LinkedHashMap<String, Object>());
		}
		out.put("jiaoyu", jiaoyu);
		out.putAll(extra);
		return StubServer.json(out);
	}

	static synchronized String getinfo(StubServer.Req req) {
		Map<String, Object> self = authorised(req);
		if (self == null) {
			return rst("-7");
		}
		Map<String, Object> row = req.p("usr") == null ? self : StubServer.table("user").get(req.p("usr"));
		return row == null ? rst("-15") : reply(row, new LinkedHashMap<String, Object>());
	}

	static synchronized String chginfo(StubServer.Req req) {
		Map<String, Object> row = authorised(req);
		if (row == null) {
			return rst("-7");
		}
		Map<String, Object> extra = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, String> p : req.params.entrySet()) {
			String k = p.getKey();
			if (k.equals("scshenghuo")) {
				lifePhotos(row).removeIf(pic -> pic.get("pid").equals(p.getValue()));
			} else if (k.equals("sczhengmian")) {
				row.remove("zhengmian_lj");
			} else if (!k.matches("a|btn|app|usrid|auid|hash|usr")) {
				row.put(k, k.equals("xingbie") ? (Object) Integer.valueOf(p.getValue()) : p.getValue());
			}
		}
		for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
			String url = StubServer.keepFile(req.fileNames.get(f.getKey()), f.getValue());
			if (f.getKey().equals("shenghuo")) {
				Map<String, Object> pic = new LinkedHashMap<String, Object>();
				pic.put("pid", StubServer.nextId("shenghuo"));
				pic.put("url", url);
				lifePhotos(row).add(pic);
				extra.put("pid", pic.get("pid"));
			} else if (f.getKey().equals("shenzheng")) {
				row.put("shenzheng_lj", url);
			} else {
				row.put(f.getKey() + "_lj", b64(url));
			}
		}
		return reply(row, extra);
	}

	private static void putJiaoyu(Map<String, Object> e, StubServer.Req req) {
		for (String k : new String[] { "xuexiaoming", "xueli", "rxsj", "bysj" }) {
			e.put(k, req.p(k));
		}
	}

	static synchronized String addJiaoyu(StubServer.Req req) {
		Map<String, Object> row = authorised(req);
		if (row == null) {
			return rst("-7");
		}
		Map<String, Object> e = new LinkedHashMap<String, Object>();
		e.put("jyid", StubServer.nextId("jiaoyu"));
		e.put("usrid", row.get("usrid"));
		putJiaoyu(e, req);
		StubServer.table("jiaoyu").put((String) e.get("jyid"), e);
		return "{\"rst\":\"0\",\"jyid\":\"" + e.get("jyid") + "\"}";
	}

	/** The entry named by jyid when it is the user's own, else null. */
	private static Map<String, Object> ownEntry(StubServer.Req req) {
		Map<String, Object> row = authorised(req);
		Map<String, Object> e = StubServer.table("jiaoyu").get(req.p("jyid"));
		return row != null && e != null && e.get("usrid").equals(row.get("usrid")) ? e : null;
	}

	static synchronized String editJiaoyu(StubServer.Req req) {
		Map<String, Object> e = ownEntry(req);
		if (e == null) {
			return rst("-16");
		}
		putJiaoyu(e, req);
		return rst("0");
	}

	static synchronized String deleteJiaoyu(StubServer.Req req) {
		if (ownEntry(req) == null) {
			return rst("-16");
		}
		StubServer.table("jiaoyu").remove(req.p("jyid"));
		return rst("0");
	}
}
