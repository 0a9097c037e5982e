/*
 * Stand-in back-end (see StubServer): the main app's profiles. user/getinfo answers one's own user row
 * (or, with "usr", another user's and whether the caller collected that user) with its life photos,
 * education entries and works ("shipin"); user/chginfo stores each field sent, keeps uploaded photos
 * (life photos, ID card, avatar, front photo) and the self-introduction video, and deletes a life
 * photo or the front photo; jiaoyu/tj, xg and sc add, change and delete education entries.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class QmjyProfile {
	static void register() {
		StubServer.route("user/getinfo", QmjyProfile::getinfo);
		StubServer.route("user/chginfo", QmjyProfile::chginfo);
		StubServer.route("jiaoyu/tj", QmjyProfile::addJiaoyu);
		StubServer.route("jiaoyu/xg", QmjyProfile::editJiaoyu);
		StubServer.route("jiaoyu/sc", QmjyProfile::deleteJiaoyu);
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
	 * education as one empty entry, the form the profile screen tests; works unless the row holds them.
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
		if (jiaoyu.isEmpty() && out.get("jiaoyu") == null) {
			jiaoyu.add(new LinkedHashMap<String, Object>());
		}
		if (!jiaoyu.isEmpty()) {
			out.put("jiaoyu", jiaoyu);
		}
		out.putIfAbsent("shipin", QmjyCrew.works(String.valueOf(row.get("usrid"))));
		out.putAll(extra);
		return StubServer.json(out);
	}

	/** One's own row, or with "usr" that user's row and is_collection. */
	static synchronized String getinfo(StubServer.Req req) {
		if (QmjyAccount.authorised(req) == null) {
			return rst("-7");
		}
		Map<String, Object> row = StubServer.table("user").get(req.p("usr") != null ? req.p("usr") : req.p("usrid"));
		if (row == null) {
			return rst("-13");
		}
		Map<String, Object> extra = new LinkedHashMap<String, Object>();
		if (req.p("usr") != null) {
			extra.put("is_collection", QmjyFind.findCollection(req.p("usrid"), "1", "sc_usrid", req.p("usr")) != null ? "1" : "0");
		}
		return reply(row, extra);
	}

	/**
	 * Stores each field sent (an identity, "shenfen", in the row that "sfid" names); a life photo joins the list (its pid answered), the ID card photo is kept
	 * under shenzheng_lj, the self-introduction video Base64 under jianjie_sp, any other file Base64
	 * under "<field>_lj".
	 */
	static synchronized String chginfo(StubServer.Req req) {
		Map<String, Object> row = QmjyAccount.authorised(req);
		if (row == null) {
			return rst("-7");
		}
		if (req.files.containsKey("jianjie_sp") && req.files.get("jianjie_sp").length == 0) {
			return rst("-9");
		}
		Map<String, Object> extra = new LinkedHashMap<String, Object>();
		if (req.params.containsKey("scshenghuo")) {
			lifePhotos(row).removeIf(pic -> pic.get("pid").equals(req.p("scshenghuo")));
		}
		if (req.params.containsKey("sczhengmian")) {
			row.remove("zhengmian_lj");
		}
		for (Map<String, Object> sf : QmjyFind.items(row.get("shenfen"))) {
			if (sf.get("sfid").equals(req.p("sfid"))) {
				sf.put("shenfen", req.p("shenfen"));
			}
		}
		for (Map.Entry<String, String> p : req.params.entrySet()) {
			String k = p.getKey();
			if (!k.matches("a|btn|app|usrid|auid|hash|usr|scshenghuo|sczhengmian|sfid|shenfen")) {
				row.put(k, k.equals("xingbie") ? (Object) Integer.valueOf(p.getValue()) : p.getValue());
			}
		}
		for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
			String k = f.getKey();
			String url = StubServer.keepFile(req.fileNames.getOrDefault(k, k), f.getValue());
			if (k.equals("shenghuo")) {
				Map<String, Object> pic = new LinkedHashMap<String, Object>();
				pic.put("pid", StubServer.nextId("shenghuo"));
				pic.put("url", url);
				lifePhotos(row).add(pic);
				extra.put("pid", pic.get("pid"));
			} else if (k.equals("shenzheng")) {
				row.put("shenzheng_lj", url);
			} else {
				row.put(k.equals("jianjie_sp") ? k : k + "_lj", StubServer.b64(url));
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
