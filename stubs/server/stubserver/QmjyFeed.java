/*
 * Stand-in back-end (see StubServer): the main app's 17show feed. Lists the videos of table "video"
 * (hot, new, and the paged list with keyword search) with the banner's ads of table "ads", and likes/unlikes
 * a video for a signed-in user. ads/tj adds an ad (no screen of the app does; the start command's data does).
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class QmjyFeed {

	static void register() {
		StubServer.route("17show/tjsplb", QmjyFeed::list);
		StubServer.route("17show/dz", QmjyFeed::like);
		StubServer.route("17show/qxdz", QmjyFeed::unlike);
		StubServer.route("ads/tj", QmjyFeed::addAd);
	}

	/** A user row as the beans read it ("info"): without login data. */
	static Map<String, Object> info(Object usrid) {
		Map<String, Object> row = StubServer.table("user").get(String.valueOf(usrid));
		if (row == null) {
			return null;
		}
		Map<String, Object> info = new LinkedHashMap<String, Object>(row);
		info.remove("pwd");
		info.remove("mob");
		return info;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> likes(Map<String, Object> video) {
		Object list = video.get("dianzan");
		if (!(list instanceof List)) {
			list = new ArrayList<Map<String, Object>>();
			video.put("dianzan", list);
		}
		return (List<Map<String, Object>>) list;
	}

	/** A video row with its uploader and the likers filled in. */
	static Map<String, Object> out(Map<String, Object> video) {
		Map<String, Object> o = new LinkedHashMap<String, Object>(video);
		Map<String, Object> user = info(video.get("usrid"));
		if (user != null) {
			o.put("info", user);
		}
		List<Map<String, Object>> zan = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> z : likes(video)) {
			Map<String, Object> c = new LinkedHashMap<String, Object>(z);
			c.put("info", info(z.get("usrid")));
			zan.add(c);
		}
		o.put("dianzan", zan);
		return o;
	}

	/** Whether a field holds the key, as stored or Base64-decoded. */
	private static boolean holds(Object value, String key) {
		String s = value == null ? "" : value.toString();
		try {
			s += "\n" + new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			// not Base64
		}
		return s.contains(key);
	}

	private static int num(Object o) {
		return o == null ? 0 : Integer.parseInt(o.toString());
	}

	@SuppressWarnings("unchecked")
	private static String list(StubServer.Req req) {
		Map<String, Map<String, Object>> videos = StubServer.table("video");
		List<Map<String, Object>> rows;
		synchronized (videos) {
			rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> v : videos.values()) {
				rows.add(out(v));
			}
		}
		// newest first; "hot" by number of likes
		rows.sort((a, b) -> num(b.get("id")) - num(a.get("id")));
		if ("hot".equals(req.p("type"))) {
			rows.sort((a, b) -> likes(b).size() - likes(a).size());
		}
		String key = req.p("s_key");
		if (key != null && !key.isEmpty()) {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> v : rows) {
				String type = req.p("s_type");
				Object field;
				if ("name".equals(type)) {
					Map<String, Object> info = (Map<String, Object>) v.get("info");
					field = info == null ? null : info.get("xingming");
				} else {
					field = v.get("juzu".equals(type) ? "juzu" : "biaoti");
				}
				if (holds(field, key)) {
					found.add(v);
				}
			}
			rows = found;
		}
		if (req.p("page") != null) {
			int pcnt = req.p("pcnt") == null || req.p("pcnt").isEmpty() ? 20 : Integer.parseInt(req.p("pcnt"));
			int from = Math.min(rows.size(), (Math.max(1, Integer.parseInt(req.p("page"))) - 1) * pcnt);
			rows = rows.subList(from, Math.min(rows.size(), from + pcnt));
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("rst", "0");
		reply.put("data", rows);
		reply.put("ads", new ArrayList<Object>(StubServer.table("ads").values()));
		return StubServer.json(reply);
	}

	/** An ad as AdsBean reads it: its title, and its uploaded picture pic1 kept, the URL Base64 in pic1_lj. */
	private static String addAd(StubServer.Req req) {
		String aid = StubServer.nextId("ads");
		Map<String, Object> ad = new LinkedHashMap<String, Object>();
		ad.put("aid", Integer.parseInt(aid));
		ad.put("title", req.p("title"));
		ad.put("pic1_lj", StubServer.b64(StubServer.keepFile(req.fileNames.get("pic1"), req.files.get("pic1"))));
		StubServer.table("ads").put(aid, ad);
		return "{\"rst\":\"0\",\"aid\":\"" + aid + "\"}";
	}

	private static String like(StubServer.Req req) {
		return toggle(req, true);
	}

	private static String unlike(StubServer.Req req) {
		return toggle(req, false);
	}

	private static String toggle(StubServer.Req req, boolean like) {
		Map<String, Object> reply = new HashMap<String, Object>();
		Map<String, Object> user = QmjyAccount.authorised(req);
		Map<String, Map<String, Object>> videos = StubServer.table("video");
		synchronized (videos) {
			Map<String, Object> video = req.p("id") == null ? null : videos.get(req.p("id"));
			if (user == null) {
				reply.put("rst", "-7");
			} else if (video == null) {
				reply.put("rst", "-12");
			} else {
				List<Map<String, Object>> zan = likes(video);
				zan.removeIf(z -> req.p("usrid").equals(String.valueOf(z.get("usrid"))));
				if (like) {
					Map<String, Object> z = new LinkedHashMap<String, Object>();
					z.put("dzid", StubServer.nextId("dianzan"));
					z.put("usrid", req.p("usrid"));
					z.put("id", req.p("id"));
					z.put("fabu_sj", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					zan.add(z);
					reply.put("dzid", z.get("dzid"));
				}
				reply.put("rst", "0");
			}
		}
		return StubServer.json(reply);
	}
}
