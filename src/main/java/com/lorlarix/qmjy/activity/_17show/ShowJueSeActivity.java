/*
 * The second step of the crew picker: it lists the roles (getZhaoyanyuan) of the crew passed in
 * the "juese" extra. The header shows the crew title after CCDecodeBase64, followed by a suffix.
 * Adding a role opens AddActorActivity with the crew's jzid. When "addActorSuccess" arrives on
 * EventBus, the whole crew list is fetched again and the entry at juzuNumber refreshes the
 * adapter. Finish needs tv_juese to hold text. It then posts a "zhaoyanyuan"/"xg" request built
 * from the static yuanBean. On success it posts "Submit" on EventBus and closes.
 */
package com.lorlarix.qmjy.activity._17show;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.activity.personalcenter.AddActorActivity;
import com.lorlarix.qmjy.adapter.JueSeNameAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean._17show.CompetitivePlayBean;
import com.lorlarix.qmjy.bean.personalcenter.DataArrayBean;
import com.lorlarix.qmjy.bean.personalcenter.SearchJuZuByConditionListBean;
import com.lorlarix.qmjy.bean.personalcenter.ZhaoYanYuanBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class ShowJueSeActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_addJuese;
	private TextView tv_syb;
	private TextView tv_wancheng;
	private ListView lv_juse;
	private Context mContext;
	/**
	 * Public static, so code outside this class can reach it. Its text being non-empty is what
	 * lets Finish proceed.
	 */
	public static TextView tv_juese;
	private TextView tv_name;
	private SearchJuZuByConditionListBean searBean;
	private JueSeNameAdapter adaptetr;
	private List<DataArrayBean> data;
	public static boolean flag = false;
	/**
	 * Public static and only read in this class. addJingYanXiu requires it to be non-null.
	 */
	public static ZhaoYanYuanBean yuanBean;
	String name;
	int juzuNumber;
	int zhoanumber;
	private DataArrayBean arrayBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_juese);
		EventBus.getDefault().register(this);
		mContext = this;
		// Requires the intent extras to exist and to hold a "juese" bean whose role list is
		// non-null, since its size is read right away.
		arrayBean = (DataArrayBean) this.getIntent().getExtras()
				.getSerializable("juese");
		zhoanumber = arrayBean.getZhaoyanyuan().size();
		name = TextUtil.CCDecodeBase64(arrayBean.getTitle()) + "剧组";
		// The crew's index in the list. The refresh after a role is added uses it to find the same
		// crew again, which assumes the server keeps the list order.
		juzuNumber = getIntent().getExtras().getInt("juzuNumber");
		// initView must come before initData, because initData writes to tv_name and lv_juse.
		initView();
		addListener();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(String objectEvent) {
		if ("addActorSuccess".equals(objectEvent)) {
			// The same request ShowJuZuActivity uses to load all crews, so a single role change
			// reloads the whole list.
			HashMap<String, Object> m = new MyMap("juzu", "qblb");
			m.put("usrid", SharePreferenceUtil.getU_id(mContext));
			m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
			m.put("usr", SharePreferenceUtil.getU_id(mContext));
			HttpUtil.getHttpUrl("http://api.app.example/ybnapi.php", m);
			HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING,
					"http://api.app.example/ybnapi.php", m,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> respInfo) {
							String json_str = respInfo.result.toString();
							Gson gson = new Gson();
							searBean = gson.fromJson(json_str,
									SearchJuZuByConditionListBean.class);
							MyProgressDialog.dimessDialog();
							ActivityUtil.identifyJsonCode(searBean.getRst());
							if (searBean.getRst().equals(0 + "")) {
								data = searBean.getData();
								// Replaces arrayBean, so later Add and Finish actions use the
								// refreshed crew and its pic1_lj.
								arrayBean = data.get(juzuNumber);
								if (adaptetr != null) {
									// Passes the new role list and its count to the existing
									// adapter rather than building a new one.
									adaptetr.setData(arrayBean.getZhaoyanyuan(),
											arrayBean.getZhaoyanyuan().size());
								}
							}
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							MyProgressDialog.dimessDialog();
						}
					});
		}
	}

	private void initView() {
		tv_addJuese = (TextView) findViewById(R.id.textView2_new_juese);
		tv_syb = (TextView) findViewById(R.id.textView3_shangyibu);
		tv_wancheng = (TextView) findViewById(R.id.textView4_wancheng);
		tv_name = (TextView) findViewById(R.id.porint_juese);
		tv_juese = (TextView) findViewById(R.id.porint_juzu);
		lv_juse = (ListView) findViewById(R.id.listView1_juse);
	}

	private void initData() {
		tv_name.setText(name);
		adaptetr = new JueSeNameAdapter(mContext, arrayBean.getZhaoyanyuan(),
				arrayBean.getZhaoyanyuan().size());
		lv_juse.setAdapter(adaptetr);
	}

	private void addListener() {
		tv_addJuese.setOnClickListener(this);
		tv_syb.setOnClickListener(this);
		tv_wancheng.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView2_new_juese:
			Bundle bun = new Bundle();
			bun.putString("jzid", arrayBean.getJzid());
			ActivityUtil.openActivity(mContext, AddActorActivity.class, bun);
			break;
		case R.id.textView3_shangyibu:
			// Opens a new first-step screen. Its static number still holds the index chosen
			// before.
			ActivityUtil.openActivity(mContext, ShowJuZuActivity.class);
			finish();
			break;
		case R.id.textView4_wancheng:
			if (TextUtils.isEmpty(tv_juese.getText().toString())) {
				ToastUtils.showMessage("您还没有选择角色");
			} else {
				addJingYanXiu();
			}
			break;
		}
	}

	private void addJingYanXiu() {
		HashMap<String, Object> m = new MyMap("zhaoyanyuan", "xg");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		// Title, content, jzid and zyyid come from yuanBean, the cover comes from the current
		// crew's pic1_lj, and type is always "1".
		m.put("title", yuanBean.getTitle());
		m.put("cont", yuanBean.getCont());
		m.put("jyx_fengmian", arrayBean.getPic1_lj());
		m.put("jzid", yuanBean.getJzid());
		m.put("zyyid", yuanBean.getZyyid());
		m.put("type", 1 + "");
		HttpUtil.getHttpUrl("http://api.app.example/ybnapi.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "http://api.app.example/ybnapi.php",
				m, new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyProgressDialog.dimessDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<Object> respInfo) {
						String json_str = respInfo.result.toString();
						Gson gson = new Gson();
						CompetitivePlayBean lBean = gson.fromJson(json_str,
								CompetitivePlayBean.class);
						ActivityUtil.identifyJsonCode(lBean.getRst());
						MyProgressDialog.dimessDialog();
						if (lBean.getRst().equals(0 + "")) {
							// Posted before finish, so any listeners registered for "Submit" get
							// it while this screen is still open.
							EventBus.getDefault().post("Submit");
							finish();
						}
					}
				});
	}
}
