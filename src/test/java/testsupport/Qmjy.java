/*
 * Builds test data through the back-end's own HTTP API and reads what the app's feed screens show.
 * post sends fields as multipart form data and parses the JSON reply with Gson. user registers an
 * account through QmjyUsers and then sets its name, video publishes a clip for that user, and
 * login writes the preferences the app keeps after signing in. main launches the main activity
 * under Robolectric, and page, grid and titles walk from its centre fragment down to each feed
 * tile's text.
 */
package testsupport;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.SharePreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Main-app users and videos made through the stand-in server's own requests, and the 17show feed's screens. */
public final class Qmjy {
	private Qmjy() {
	}

	/** Sends a MyMap request (a, btn, app=IT and the fields; "@name" fields are sent as files, a byte a char). */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> post(String a, String btn, String... kv) throws Exception {
		// The nanoTime suffix makes the boundary unlikely to appear inside any field value.
		String boundary = "----qmjy" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The six fixed fields come first and kv follows as name/value pairs; kv must have an even
		// length or the loop reads past the end and throws ArrayIndexOutOfBoundsException.
		String[] all = new String[kv.length + 6];
		System.arraycopy(new String[] { "a", a, "btn", btn, "app", "IT" }, 0, all, 0, 6);
		System.arraycopy(kv, 0, all, 6, kv.length);
		for (int i = 0; i < all.length; i += 2) {
			boolean file = all[i].startsWith("@");
			String name = file ? all[i].substring(1) : all[i];
			// A name with a leading @ loses the @ and becomes a file part named <name>.bin. Its
			// value is encoded as ISO-8859-1, so each char below 256 is one byte: "video" is sent
			// as the five bytes v,i,d,e,o. Plain fields are UTF-8.
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
					+ (file ? "; filename=\"" + name + ".bin\"" : "") + "\r\n\r\n" + all[i + 1] + "\r\n").getBytes(file ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8));
		}
		body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.service.example/ybnapi.php").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toByteArray());
		}
		try (InputStream in = c.getInputStream()) {
			// Gson reads JSON numbers in an untyped Map as Double, which is why id() converts
			// usrid. A non-2xx status makes getInputStream throw IOException.
			return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
		}
	}

	/** A registered user (usrid, auid) with the given name. */
	public static Map<String, Object> user(String name) throws Exception {
		Map<String, Object> u = QmjyUsers.create(QmjyUsers.newPhone(), "secret1");
		post("user", "chginfo", "usrid", id(u), "auid", (String) u.get("auid"), "xingming", QmjyUsers.b64(name));
		u.put("name", name);
		return u;
	}

	/**
	 * Gson hands usrid back as a Double such as 42.0, which intValue turns into "42". A string id
	 * passes through unchanged, and a missing one gives "null".
	 */
	public static String id(Map<String, Object> user) {
		Object id = user.get("usrid");
		return id instanceof Double ? String.valueOf(((Double) id).intValue()) : String.valueOf(id);
	}

	/** Publishes a video of the user's (17show/tjsp); returns its id. */
	public static String video(Map<String, Object> user, String title) throws Exception {
		// The reply's id must be a JSON string or this cast throws ClassCastException.
		return (String) post("17show", "tjsp", "usrid", id(user), "auid", (String) user.get("auid"), "biaoti", QmjyUsers.b64(title),
				"@shipin", "video", "@fengmian", "cover").get("id");
	}

	/** What LoginActivity stores after user/login. */
	public static void login(Context context, Map<String, Object> user) {
		// The map must carry usrid and auid. name is present only on maps made by user(); for
		// others, setU_name receives null.
		SharePreferenceUtil.setU_id(context, id(user));
		SharePreferenceUtil.setU_oauth(context, (String) user.get("auid"));
		SharePreferenceUtil.setU_name(context, (String) user.get("name"));
		SharePreferenceUtil.setLogin(context, true);
	}

	/** The main screen. */
	public static FragmentActivity main() {
		// setup() drives the activity through create, start and resume, so its fragments are
		// attached by the time this returns.
		return (FragmentActivity) org.robolectric.Robolectric.buildActivity(QmjyUsers.screen("com.lorlarix.qmjy.activity.SlidingActivity")).setup().get();
	}

	/** Page i (hot, new, all) of the feed in the main screen's centre. */
	public static View page(FragmentActivity main, int i) {
		Fragment vp = main.getSupportFragmentManager().findFragmentById(R.id.center_frame);
		// i indexes the child fragments in the order the fragment manager lists them; getView is
		// null if that page has no view yet.
		return vp.getChildFragmentManager().getFragments().get(i).getView();
	}

	/** The feed grid under a page's root (a plain grid, or the pull-to-refresh one). */
	public static AbsListView grid(View page) {
		View v = page.findViewById(R.id.recommend_gv);
		if (v == null) {
			// A page without recommend_gv must have classed_gv; if it has neither, this throws
			// NullPointerException.
			v = ((PullToRefreshAdapterViewBase<?>) page.findViewById(R.id.classed_gv)).getRefreshableView();
		}
		return (AbsListView) v;
	}

	/** The titles the grid's tiles show, in order. */
	public static List<String> titles(View page) {
		AbsListView grid = grid(page);
		List<String> out = new ArrayList<String>();
		// Each tile is built with no convertView and never attached to the grid, so this also
		// reads tiles that are scrolled off screen. A grid with a null adapter gives an empty
		// list.
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			View tile = grid.getAdapter().getView(i, null, grid);
			out.add(((TextView) tile.findViewById(R.id.tv_video_title)).getText().toString());
		}
		return out;
	}
}
