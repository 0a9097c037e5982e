/*
 * Static helpers for the account-book tests. user rows go straight into StubServer's user table,
 * and login sets the prefs the app reads for a session. Screens are started through Robolectric
 * controllers kept in OPEN until closeAll, and lists and dialogs are read past pull-to-refresh
 * wrappers. payWith and providerNotifiesPaid drive a payment: the first waits for the server to
 * record an order after a pay-way tap, and the second posts the provider's paid notice for that
 * order.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.lorlarix.qmjy.util.SharePreferenceUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Helpers of the account-book tests: users on the stand-in server, screens, payment orders. */
final class Wallet {
	/**
	 * Holds every controller that start() has set up. closeAll ends them in start order and
	 * empties the list, so a test class that uses start must call closeAll after each test or
	 * screens pile up.
	 */
	private static final List<ActivityController<?>> OPEN = new ArrayList<ActivityController<?>>();

	private Wallet() {
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Encodes the string's UTF-8 bytes with standard Base64, the form in which the user row below
	 * stores its name.
	 */
	static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	/** A user row on the server (registering is another screen's job), with no flowers yet. */
	static Map<String, Object> user(String name) {
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		// usrid comes from nextId and is also the table key. auid is a fresh random UUID, so each
		// user gets a distinct auth id.
		u.put("usrid", StubServer.nextId("user"));
		u.put("auid", UUID.randomUUID().toString());
		u.put("xingming", b64(name));
		u.put("touxiang_lj", b64(""));
		u.put("zhengmian_lj", b64(""));
		u.put("ybn_money", "0");
		StubServer.table("user").put((String) u.get("usrid"), u);
		return u;
	}

	/** A user, logged in through the prefs the app's login writes. */
	static Map<String, Object> login(String name) {
		Map<String, Object> u = user(name);
		// Writes the row's usrid and auid with the login flag on, so screens started afterwards
		// find a logged-in user.
		SharePreferenceUtil.setU_id(app(), (String) u.get("usrid"));
		SharePreferenceUtil.setU_oauth(app(), (String) u.get("auid"));
		SharePreferenceUtil.setLogin(app(), true);
		return u;
	}

	static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		// Reads kv as key, value pairs: row("a", 1, "b", 2) gives {a=1, b=2} in that order. An odd
		// count throws ArrayIndexOutOfBoundsException at the last key, and a non-String key throws
		// ClassCastException.
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() runs the usual launch of create, start and resume. The controller is kept so
		// closeAll can end its lifecycle.
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		OPEN.add(c);
		return c.get();
	}

	static <T extends Activity> T start(Class<T> screen) {
		// Builds an explicit intent for the screen with no extras.
		return start(screen, new Intent(app(), screen));
	}

	static void closeAll() {
		for (ActivityController<?> c : OPEN) {
			// Each screen goes through pause, stop and destroy in lifecycle order.
			c.pause().stop().destroy();
		}
		OPEN.clear();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		// Searches from the decor view, so views anywhere in the window are found.
		return text(a.getWindow().getDecorView(), id);
	}

	/** A view of the last shown dialog that has it. */
	static View dialogView(int id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks from the newest shown dialog back, so when several dialogs hold the id the latest
		// wins; returns null when none has it.
		for (int i = shown.size() - 1; i >= 0; i--) {
			View v = shown.get(i).findViewById(id);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** The adapter a list (or pull-to-refresh list or grid) shows, without the pull headers; null before it has one. */
	static ListAdapter adapterOf(View list) {
		// A pull-to-refresh wrapper is swapped for the AbsListView inside it before the adapter is
		// read.
		if (list instanceof PullToRefreshAdapterViewBase) {
			list = ((PullToRefreshAdapterViewBase<?>) list).getRefreshableView();
		}
		ListAdapter adapter = ((AbsListView) list).getAdapter();
		// Unwrapping the header adapter makes positions count data rows only, so with one header
		// entry, position 0 here is the first data row.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static int count(View list) {
		ListAdapter adapter = adapterOf(list);
		// -1 tells a list with no adapter yet apart from an empty one, which gives 0.
		return adapter == null ? -1 : adapter.getCount();
	}

	/** The n-th row view of a list. */
	static View item(View list, int n) {
		// n counts rows of the unwrapped adapter, and the parent passed is the view given, wrapper
		// included. There is no null check, so a list without an adapter throws.
		return adapterOf(list).getView(n, null, (ViewGroup) list);
	}

	/** Picks Alipay or WeChat in the pay-way dialog, and waits (the main thread held) for the order the server makes. */
	static Map<String, Object> payWith(int way) {
		// The table size before the tap is the baseline; any growth counts as the new order.
		int before = StubServer.table("payorder").size();
		dialogView(way).performClick();
		// Polls every 20 ms for up to 15 seconds and fails with an AssertionError if no order
		// appears. The calling thread is blocked the whole time, so the order must come from work
		// that does not need it.
		long end = System.currentTimeMillis() + 15000;
		while (StubServer.table("payorder").size() == before) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no order made");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		Map<String, Object> order = null;
		// Keeps the last order in the table's iteration order, taken as the one just made.
		for (Map<String, Object> o : StubServer.table("payorder").values()) {
			order = o;
		}
		return order;
	}

	/** What the pay provider sends the server once an order is paid. */
	static void providerNotifiesPaid(Map<String, Object> order) throws Exception {
		// The form body carries the order's id as out_trade_no and a success status; any response
		// but HTTP 200 fails the test.
		HttpURLConnection c = (HttpURLConnection) new URL("http://pay.example/notify_url.php").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("out_trade_no=" + order.get("id") + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		// Closing the response stream ends the exchange.
		c.getInputStream().close();
	}
}
