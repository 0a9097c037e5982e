/*
 * Creates main-app accounts through the back-end's user endpoints and drives the app's SMS-code
 * screens under Robolectric. post sends URL-encoded form bodies, and create makes the two requests
 * the app makes to register a phone. askForCode and commit type into a screen's fields and press
 * its buttons. screen and part turn a class name into a Class, so tests can launch activities by
 * name.
 */
package testsupport;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlarix.qmjy.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;

import stubserver.QmjyAccount;

/** Main-app accounts made through the stand-in server's own requests, and screens looked up by name. */
public final class QmjyUsers {
	/**
	 * The seed is (nanoTime % 1000000) * 100, a multiple of 100 between 0 and 99999900, so
	 * different runs usually start far apart.
	 */
	private static final AtomicInteger PHONE = new AtomicInteger((int) (System.nanoTime() % 1000000) * 100);

	private QmjyUsers() {
	}

	public static String newPhone() {
		// A counter of 12345601 gives "13912345601"; %08d zero-pads small counters, so 42 gives
		// "13900000042".
		return String.format("139%08d", PHONE.incrementAndGet());
	}

	public static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	/** Posts a=user&btn=... with the given fields; returns the reply as a map. */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> post(String btn, String... kv) throws Exception {
		StringBuilder body = new StringBuilder("app=IT&a=user&btn=" + btn);
		for (int i = 0; i < kv.length; i += 2) {
			// Only values are URL-encoded, so names must already be form-safe. kv must hold
			// name/value pairs, and app, a and btn always come first.
			body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.app.example/ybnapi.php").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
		}
	}

	/** Registers a phone as the app does (SMS code, then regib); returns regib's reply (usrid, auid). */
	public static Map<String, Object> create(String mob, String pwd) throws Exception {
		// The sid from fgtpwda and the code QmjyAccount.code gives for mob go to regib, with the
		// password sent twice in base64.
		String sid = (String) post("fgtpwda", "mob", mob).get("sid");
		return post("regib", "mob", mob, "sid", sid, "rid", QmjyAccount.code(mob), "npwd", b64(pwd), "rpwd", b64(pwd));
	}

	/** Opens a code screen (register, forgotten password), types the phone and asks for the SMS code: the countdown starts. */
	public static Activity askForCode(String screen, String mob) {
		Activity a = Robolectric.buildActivity(screen(screen)).setup().get();
		((EditText) a.findViewById(R.id.edt_phone)).setText(mob);
		a.findViewById(R.id.tv_getIdentifyCode).performClick();
		// Returns only once the button label reads "59s", the first tick of the countdown; if that
		// never happens, Wait throws AssertionError after 15 s.
		Wait.until(() -> "59s".equals(((TextView) a.findViewById(R.id.tv_getIdentifyCode)).getText().toString()));
		return a;
	}

	/** Types the code and the password on a code screen and commits. */
	public static void commit(Activity a, String code, String pwd) {
		((EditText) a.findViewById(R.id.edt_identifyCode)).setText(code);
		((EditText) a.findViewById(R.id.edt_password)).setText(pwd);
		// This only clicks, so the caller must wait for the outcome itself, for example with
		// Wait.until.
		a.findViewById(R.id.btn_commit).performClick();
	}

	/** A screen's class, by name. */
	public static Class<? extends Activity> screen(String name) {
		return part(name, Activity.class);
	}

	public static <T> Class<? extends T> part(String name, Class<T> type) {
		try {
			// A missing class becomes an AssertionError so the test fails. A class that is not a
			// subtype of type makes asSubclass throw ClassCastException.
			return Class.forName(name).asSubclass(type);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
