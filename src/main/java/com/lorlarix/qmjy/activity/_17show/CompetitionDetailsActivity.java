/*
 * Shows one competition entry's details and its paged video grid, the entry being identified by a
 * "jyx_id" extra or, when that is empty, a "zyy_id" extra. onCreate hides the view-troupe link
 * when the static JuZuXiangQing_JianZuActivity.is_show flag is false, then initData fetches the
 * "jyxxq" details (title, description, cover, troupe) while getDataFromNet fetches page 1 of the
 * "xxsplb" video list. The page and count fields are shared by the pull listeners and the list
 * callback: pull-down resets to page 1, pull-up advances only while the last response had items,
 * and a failed load steps page back. onDestroy sets is_show back to true, and tapping the troupe
 * row opens the troupe screen with the loaded entry's jzid.
 */
package com.lorlarix.qmjy.activity._17show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.activity.personalcenter.JuZuXiangQing_JianZuActivity;
import com.lorlarix.qmjy.adapter.AddVideoAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean._17show.RecommendBean;
import com.lorlarix.qmjy.bean._17show.RecommendVideoListBean;
import com.lorlarix.qmjy.bean._17show.SelectItemBean;
import com.lorlarix.qmjy.bean._17show.SelectShowBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;
import com.lorlarix.qmjy.widget.MyProgressDialog.MSGType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 竞演秀页面
 */
