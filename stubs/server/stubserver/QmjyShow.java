/*
 * Stand-in back-end (see StubServer): the main app's 17show calls of a video's page, competitions,
 * categories, search and entering a crew's role. Videos live in table "video" (RecommendBean's
 * fields, with its "dianzan" and "pinglun" lists inside the row), works in "zuopin" (their page and
 * directors' comments are answered here too); users in table "user".
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class QmjyShow {

	static void register() {
		StubServer.route("17show/spxq", r -> {
			Map<String, Object> v = shownVideo(r);
			List<Object> data = new ArrayList<Object>();
			if (v != null) {
				data.add(shown(v));
			}
			return list(data);
		});
		StubServer.route("17show/tjpl", r -> {
			Map<String, Object> v = StubServer.table("video").get(r.p("id"));
			if (QmjyAccount.authorised(r) == null || v == null) {
				return rst("-7");
			}
			if (r.p("cont") == null || r.p("cont").isEmpty()) {
				return rst("-8");
			}
			String plid = StubServer.nextId("pinglun");
			Map<String, Object> c = new LinkedHashMap<String, Object>();
			c.put("id", Integer.valueOf(plid));
			c.put("plid", Integer.valueOf(plid));
			c.put("usrid", Integer.valueOf(r.p("usrid")));
			c.put("cont", r.p("cont"));
			c.put("lastupdate", now());
			synchronized (v) {
				rows(v, "pinglun").add(c);
			}
			return "{\"rst\":\"0\",\"plid\":\"" + plid + "\"}";
		});
		StubServer.route("17show/scpl", r -> {
			Map<String, Object> v = StubServer.table("video").get(r.p("id"));
			if (QmjyAccount.authorised(r) == null || v == null) {
				return rst("-7");
			}
			synchronized (v) {
				for (Iterator<Map<String, Object>> it = rows(v, "pinglun").iterator(); it.hasNext();) {
					Map<String, Object> c = it.next();
					if (String.valueOf(c.get("plid")).equals(r.p("plid"))) {
						if (!String.valueOf(c.get("usrid")).equals(r.p("usrid"))) {
							return rst("-7");
						}
						it.remove();
						return rst("0");
					}
				}
			}
			return rst("-12");
		});
		StubServer.route("17show/jb", r -> {
			if (QmjyAccount.authorised(r) == null) {
				return rst("-7");
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("usrid", r.p("usrid"));
			row.put("plid", r.p("id"));
			row.put("cont", r.p("cont"));
			row.put("pic", r.files.containsKey("pic") ? StubServer.keepFile(r.fileNames.get("pic"), r.files.get("pic")) : r.p("pic"));
			StubServer.table("jubao").put(StubServer.nextId("jubao"), row);
			return rst("0");
		});
		StubServer.route("17show/dypl", r -> {
			Map<String, Object> v = shownVideo(r);
			if (QmjyAccount.authorised(r) == null || v == null) {
				return rst("-7");
			}
			v.put("dp_content", r.p("content"));
			return rst("0");
		});
		StubServer.route("17show/dashang", r -> {
			Map<String, Object> me = QmjyAccount.authorised(r);
			Map<String, Object> to = StubServer.table("user").get(r.p("b_usrid"));
			Map<String, Object> v = StubServer.table("video").get(r.p("id"));
			if (me == null || to == null || v == null) {
				return rst("-7");
			}
			int amount = Integer.parseInt(r.p("change_amount"));
			synchronized (StubServer.class) {
				int have = number(me.get("ybn_money"));
				if (have < amount) {
					return rst("-120");
				}
				me.put("ybn_money", String.valueOf(have - amount));
				to.put("ybn_money", String.valueOf(number(to.get("ybn_money")) + amount));
				v.put("dashang_count", String.valueOf(number(v.get("dashang_count")) + amount));
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("usrid", r.p("usrid"));
			row.put("b_usrid", r.p("b_usrid"));
			row.put("id", r.p("id"));
			row.put("change_amount", r.p("change_amount"));
			row.put("leixing", r.p("leixing"));
			row.put("fabu_sj", now());
			StubServer.table("dashang").put(StubServer.nextId("dashang"), row);
			return rst("0");
		});
		StubServer.route("17show/flsplb", r -> list(videos("flid", r.p("flid"))));
		StubServer.route("17show/xxsplb", r -> {
			List<Object> all = videos("xxid", r.p("xxid"));
			int size = r.p("pcnt") == null || r.p("pcnt").isEmpty() ? 10 : Integer.parseInt(r.p("pcnt"));
			int from = Math.max(0, Integer.parseInt(r.p("page")) - 1) * size;
			return list(new ArrayList<Object>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
		});
		StubServer.route("17show/search", r -> {
			String key = text(r.p("cont"));
			List<Object> hits = new ArrayList<Object>();
			for (Map<String, Object> v : StubServer.table("video").values()) {
				if (!key.isEmpty() && text((String) v.get("biaoti")).contains(key)) {
					hits.add(shown(v));
				}
			}
			int size = Integer.parseInt(r.p("pcnt"));
			int from = Integer.parseInt(r.p("page")) * size;
			return list(new ArrayList<Object>(hits.subList(Math.min(from, hits.size()), Math.min(from + size, hits.size()))));
		});
		StubServer.route("17show/tjjyx", r -> {
			if (QmjyAccount.authorised(r) == null) {
				return rst("-7");
			}
			if (!r.files.containsKey("jyx_fengmian") || r.files.get("jyx_fengmian").length == 0) {
				return rst("-9");
			}
			String id = StubServer.nextId("jingyanxiu");
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("jyid", id);
			row.put("usrid", r.p("usrid"));
			row.put("title", r.p("title"));
			row.put("cont", r.p("cont"));
			row.put("jzid", r.p("jzid") == null ? "" : r.p("jzid"));
			row.put("jyx_fengmian", StubServer.b64(StubServer.keepFile("jyx_" + id + ".jpg", r.files.get("jyx_fengmian"))));
			row.put("fabu_sj", now());
			StubServer.table("jingyanxiu").put(id, row);
			return rst("0");
		});
		StubServer.route("17show/jyxxq", r -> {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			if (r.p("jyid") != null) {
				Map<String, Object> j = StubServer.table("jingyanxiu").get(r.p("jyid"));
				if (j == null) {
					return rst("-12");
				}
				item.putAll(j);
			} else {
				Map<String, Object> role = StubServer.table("zhaoyanyuan").get(r.p("zyyid"));
				if (role == null) {
					return rst("-12");
				}
				item.putAll(role);
			}
			Map<String, Object> crew = StubServer.table("juzu").get(String.valueOf(item.get("jzid")));
			item.put("juzu", crew == null ? new HashMap<String, Object>() : crew);
			List<Object> data = new ArrayList<Object>();
			data.add(item);
			return list(data);
		});
	}

	/**
	 * The video a video page names: the works page asks the api.php server, whose videos are the works
	 * ("zuopin"); the 17show page asks ybnapi.php, whose videos are the 17show ones ("video").
	 */
	private static Map<String, Object> shownVideo(StubServer.Req r) {
		return StubServer.table(r.path.endsWith("/api.php") ? "zuopin" : "video").get(r.p("id"));
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> rows(Map<String, Object> v, String key) {
		Object l = v.get(key);
		if (l == null) {
			l = new ArrayList<Map<String, Object>>();
			v.put(key, l);
		}
		return (List<Map<String, Object>>) l;
	}

	/** A video as the client reads it: its likes and comments with their users' names and avatars. */
	private static Map<String, Object> shown(Map<String, Object> v) {
		synchronized (v) {
			Map<String, Object> out = new LinkedHashMap<String, Object>(v);
			out.put("info", info(v.get("usrid")));
			List<Object> zan = new ArrayList<Object>();
			for (Map<String, Object> z : rows(v, "dianzan")) {
				Map<String, Object> o = new LinkedHashMap<String, Object>(z);
				o.put("info", info(z.get("usrid")));
				zan.add(o);
			}
			out.put("dianzan", zan);
			List<Object> pl = new ArrayList<Object>();
			for (Map<String, Object> c : rows(v, "pinglun")) {
				Map<String, Object> o = new LinkedHashMap<String, Object>(c);
				o.put("info", info(c.get("usrid")));
				pl.add(o);
			}
			out.put("pinglun", pl);
			return out;
		}
	}

	private static Map<String, Object> info(Object usrid) {
		Map<String, Object> u = StubServer.table("user").get(String.valueOf(usrid));
		Map<String, Object> i = new LinkedHashMap<String, Object>();
		if (u != null) {
			for (String k : new String[] { "usrid", "xingming", "touxiang_lj", "xingbie" }) {
				if (u.get(k) != null) {
					i.put(k, u.get(k));
				}
			}
		}
		return i;
	}

	private static List<Object> videos(String key, String value) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> v : StubServer.table("video").values()) {
			if (value != null && value.equals(String.valueOf(v.get(key)))) {
				out.add(shown(v));
			}
		}
		return out;
	}

	private static String list(List<Object> data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("rst", "0");
		m.put("data", data);
		return StubServer.json(m);
	}

	private static String rst(String code) {
		return "{\"rst\":\"" + code + "\"}";
	}

	private static int number(Object o) {
		return o == null || String.valueOf(o).isEmpty() ? 0 : (int) Double.parseDouble(String.valueOf(o));
	}

	private static String text(String b64) {
		return b64 == null ? "" : new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
