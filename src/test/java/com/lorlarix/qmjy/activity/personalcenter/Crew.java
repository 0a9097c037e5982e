/*
 * Helper steps shared by the personalcenter tests. It creates user rows directly in the stub
 * server's user table and writes the preferences a login leaves. It builds crews and roles by
 * posting the same form requests the app sends, and starts screens of this package by simple name.
 * A user must exist before crew can use its usrid and auid, and login must run before starting a
 * screen that reads the stored user.
 */
package com.lorlarix.qmjy.activity.personalcenter;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer;

/** Shared steps of the crew tests: users, requests as the app sends them, and starting a screen. */
final class Crew {
	private Crew() {
	}

	/** Starts a screen of this package, looked up by name. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(String screen, Intent intent) {
		Class<T> c = null;
		try {
			// The unchecked cast trusts the caller's T; an unknown name fails the test with an
			// AssertionError.
			c = (Class<T>) Class.forName("com.lorlarix.qmjy.activity.personalcenter." + screen);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	static Intent intent(String screen) {
		// The component is set by name, so tests can target screens without class literals.
		return new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.lorlarix.qmjy.activity.personalcenter." + screen);
	}

	/** A user row as registration and the profile screens leave it; returns {usrid, auid}. */
	static String[] user(Map<String, Object> profile) {
		String usrid = StubServer.nextId("user");
		String auid = UUID.randomUUID().toString();
		// Copying the profile leaves the caller's map untouched, and usrid and auid overwrite any
		// values the profile carried.
		Map<String, Object> row = new LinkedHashMap<String, Object>(profile);
		row.put("usrid", usrid);
		row.put("auid", auid);
		// Keyed by usrid, which is how tests look rows up with table("user").get.
		StubServer.table("user").put(usrid, row);
		return new String[] { usrid, auid };
	}

	/** Writes what LoginActivity stores after a login. */
	static void login(String[] user, boolean director) {
		Context c = RuntimeEnvironment.getApplication();
		SharePreferenceUtil.setU_id(c, user[0]);
		SharePreferenceUtil.setU_oauth(c, user[1]);
		SharePreferenceUtil.setLogin(c, true);
		// The director flag is stored as 1 or 0.
		SharePreferenceUtil.setU_ISDAOYAN(c, director ? 1 : 0);
	}

	/** A crew with one role, made through the same requests as AddActorActivity and AddJuZuActivity; returns {jzid, zyyid}. */
	static String[] crew(String[] owner, String title) throws Exception {
		// The role is posted first with jzid "0" because no crew exists yet; the crew request then
		// links it by passing the returned zyyid as js_id.
		JSONObject role = post("zhaoyanyuan", "tj", "usrid", owner[0], "auid", owner[1], "jzid", "0",
				"title", TextUtil.CCEncodeBase64(title + "男主"), "cont", TextUtil.CCEncodeBase64("退伍军人"), "juese", "1");
		JSONObject crew = post("juzu", "tjjz", "usrid", owner[0], "auid", owner[1], "title", TextUtil.CCEncodeBase64(title),
				"gongsi", TextUtil.CCEncodeBase64("星河影业"), "type", TextUtil.CCEncodeBase64("网剧"), "didian", TextUtil.CCEncodeBase64("横店"),
				"cont", TextUtil.CCEncodeBase64("一个故事"), "dq_from", "2030-01-01", "dq_to", "2030-03-01", "js_id", role.getString("zyyid"));
		return new String[] { crew.getString("jzid"), role.getString("zyyid") };
	}

	static JSONObject post(String a, String btn, String... kv) throws Exception {
		// The fixed fields come first, then each key and value pair, with only the value
		// URL-encoded: "title", "a b" appends "&title=a+b". kv must have an even length, or kv[i +
		// 1] runs past the end.
		StringBuilder body = new StringBuilder("app=IT&a=" + a + "&btn=" + btn);
		for (int i = 0; i < kv.length; i += 2) {
			body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection con = (HttpURLConnection) new URL("http://api.example/ybnapi.php").openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = con.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		// HttpURLConnection throws on an error status here, which fails the calling test.
		try (InputStream in = con.getInputStream()) {
			in.transferTo(reply);
		}
		// The reply must be a JSON object; callers read ids such as zyyid and jzid from it.
		return new JSONObject(reply.toString("UTF-8"));
	}
}
