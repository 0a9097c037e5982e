/*
 * Stand-in back-end (see StubServer): the main app's crews ("juzu"), their roles ("zhaoyanyuan"),
 * sign-ups ("baoming"), works ("zuopin"; their page and directors' comments: see QmjyShow), collections
 * ("collection": users, casting calls, crews), submissions to experience shows ("yaoyue_jyx") and resumes sent
 * to crews ("toudi").
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class QmjyCrew {
	private static final String OK = "{\"rst\":\"0\"}";
	private static final String EMPTY = "{\"rst\":\"0\",\"data\":[{}]}";
	private static final int PAGE = 10;
	private static final String[] CREW_FIELDS = { "title", "cont", "gongsi", "type", "didian", "male_one", "female_one",
			"daoyantext", "play_type", "jz_time", "dq_from", "dq_to" };
	private static final String[] ROLE_FIELDS = { "title", "cont", "juese", "xq_agegroup", "xiaozhuan", "beizhu", "zhuangtai",
			"jyx_fengmian", "type" };

	static void register() {
		StubServer.route("juzu/qblb", QmjyCrew::crewList);
		StubServer.route("juzu/tjjz", QmjyCrew::addCrew);
		StubServer.route("juzu/jzxq", r -> {
			Map<String, Object> crew = StubServer.table("juzu").get(r.p("jzid"));
			return crew == null ? "{\"rst\":\"-9\"}" : reply(list(crewOut(crew)));
		});
		StubServer.route("juzu/xgjz", QmjyCrew::editCrew);
		StubServer.route("zhaoyanyuan/tj", QmjyCrew::addRole);
		StubServer.route("zhaoyanyuan/xq", r -> {
			Map<String, Object> role = StubServer.table("zhaoyanyuan").get(r.p("zyyid"));
			if (role == null) {
				return "{\"rst\":\"-12\"}";
			}
			Map<String, Object> out = roleOut(role);
			out.put("is_collection", r.p("usrid") != null && QmjyFind.findCollection(r.p("usrid"), "2", "zyyid", r.p("zyyid")) != null ? "1" : "0");
			return reply(list(out));
		});
		StubServer.route("zhaoyanyuan/qblb", QmjyCrew::roles);
		StubServer.route("zhaoyanyuan/yxlb", QmjyCrew::roles);
		StubServer.route("zhaoyanyuan/xg", QmjyCrew::editRole);
		StubServer.route("zhaoyanyuan/sc", r -> {
			String denied = ownRole(r);
			if (denied != null) {
				return denied;
			}
			StubServer.table("zhaoyanyuan").remove(r.p("zyyid"));
			return OK;
		});
		StubServer.route("baoming/bm", QmjyCrew::signUp);
		StubServer.route("baoming/jueselb", r -> {
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> bm : StubServer.table("baoming").values()) {
				Map<String, Object> work = StubServer.table("zuopin").get(bm.get("sp_id"));
				if (work != null && String.valueOf(bm.get("juese_id")).equals(r.p("jsid"))) {
					out.add(work);
				}
			}
			return out.isEmpty() ? EMPTY : reply(out);
		});
		StubServer.route("collection/tjsc", r -> collect(r, true));
		StubServer.route("collection/qxsc", r -> collect(r, false));
		StubServer.route("my/splb", r -> QmjyAccount.authorised(r) == null ? "{\"rst\":\"-7\"}" : reply(page(works(r.p("usrid")), r.p("page"))));
		StubServer.route("17show/usrsplb", r -> reply(page(works(String.valueOf(r.p("usr"))), r.p("page"))));
		StubServer.route("my/zpjxq", r -> {
			Map<String, Object> work = StubServer.table("zuopin").get(r.p("id"));
			if (QmjyAccount.authorised(r) == null || work == null || !r.p("usrid").equals(String.valueOf(work.get("usrid")))) {
				return "{\"rst\":\"-16\"}";
			}
			Map<String, Object> out = new LinkedHashMap<String, Object>();
			out.put("rst", "0");
			out.put("data", work);
			return StubServer.json(out);
		});
		StubServer.route("my/sczpj", r -> {
			Map<String, Object> work = StubServer.table("zuopin").get(r.p("id"));
			if (QmjyAccount.authorised(r) == null || work == null || !r.p("usrid").equals(String.valueOf(work.get("usrid")))) {
				return "{\"rst\":\"-16\"}";
			}
			StubServer.table("zuopin").remove(r.p("id"));
			return OK;
		});
		StubServer.route("yaoyue_jyx/tjlb", r -> {
			if (QmjyAccount.authorised(r) == null) {
				return "{\"rst\":\"-7\"}";
			}
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> y : StubServer.table("yaoyue_jyx").values()) {
				if ((r.p("usr") != null && r.p("usr").equals(y.get("usr"))) || (r.p("usrcreator") != null && r.p("usrcreator").equals(y.get("usrcreator")))) {
					Map<String, Object> row = new LinkedHashMap<String, Object>(y);
					Map<String, Object> crew = StubServer.table("juzu").get(y.get("jzid"));
					Map<String, Object> role = StubServer.table("zhaoyanyuan").get(y.get("jyid"));
					row.put("info", info(y.get("usr")));
					row.put("juzu", crew == null ? null : Map.of("jzid", crew.get("jzid"), "title", crew.get("title")));
					row.put("jingyanxiu", role == null ? null : Map.of("jyid", role.get("zyyid"), "title", role.get("title")));
					out.add(row);
				}
			}
			out = page(out, r.p("page"));
			return out.isEmpty() ? EMPTY : reply(out);
		});
		StubServer.route("toudi/tjlb", r -> {
			if (QmjyAccount.authorised(r) == null) {
				return "{\"rst\":\"-7\"}";
			}
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> t : StubServer.table("toudi").values()) {
				if (String.valueOf(t.get("jzid")).equals(r.p("jzid")) && (r.p("zhonglei") == null || String.valueOf(t.get("zhonglei")).equals(r.p("zhonglei")))) {
					Map<String, Object> row = new LinkedHashMap<String, Object>(t);
					row.put("info", info(t.get("usr")));
					out.add(row);
				}
			}
			out = page(out, r.p("page"));
			return out.isEmpty() ? EMPTY : reply(out);
		});
		StubServer.route("toudi/xg", r -> {
			if (QmjyAccount.authorised(r) == null) {
				return "{\"rst\":\"-7\"}";
			}
			Map<String, Object> t = StubServer.table("toudi").get(r.p("tdid"));
			Map<String, Object> crew = t == null ? null : StubServer.table("juzu").get(t.get("jzid"));
			if (crew == null || !r.p("usrid").equals(crew.get("usrid"))) {
				return "{\"rst\":\"-16\"}";
			}
			t.put("zhuangtai", r.p("zhuangtai"));
			return OK;
		});
	}

	static List<Object> works(String usrid) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> w : StubServer.table("zuopin").values()) {
			if (usrid.equals(String.valueOf(w.get("usrid")))) {
				out.add(w);
			}
		}
		return out;
	}

	private static String reply(List<Object> data) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("rst", "0");
		out.put("data", data);
		return StubServer.json(out);
	}

	private static List<Object> list(Object o) {
		List<Object> l = new ArrayList<Object>();
		l.add(o);
		return l;
	}

	private static List<Object> page(List<Object> all, String page) {
		int p = page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
		return all.subList(Math.min(all.size(), (p - 1) * PAGE), Math.min(all.size(), p * PAGE));
	}

	private static String crewList(StubServer.Req r) {
		List<Object> out = new ArrayList<Object>();
		List<Map<String, Object>> crews = new ArrayList<Map<String, Object>>(StubServer.table("juzu").values());
		for (int i = crews.size() - 1; i >= 0; i--) {
			if (r.p("usr") == null || r.p("usr").equals(String.valueOf(crews.get(i).get("usrid")))) {
				out.add(crewOut(crews.get(i)));
			}
		}
		out = page(out, r.p("page"));
		return out.isEmpty() ? EMPTY : reply(out);
	}

	/** A crew as the beans read it: its roles and its sign-up count. */
	private static Map<String, Object> crewOut(Map<String, Object> crew) {
		Map<String, Object> out = new LinkedHashMap<String, Object>(crew);
		List<Object> roles = new ArrayList<Object>();
		int count = 0;
		for (Map<String, Object> role : StubServer.table("zhaoyanyuan").values()) {
			if (crew.get("jzid").equals(role.get("jzid"))) {
				roles.add(roleRow(role));
			}
		}
		for (Map<String, Object> bm : StubServer.table("baoming").values()) {
			if (crew.get("jzid").equals(bm.get("ju_id"))) {
				count++;
			}
		}
		out.put("zhaoyanyuan", roles);
		out.put("jingyanxiu", shows(crew));
		out.put("count", String.valueOf(count));
		return out;
	}

	/** The crew's experience shows: its roles marked type "1"; [{}] when there is none. */
	private static List<Object> shows(Map<String, Object> crew) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> role : StubServer.table("zhaoyanyuan").values()) {
			if (crew.get("jzid").equals(role.get("jzid")) && "1".equals(role.get("type"))) {
				Map<String, Object> show = new LinkedHashMap<String, Object>();
				show.put("jyid", role.get("zyyid"));
				show.put("zyyid", role.get("zyyid"));
				show.put("jzid", role.get("jzid"));
				show.put("title", role.get("title"));
				show.put("jyx_fengmian", role.get("jyx_fengmian"));
				out.add(show);
			}
		}
		if (out.isEmpty()) {
			out.add(new LinkedHashMap<String, Object>());
		}
		return out;
	}

	/** A user's public summary: id, avatar and name. */
	private static Map<String, Object> info(Object usrid) {
		Map<String, Object> u = StubServer.table("user").get(String.valueOf(usrid));
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		for (String k : new String[] { "usrid", "touxiang_lj", "xingming" }) {
			info.put(k, u == null ? null : u.get(k));
		}
		return info;
	}

	private static Map<String, Object> roleRow(Map<String, Object> role) {
		Map<String, Object> out = new LinkedHashMap<String, Object>(role);
		int n = 0;
		for (Map<String, Object> bm : StubServer.table("baoming").values()) {
			if (role.get("zyyid").equals(bm.get("juese_id"))) {
				n++;
			}
		}
		out.put("bmrs", String.valueOf(n));
		return out;
	}

	/** A role with its crew (FWBeanI, FWBeanIII) and the applications made to it. */
	private static Map<String, Object> roleOut(Map<String, Object> role) {
		Map<String, Object> out = roleRow(role);
		Map<String, Object> crew = StubServer.table("juzu").get(String.valueOf(role.get("jzid")));
		if (crew != null) {
			out.put("juzu", QmjyFind.scalars(crew));
			out.put("dq_from", crew.get("dq_from"));
			out.put("dq_to", crew.get("dq_to"));
		}
		List<Object> toudi = new ArrayList<Object>();
		for (Map<String, Object> t : StubServer.table("toudi").values()) {
			if (String.valueOf(role.get("zyyid")).equals(String.valueOf(t.get("zyyzrid")))) {
				toudi.add(t);
			}
		}
		out.put("toudi", toudi);
		return out;
	}

	/** Roles newest first: of one crew (jzid), or (search) those matching title, age group and sex. */
	private static String roles(StubServer.Req r) {
		String title = r.p("title") == null ? null : QmjyFind.b64(r.p("title"));
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> role : QmjyFind.newest("zhaoyanyuan")) {
			if ((r.p("jzid") != null && !r.p("jzid").equals(String.valueOf(role.get("jzid"))))
					|| (title != null && !QmjyFind.b64(role.get("title")).contains(title))
					|| (r.p("xq_agegroup") != null && !r.p("xq_agegroup").equals(role.get("xq_agegroup")))
					|| (r.p("juese") != null && !r.p("juese").equals(String.valueOf(role.get("juese"))))) {
				continue;
			}
			out.add(roleOut(role));
		}
		out = QmjyFind.page(out, r);
		return out.isEmpty() ? EMPTY : reply(out);
	}

	private static String addCrew(StubServer.Req r) {
		Map<String, Object> u = QmjyAccount.authorised(r);
		if (u == null) {
			return "{\"rst\":\"-7\"}";
		}
		if (r.p("title") == null || r.p("title").isEmpty() || r.p("js_id") == null || r.p("js_id").isEmpty()) {
			return "{\"rst\":\"-8\"}";
		}
		Map<String, Object> crew = new LinkedHashMap<String, Object>();
		String jzid = StubServer.nextId("juzu");
		crew.put("jzid", jzid);
		crew.put("usrid", r.p("usrid"));
		crew.put("jz_time", "0000-00-00");
		crew.put("renzheng", "1");
		crew.put("gs_renzheng", "0");
		for (String f : CREW_FIELDS) {
			if (r.p(f) != null) {
				crew.put(f, r.p(f));
			}
		}
		pictures(r, crew);
		for (String zyyid : r.p("js_id").split(",")) {
			Map<String, Object> role = StubServer.table("zhaoyanyuan").get(zyyid);
			if (role != null && r.p("usrid").equals(role.get("usrid"))) {
				role.put("jzid", jzid);
			}
		}
		StubServer.table("juzu").put(jzid, crew);
		return "{\"rst\":\"0\",\"jzid\":\"" + jzid + "\"}";
	}

	/** Uploaded pic1..pic3 are kept and their URLs stored Base64-encoded. */
	private static void pictures(StubServer.Req r, Map<String, Object> crew) {
		for (int i = 1; i <= 3; i++) {
			byte[] f = r.files.get("pic" + i);
			if (f != null) {
				crew.put("pic" + i + "_lj", StubServer.b64(StubServer.keepFile(r.fileNames.get("pic" + i), f)));
			}
			if ("2".equals(r.p("sc_pic" + i))) {
				crew.put("pic" + i + "_lj", "");
			}
		}
	}

	private static String editCrew(StubServer.Req r) {
		if (QmjyAccount.authorised(r) == null) {
			return "{\"rst\":\"-7\"}";
		}
		Map<String, Object> crew = StubServer.table("juzu").get(r.p("jzid"));
		if (crew == null || !r.p("usrid").equals(crew.get("usrid"))) {
			return "{\"rst\":\"-16\"}";
		}
		for (String f : CREW_FIELDS) {
			if (r.p(f) != null) {
				crew.put(f, r.p(f));
			}
		}
		pictures(r, crew);
		return OK;
	}

	private static String addRole(StubServer.Req r) {
		if (QmjyAccount.authorised(r) == null) {
			return "{\"rst\":\"-7\"}";
		}
		if (r.p("title") == null || r.p("title").isEmpty()) {
			return "{\"rst\":\"-8\"}";
		}
		String jzid = r.p("jzid") == null ? "0" : r.p("jzid");
		Map<String, Object> crew = StubServer.table("juzu").get(jzid);
		if (!"0".equals(jzid) && (crew == null || !r.p("usrid").equals(crew.get("usrid")))) {
			return "{\"rst\":\"-16\"}";
		}
		Map<String, Object> role = new LinkedHashMap<String, Object>();
		String zyyid = StubServer.nextId("zhaoyanyuan");
		role.put("zyyid", zyyid);
		role.put("usrid", r.p("usrid"));
		role.put("jzid", jzid);
		role.put("zhuangtai", "1");
		role.put("type", "0");
		role.put("nl_from", 0);
		role.put("nl_to", 0);
		for (String f : ROLE_FIELDS) {
			if (r.p(f) != null) {
				role.put(f, r.p(f));
			}
		}
		StubServer.table("zhaoyanyuan").put(zyyid, role);
		return "{\"rst\":\"0\",\"zyyid\":\"" + zyyid + "\",\"type\":\"" + role.get("type") + "\"}";
	}

	/** Null when the request's user owns the role (through its crew, or as its maker while it has none), else the error. */
	private static String ownRole(StubServer.Req r) {
		if (QmjyAccount.authorised(r) == null) {
			return "{\"rst\":\"-7\"}";
		}
		Map<String, Object> role = StubServer.table("zhaoyanyuan").get(r.p("zyyid"));
		Map<String, Object> crew = role == null ? null : StubServer.table("juzu").get(String.valueOf(role.get("jzid")));
		Object owner = crew != null ? crew.get("usrid") : role == null ? null : role.get("usrid");
		return r.p("usrid").equals(String.valueOf(owner)) ? null : "{\"rst\":\"-16\"}";
	}

	private static String editRole(StubServer.Req r) {
		String denied = ownRole(r);
		if (denied != null) {
			return denied;
		}
		Map<String, Object> role = StubServer.table("zhaoyanyuan").get(r.p("zyyid"));
		for (String f : ROLE_FIELDS) {
			if (r.p(f) != null) {
				role.put(f, r.p(f));
			}
		}
		return OK;
	}

	private static String signUp(StubServer.Req r) {
		if (QmjyAccount.authorised(r) == null) {
			return "{\"rst\":\"-7\"}";
		}
		Map<String, Object> role = StubServer.table("zhaoyanyuan").get(r.p("juese_id"));
		Map<String, Object> crew = StubServer.table("juzu").get(r.p("juid"));
		if (role == null || crew == null || !crew.get("jzid").equals(role.get("jzid"))) {
			return "{\"rst\":\"-9\"}";
		}
		if (!"1".equals(role.get("zhuangtai"))) {
			return "{\"rst\":\"-16\"}";
		}
		Map<String, Object> bm = new LinkedHashMap<String, Object>();
		String id = StubServer.nextId("baoming");
		bm.put("id", id);
		bm.put("usrid", r.p("usrid"));
		bm.put("ju_id", r.p("juid"));
		bm.put("juese_id", r.p("juese_id"));
		bm.put("sp_id", r.p("sp_id"));
		bm.put("juzu_pic", crew.get("pic1_lj"));
		bm.put("jusename", role.get("title"));
		bm.put("type", "2");
		StubServer.table("baoming").put(id, bm);
		return OK;
	}

	/** Collects (or uncollects) a user (type 1, sc_usrid), a casting call (type 2, zyyid) or a crew (type 2, juzuid). */
	private static String collect(StubServer.Req r, boolean add) {
		if (QmjyAccount.authorised(r) == null) {
			return "{\"rst\":\"-7\"}";
		}
		String field = !"2".equals(r.p("type")) ? "sc_usrid" : r.p("zyyid") != null ? "zyyid" : "juzuid";
		if ("juzuid".equals(field) && StubServer.table("juzu").get(r.p("juzuid")) == null) {
			return "{\"rst\":\"-9\"}";
		}
		Map<String, Map<String, Object>> t = StubServer.table("collection");
		Map<String, Object> old = QmjyFind.findCollection(r.p("usrid"), String.valueOf(r.p("type")), field, r.p(field));
		if (add && old == null) {
			Map<String, Object> c = new LinkedHashMap<String, Object>();
			String id = StubServer.nextId("collection");
			c.put("scid", id);
			c.put("usrid", r.p("usrid"));
			c.put("type", r.p("type"));
			c.put(field, r.p(field));
			t.put(id, c);
		} else if (!add && old != null) {
			t.values().remove(old);
		}
		return OK;
	}
}
