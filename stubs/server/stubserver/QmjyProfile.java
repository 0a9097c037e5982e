/*
 * Stand-in back-end (see StubServer): the main app's own profile. user/getinfo answers one's own user
 * row with its life photos and education entries (another user's profile stays with the find area);
 * user/chginfo keeps life photos and the ID card photo and deletes a life photo or the front photo
 * (other changes stay with the accounts area); jiaoyu/tj, xg and sc add, change and delete education
 * entries. Registered after the accounts and find areas.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class QmjyProfile {
	static void register() {
		StubServer.Handler otherInfo = StubServer.handler("user/getinfo");
		StubServer.route("user/getinfo", req -> req.p("usr") != null ? otherInfo.handle(req) : getinfo(req));
		StubServer.Handler otherChange = StubServer.handler("user/chginfo");
		StubServer.route("user/chginfo", req -> photos(req) ? photo(req) : otherChange.handle(req));
		StubServer.route("jiaoyu/tj", QmjyProfile::addJiaoyu);
		StubServer.route("jiaoyu/xg", QmjyProfile::editJiaoyu);
		StubServer.route("jiaoyu/sc", QmjyProfile::deleteJiaoyu);
	}

	private static boolean photos(StubServer.Req req) {
		return req.files.containsKey("shenghuo") || req.files.containsKey("shenzheng")
				|| req.params.containsKey("scshenghuo") || req.params.containsKey("sczhengmian");
	}

	private static String rst(String code) {
		return "{\"rst\":\"" + code + "\"}";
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
		Map<String, Object> row = QmjyAccount.authorised(req);
		return row == null ? rst("-7") : reply(row, new LinkedHashMap<String, Object>());
	}

	static synchronized String photo(StubServer.Req req) {
		Map<String, Object> row = QmjyAccount.authorised(req);
		if (row == null) {
			return rst("-7");
		}
		Map<String, Object> extra = new LinkedHashMap<String, Object>();
		if (req.params.containsKey("scshenghuo")) {
			lifePhotos(row).removeIf(pic -> pic.get("pid").equals(req.p("scshenghuo")));
		}
		if (req.params.containsKey("sczhengmian")) {
			row.remove("zhengmian_lj");
		}
		if (req.files.containsKey("shenzheng")) {
			row.put("shenzheng_lj", StubServer.keepFile(req.fileNames.get("shenzheng"), req.files.get("shenzheng")));
		}
		if (req.files.containsKey("shenghuo")) {
			Map<String, Object> pic = new LinkedHashMap<String, Object>();
			pic.put("pid", StubServer.nextId("shenghuo"));
			pic.put("url", StubServer.keepFile(req.fileNames.get("shenghuo"), req.files.get("shenghuo")));
			lifePhotos(row).add(pic);
			extra.put("pid", pic.get("pid"));
		}
		return reply(row, extra);
	}

	private static void putJiaoyu(Map<String, Object> e, StubServer.Req req) {
		for (String k : new String[] { "xuexiaoming", "xueli", "rxsj", "bysj" }) {
			e.put(k, req.p(k));
		}
	}

	static synchronized String addJiaoyu(StubServer.Req req) {
		Map<String, Object> row = QmjyAccount.authorised(req);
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
		Map<String, Object> row = QmjyAccount.authorised(req);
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