public class CompetitionDetailsActivity extends BaseActivity implements
		OnClickListener {
	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;
	private AddVideoAdapter mAdapter;
	private Context context;
	@ViewInject(R.id.tex_ompetition_title)
	private TextView tv_title;
	@ViewInject(R.id.textView1_ompetition_instructions)
	private TextView tv_instructions;
	@ViewInject(R.id.textView1_juzu_name)
	private TextView tv_juzu_name;
	@ViewInject(R.id.imageView1_fengmian)
	private ImageView img_fengmian;
	@ViewInject(R.id.relative_juzu)
	private RelativeLayout rel_juzu;
	@ViewInject(R.id.gv_select_show_gv)
	private PullToRefreshGridView select_show_gv;
	private String TAG = getClass().getSimpleName();
	/**
	 * Read from the Intent extras; either may be null, and in both requests JyxID wins when it is
	 * non-empty.
	 */
	private String JyxID, ZyyID;
	private List<RecommendBean> mList = new ArrayList<RecommendBean>();
	private RecommendVideoListBean mBean = new RecommendVideoListBean();
	private List<SelectItemBean> list = new ArrayList<SelectItemBean>();
	/**
	 * Set only after a "jyxxq" response with rst "0", and read later by onClick.
	 */
	private SelectItemBean selectItemBean;
	/**
	 * One-based number of the list page last requested; it is advanced before the request is sent.
	 */
	private int page = 1;
	/**
	 * Size of the latest successful list response; while it is 0 a pull-up sends no request, e.g.
	 * if page 3 returns no items, the next pull-up only ends the animation.
	 */
	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_competition_details);
		ViewUtils.inject(this);// 注册xUtils框架
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title,
				"竞演详情", tv_global_right, "null");
		context = this;
		JyxID = getIntent().getExtras().getString("jyx_id");
		ZyyID = getIntent().getExtras().getString("zyy_id");
		// Static flag shared with the troupe screen; when false the view-troupe link is hidden and
		// disabled.
		if (!JuZuXiangQing_JianZuActivity.is_show) {
			View v=findViewById(R.id.tv_lookjuzu);
			v.setVisibility(View.GONE);
			v.setEnabled(false);
		}
		initView();
		initData();
		// The details and list requests run at the same time; neither waits for the other.
		getDataFromNet(page);
		addListener();

	}

	/**
	 * 设置上拉加载、下拉刷新的提示文字
	 */
	private void initView() {
		select_show_gv.setMode(Mode.BOTH);
		select_show_gv.getLoadingLayoutProxy(false, true).setPullLabel(
				"上拉加载更多...");
		select_show_gv.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"松手加载...");
		select_show_gv.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		select_show_gv.getLoadingLayoutProxy(true, false).setPullLabel(
				"下拉刷新...");
		select_show_gv.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"放开刷新...");
		select_show_gv.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在加载...");
	}

	@Override
	protected void onDestroy() {// 退出该界面时重置数据True
		super.onDestroy();
		// Resets the shared flag so the link shows again the next time this screen opens, unless
		// another screen clears it.
		JuZuXiangQing_JianZuActivity.is_show = true;
	}

	/**
	 * 请求竞演详情
	 */
	private void initData() {

		HashMap<String, Object> m = new MyMap("17show", "jyxxq");
		m.put("usrid", SharePreferenceUtil.getU_id(this));
		m.put("auid", SharePreferenceUtil.getU_oauth(this));
		// Only one of jyid or zyyid is sent; if both ids are empty, neither key is added.
		if (TextUtil.isNotNull(JyxID)) {
			m.put("jyid", JyxID);// 竞演秀ID
		} else if (TextUtil.isNotNull(ZyyID)) {
			m.put("zyyid", ZyyID);
		}
		HttpUtil.getHttpUrl("http://api.service.example/ybnapi.php", m);
		HttpUtil.post(this, MSGType.IS_LOGINING, "http://api.service.example/ybnapi.php", m,
				new RequestCallBack<Object>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				MyProgressDialog.dimessDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<Object> arg0) {
				MyProgressDialog.dimessDialog();
				String json_str = arg0.result.toString();
				Gson gson = new Gson();
				SelectShowBean lBean = gson.fromJson(json_str,
						SelectShowBean.class);
				// On any result other than "0" the troupe row is hidden and disabled, so it cannot
				// be tapped.
				if (!lBean.getRst().equals("0")) {// 错误处理
					rel_juzu.setVisibility(View.GONE);
					rel_juzu.setEnabled(false);

				} else if (lBean.getRst().equals("0")) {
					list = lBean.getData();

					// The views are filled from the first entry of data, which stays in
					// selectItemBean for onClick.
					for (int j = 0; j < list.size(); j++) {
						selectItemBean = list.get(0);
						// Title, description, cover path and troupe title arrive Base64 encoded
						// and pass through CCDecodeBase64 before display.
						tv_title.setText(TextUtil.CCDecodeBase64(selectItemBean
								.getTitle()));
						if (TextUtils.isEmpty(selectItemBean.getCont())) {
							tv_instructions.setText("");
						} else {
							tv_instructions.setText(TextUtil
									.CCDecodeBase64(selectItemBean.getCont()));
						}
						// The cover is only loaded when a path is present; otherwise the image
						// view keeps its layout default.
						if (!TextUtils.isEmpty(selectItemBean.getJuzu()
								.getPic1_lj())) {
							ImageLoaderHelper.getImageLoader(context)
									.displayImage(
											TextUtil.CCDecodeBase64(selectItemBean
													.getJuzu().getPic1_lj()),
											img_fengmian);
						}
						Log.d(TAG, selectItemBean.getJuzu().toString());
						// An empty troupe title hides the row; otherwise the row is shown with the
						// decoded name.
						if (TextUtils.isEmpty(selectItemBean.getJuzu()
								.getTitle())) {
							rel_juzu.setVisibility(View.GONE);
							rel_juzu.setEnabled(false);
						} else {

							rel_juzu.setVisibility(View.VISIBLE);
							tv_juzu_name.setText(TextUtil
									.CCDecodeBase64(selectItemBean.getJuzu()
											.getTitle()));
						}

					}

				}

			}
		});

	}

	/**
	 * 网络请求视频列表
	 * 
	 * @param page
	 *            当前页
	 */
	private void getDataFromNet(final int page) {
		HashMap<String, Object> m = new MyMap("17show", "xxsplb");
		m.put("pcnt", "");// 每页视频个数
		m.put("page", page + "");// 分页
		if (TextUtil.isNotNull(JyxID)) {
			// Unlike initData, the list request sends either id under the same key xxid.
			m.put("xxid", JyxID);// 竞演秀ID
		} else if (TextUtil.isNotNull(ZyyID)) {
			m.put("xxid", ZyyID);
		}
		HttpUtil.getHttpUrl("http://api.service.example/ybnapi.php", m);
		HttpUtil.post(mContext, MSGType.IS_LOADING, "http://api.service.example/ybnapi.php", m,
				new RequestCallBack<Object>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				MyProgressDialog.dimessDialog();
				// Stepping back keeps a retry on the same page: pull-up from page 2 requests 3,
				// the failure sets page to 2, and the next pull-up asks for 3 again; page never
				// drops below 1.
				if (page > 1) {
					CompetitionDetailsActivity.this.page = page - 1;
				}
			}

			@Override
			public void onSuccess(ResponseInfo<Object> arg0) {

				String json_str = arg0.result.toString();
				Gson gson = new Gson();

				mBean = gson.fromJson(json_str,
						RecommendVideoListBean.class);
				ActivityUtil.identifyJsonCode(mBean.getRst());
				MyProgressDialog.dimessDialog();
				if (mBean.getRst().equals("0")) {// 获取列表数据
					// count feeds the pull-up guard.
					count = mBean.getData().size();
					// Page 1 replaces the list and builds a new adapter; later pages are appended
					// and passed to the existing adapter, so page 1 must have loaded first.
					if (page == 1) {
						mList = mBean.getData();
						mAdapter = new AddVideoAdapter(context, mList, JyxID,
								1);
						select_show_gv.setAdapter(mAdapter);
					} else {
						mList.addAll(mBean.getData());
						mAdapter.setDataSourse(mList, JyxID, 1);
					}

				}

			}
		});

	}

	/**
	 * 设置下拉上拉监听事件
	 */
	private void addListener() {// 给剧组按钮加监听事件
		// Taps on the troupe row go to this activity's onClick.
		rel_juzu.setOnClickListener(this);
		select_show_gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RecommendBean rb = (RecommendBean) parent
						.getItemAtPosition(position);
				Bundle b = new Bundle();
				b.putInt("video_id", rb.getId());
				b.putInt("usrid", rb.getUsrid());
				ActivityUtil.openActivity(context,
						_17ShowDetailActivity2.class, b);

			}
		});
		select_show_gv
				.setOnRefreshListener(new OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Resetting page first makes later pull-ups count on from page 1.
						CompetitionDetailsActivity.this.page = 1;

						getDataFromNet(page);// 下拉刷新网络请求
						select_show_gv.onRefreshComplete();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {

						if (count <= 0) {
							select_show_gv.onRefreshComplete();// 取消刷新动画
						} else {
							// The pre-increment stores the next page number in the field before
							// the request.
							getDataFromNet(++page);// 上拉加载下一页
							select_show_gv.onRefreshComplete();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		Bundle bun = new Bundle();
		// Relies on selectItemBean from a successful details load; the row is only made visible
		// once a troupe title has arrived.
		bun.putString("JZID", selectItemBean.getJzid());
		bun.putString("ISFROMJ", "YES");
		Intent intent = new Intent(CompetitionDetailsActivity.this,
				JuZuXiangQing_JianZuActivity.class);
		intent.putExtras(bun);
		startActivity(intent);
	}
}
