/*
 * Stand-in back-end (see StubServer): the main app's account book. The flower balance is the user
 * row's "ybn_money" (given by user/getinfo, see QmjyProfile); user/dslb lists the rewards
 * ("dashang" rows) given or received; baoming/shtglb lists my sign-ups ("baoming", type "2"
 * unconfirmed, "1" confirmed); collection/sclb lists collected users (type 1) and crews (type 2).
 * Payments: signatures_url.php (Alipay) and WechatPay.php keep an order ("payorder") and answer it
 * signed; notify_url.php is the pay provider's notice that an order was paid: a flower purchase
 * (p_type mh) adds 100 flowers a yuan to the balance, a sign-up fee (bm) confirms the sign-up.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class QmjyAccountBook {
	private static final String EMPTY = "{\"rst\":\"0\",\"data\":[{}]}";
	/** The sign-up fee (yuan) of a sign-up that names none. */
	private static final String SIGN_UP_FEE = "10";

	static void register() {
		StubServer.route("user/dslb", QmjyAccountBook::rewards);
		StubServer.route("baoming/shtglb", QmjyAccountBook::signUps);
		StubServer.route("collection/sclb", QmjyAccountBook::collections);
		StubServer.route("/signatures_url.php", r -> {
			Map<String, Object> order = order(r);
			StringBuilder s = new StringBuilder();
			for (String k : new String[] { "partner", "seller_id", "out_trade_no", "subject", "body", "total_fee", "notify_url",
					"service", "payment_type", "_input_charset", "it_b_pay" }) {
				s.append(s.length() == 0 ? "" : "&").append(k).append("=\"")
						.append("out_trade_no".equals(k) ? order.get("id") : r.p(k)).append('"');
			}
			// The sign here is a keyless Base64 SHA-256 digest of the order string, unlike Alipay,
			// where sign_type RSA means an RSA signature over that string made with the merchant's
			// private key.
			return s + "&sign=\"" + sign(s.toString()) + "\"&sign_type=\"RSA\"";
		});
		StubServer.route("/WechatPay.php", r -> {
			Map<String, Object> order = order(r);
			Map<String, Object> out = new LinkedHashMap<String, Object>();
			out.put("appid", "YOUR_WECHAT_APP_ID");
			out.put("partnerid", "stand-in");
			out.put("prepayid", "wx" + order.get("id"));
			out.put("noncestr", sign(String.valueOf(System.nanoTime())).substring(0, 16));
			out.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			out.put("package", "Sign=WXPay");
			// The sign is a keyless SHA-256 digest of the map's toString, unlike WeChat Pay, where
			// the app's pay request is signed over its sorted key=value parameters with the
			// merchant's API key.
			out.put("sign", sign(out.toString()));
			return StubServer.json(out);
		});
		StubServer.route("/notify_url.php", r -> {
			Map<String, Object> order = StubServer.table("payorder").get(r.p("out_trade_no"));
			// Alipay's payment notices carry a sign that is meant to be verified with Alipay's
			// public key, while this stub reads only out_trade_no and trade_status and checks no
			// sign.
			if (order == null || !"TRADE_SUCCESS".equals(r.p("trade_status"))) {
				return "fail";
			}
			synchronized (StubServer.class) {
				if (!"1".equals(order.get("paid"))) {
					order.put("paid", "1");
					if ("mh".equals(order.get("p_type"))) {
						Map<String, Object> u = StubServer.table("user").get(order.get("usrid"));
						int flowers = (int) Math.round(Double.parseDouble((String) order.get("total_fee")) * 100);
						u.put("ybn_money", String.valueOf(number(u.get("ybn_money")) + flowers));
					} else {
						StubServer.table("baoming").get(order.get("b_id")).put("type", "1");
					}
				}
			}
			return "success";
		});
	}

	private static String rst(String code) {
		return "{\"rst\":\"" + code + "\"}";
	}

	private static String list(List<Object> data, String empty) {
		if (data.isEmpty()) {
			return empty;
		}
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("rst", "0");
		out.put("data", data);
		return StubServer.json(out);
	}

	/** One page (1-based) of pcnt items; no pcnt: all. */
	private static List<Object> page(List<Object> all, String page, String pcnt) {
		if (pcnt == null || pcnt.isEmpty()) {
			return all;
		}
		int size = Integer.parseInt(pcnt);
		int from = Math.min(all.size(), (page == null ? 0 : Integer.parseInt(page) - 1) * size);
		return new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)));
	}

	private static String plain(Object b64) {
		return b64 == null ? "" : new String(Base64.getDecoder().decode(String.valueOf(b64)), StandardCharsets.UTF_8);
	}

	private static int number(Object o) {
		return o == null || String.valueOf(o).isEmpty() ? 0 : Integer.parseInt(String.valueOf(o));
	}

	/** type 1: rewards I gave, with the receiver; type 2: rewards I received, with the giver. Newest first. */
	private static synchronized String rewards(StubServer.Req r) {
		if (QmjyAccount.authorised(r) == null) {
			return rst("-7");
		}
		boolean given = "1".equals(r.p("type"));
		List<Object> all = new ArrayList<Object>();
		for (Map<String, Object> d : StubServer.table("dashang").values()) {
			if (r.p("usrid").equals(d.get(given ? "usrid" : "b_usrid"))) {
				Map<String, Object> other = StubServer.table("user").get(d.get(given ? "b_usrid" : "usrid"));
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("usrid", other.get("usrid"));
				item.put("touxiang_lj", plain(other.get("touxiang_lj")));
				item.put("xingming", plain(other.get("xingming")));
				item.put("change_amount", d.get("change_amount"));
				item.put("insert_time", d.get("fabu_sj"));
				all.add(0, item);
			}
		}
		return list(page(all, r.p("page"), r.p("pcnt")), EMPTY);
	}

	private static synchronized String signUps(StubServer.Req r) {
		if (QmjyAccount.authorised(r) == null) {
			return rst("-7");
		}
		List<Object> all = new ArrayList<Object>();
		for (Map<String, Object> b : StubServer.table("baoming").values()) {
			if (r.p("usr").equals(b.get("usrid")) && r.p("type").equals(b.get("type"))) {
				Map<String, Object> item = new LinkedHashMap<String, Object>(b);
				item.put("jusename", plain(b.get("jusename")));
				item.putIfAbsent("money", SIGN_UP_FEE);
				all.add(item);
			}
		}
		return list(all, "{\"rst\":\"0\",\"data\":[]}");
	}

	/** type 1: collected users; type 2: collected crews. Ten a page. */
	private static synchronized String collections(StubServer.Req r) {
		if (QmjyAccount.authorised(r) == null) {
			return rst("-7");
		}
		boolean users = "1".equals(r.p("type"));
		List<Object> all = new ArrayList<Object>();
		for (Map<String, Object> c : StubServer.table("collection").values()) {
			if (!r.p("usrid").equals(c.get("usrid")) || !r.p("type").equals(c.get("type"))) {
				continue;
			}
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			if (users) {
				Map<String, Object> u = StubServer.table("user").get(c.get("sc_usrid"));
				if (u == null) {
					continue;
				}
				item.put("usrid", u.get("usrid"));
				item.put("xingming", plain(u.get("xingming")));
				item.put("yonghuming", plain(u.get("yonghuming")));
				item.put("zhengmian_lj", plain(u.get("zhengmian_lj")));
			} else {
				Map<String, Object> j = StubServer.table("juzu").get(c.get("juzuid"));
				if (j == null) {
					continue;
				}
				Map<String, Object> juzu = new LinkedHashMap<String, Object>();
				juzu.put("jzid", j.get("jzid"));
				juzu.put("title", plain(j.get("title")));
				juzu.put("pic1_lj", plain(j.get("pic1_lj")));
				juzu.put("dq_from", j.get("dq_from"));
				juzu.put("dq_to", j.get("dq_to"));
				item.put("juzu", juzu);
			}
			all.add(item);
		}
		return list(page(all, r.p("page"), "10"), "{\"rst\":\"0\",\"data\":[]}");
	}

	/** Keeps an order: what is bought (p_type mh flowers for usrid, bm a sign-up fee for b_id) and its price. */
	private static synchronized Map<String, Object> order(StubServer.Req r) {
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		o.put("id", StubServer.nextId("payorder"));
		for (String k : new String[] { "p_type", "usrid", "b_id", "total_fee" }) {
			o.put(k, r.p(k));
		}
		o.put("paid", "0");
		StubServer.table("payorder").put((String) o.get("id"), o);
		return o;
	}

	private static String sign(String text) throws Exception {
		byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(d);
	}
}
