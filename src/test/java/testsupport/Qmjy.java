package testsupport;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.lorlarix.qmjy.R;

import com.lorlarix.qmjy.util.SharePreferenceUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer;

/**
 * Main-app data for tests: users and videos written into the stand-in server's tables (their own
 * screens, register and publish, belong to other issues), and the prefs the app's login writes.
 */
public final class Qmjy {
	private Qmjy() {
	}

	public static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	public static Map<String, Object> user(String name) {
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		String usrid = StubServer.nextId("user");
		u.put("usrid", usrid);
		u.put("auid", UUID.randomUUID().toString());
		u.put("xingming", b64(name));
		u.put("user_role", 0);
		StubServer.table("user").put(usrid, u);
		return u;
	}

	public static String video(Map<String, Object> user, String title) {
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		String id = StubServer.nextId("video");
		v.put("id", Integer.valueOf(id));
		v.put("usrid", Integer.valueOf(user.get("usrid").toString()));
		v.put("biaoti", b64(title));
		v.put("shenhe_jg", "0");
		StubServer.table("video").put(id, v);
		return id;
	}

	/** What LoginActivity stores after user/login. */
	public static void login(Context context, Map<String, Object> user) {
		SharePreferenceUtil.setU_id(context, user.get("usrid").toString());
		SharePreferenceUtil.setU_oauth(context, user.get("auid").toString());
		SharePreferenceUtil.setU_name(context, new String(Base64.getDecoder().decode(user.get("xingming").toString()), StandardCharsets.UTF_8));
		SharePreferenceUtil.setLogin(context, true);
	}

	/** The feed grid under a page's root (a plain grid, or the pull-to-refresh one). */
	public static AbsListView grid(View page) {
		View v = page.findViewById(R.id.recommend_gv);
		if (v == null) {
			v = ((PullToRefreshAdapterViewBase<?>) page.findViewById(R.id.classed_gv)).getRefreshableView();
		}
		return (AbsListView) v;
	}

	/** The titles the grid's tiles show, in order. */
	public static List<String> titles(View page) {
		AbsListView grid = grid(page);
		List<String> out = new ArrayList<String>();
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			View tile = grid.getAdapter().getView(i, null, grid);
			out.add(((TextView) tile.findViewById(R.id.tv_video_title)).getText().toString());
		}
		return out;
	}
}
