/*
 * Stand-in back-end (see StubServer): the main app's video uploads. 17show/tjsp adds a 竞演秀 video to
 * table "video" (in RecommendBean's shape, listed by the feed), my/tjzpj adds one to the works table
 * "zuopin" (a self-introduction video goes with user/chginfo, see QmjyProfile).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

class QmjyUpload {
	static void register() {
		StubServer.route("17show/tjsp", req -> addVideo(req, "video"));
		StubServer.route("my/tjzpj", req -> addVideo(req, "zuopin"));
	}

	private static String addVideo(StubServer.Req req, String table) {
		Map<String, Object> u = QmjyAccount.authorised(req);
		if (u == null) {
			return "{\"rst\":\"-7\"}";
		}
		byte[] video = req.files.get("shipin");
		byte[] cover = req.files.get("fengmian");
		if (video == null || video.length == 0 || cover == null || cover.length == 0) {
			return "{\"rst\":\"-9\"}";
		}
		String id = StubServer.nextId(table);
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("usrid", Integer.parseInt(req.p("usrid")));
		info.put("xingming", u.get("xingming"));
		info.put("touxiang_lj", u.get("touxiang_lj"));
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("id", Integer.parseInt(id));
		row.put("usrid", Integer.parseInt(req.p("usrid")));
		row.put("biaoti", req.p("biaoti"));
		row.put("fabu_sj", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		row.put("shipin_lj", StubServer.b64(StubServer.keepFile(req.fileNames.getOrDefault("shipin", "shipin.mp4"), video)));
		row.put("fengmian_lj", StubServer.b64(StubServer.keepFile(req.fileNames.getOrDefault("fengmian", "fengmian.jpg"), cover)));
		row.put("shenhe_jg", "2");
		row.put("flid", req.p("flid") == null ? 0 : Integer.parseInt(req.p("flid")));
		row.put("xxid", req.p("xxid") == null ? 0 : Integer.parseInt(req.p("xxid")));
		row.put("info", info);
		row.put("dianzan", new ArrayList<Object>());
		row.put("pinglun", new ArrayList<Object>());
		StubServer.table(table).put(id, row);
		return "{\"rst\":\"0\",\"id\":\"" + id + "\"}";
	}
}
