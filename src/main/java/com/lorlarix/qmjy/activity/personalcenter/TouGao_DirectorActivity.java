/*
 * Shows a paged list of director submissions in a pull-to-refresh list, where pulling down reloads
 * page 1 and pulling up appends the next page. getDataFromNet posts the current page number with
 * the stored user id and token. Its callback adds the returned rows to showData, the list the
 * adapter displays. The page and hasMoreData fields connect the pull gestures to the network
 * replies. A failed request moves page back by one, so the same page is asked for again on the
 * next pull.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.adapter.TouGaoDirectorAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.personalcenter.TouGaoArrayBean;
import com.lorlarix.qmjy.bean.personalcenter.TouGaoBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 投稿的导演
 * 
 */
public class TouGao_DirectorActivity extends BaseActivity {

	@ViewInject(R.id.lv_tougao_director)
	private PullToRefreshListView pullToListview;
	// 列表对象
	private TouGaoDirectorAdapter mAdapter;
	/**
	 * Cleared when a later page comes back empty. While it is false, pull-up only shows a toast
	 * and sends no request, until a page-1 reply sets it true again.
	 */
	private boolean hasMoreData;

	TouGaoArrayBean mBean;
	private List<TouGaoBean> lList = new ArrayList<TouGaoBean>(); // 当前页数据
	/**
	 * Rows from page 1 up to the current page, shared with the adapter. It is created only on a
	 * page-1 success, so it stays null until the first page arrives.
	 */
	private List<TouGaoBean> showData;

	// 页码
	private int page = 1;

	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tougao_director);
		ViewUtils.inject(this);

		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title,
				"我是导演", tv_global_right, "");

		addListener();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Starts from page 1 with paging allowed. The proxy with (false, true) labels the bottom
		// load-more indicator, and the one with (true, false) labels the top refresh indicator.
		page = 1;
		hasMoreData = true;
		// BOTH enables pulling in either direction, so both callbacks registered in addListener
		// can fire.
		pullToListview.setMode(PullToRefreshBase.Mode.BOTH);
		pullToListview.getLoadingLayoutProxy(false, true).setPullLabel(
				"上拉加载更多...");
		pullToListview.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"松手加载...");
		pullToListview.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("正在加载...");
		pullToListview.getLoadingLayoutProxy(true, false).setPullLabel(
				"下拉刷新...");
		pullToListview.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"放开刷新...");
		pullToListview.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在加载...");
		getDataFromNet();
	}

	private void addListener() {
		pullToListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resetting to 1 makes the success handler replace showData instead of appending
				// to it.
				page = 1;
				getDataFromNet();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (hasMoreData) {
					page++;
					getDataFromNet();
				} else {
					ToastUtils.showMessage("没有更多数据了");
					// No request is sent here, so the indicator has to be closed by hand or it
					// would keep spinning.
					pullToListview.onRefreshComplete();
				}
			}
		});
	}

	/**
	 * 获取数据
	 */
	private void getDataFromNet() {
		HashMap<String, Object> m = new MyMap("yaoyue_jyx", "tjlb");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("usrcreator", SharePreferenceUtil.getU_id(mContext));
		// Each page is requested with pcnt 100 and the page number sent as a string.
		m.put("pcnt", 100);
		m.put("page", page + "");
		HttpUtil.getHttpUrl("http://app-server.example/interface.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING,
				"http://app-server.example/interface.php", m, new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> response) {
						String json_str = response.result.toString();
						MyProgressDialog.dimessDialog();
						pullToListview.onRefreshComplete();
						// An empty page comes back as this exact text, which is matched before
						// parsing. On that reply the shown list is left unchanged.
						if ("{\"rst\":\"0\",\"data\":[{}]}".equals(response.result
								.toString())) {
							hasMoreData = false;
							ToastUtils.showMessage("没有更多数据了");
						} else {
							mBean = new Gson().fromJson(json_str,
									TouGaoArrayBean.class);
							if (mBean != null) {
								if ("0".equals(mBean.getRst())) {
									lList = mBean.getData();
									// 第一页时重新建立显示列表，之后的页追加到末尾
									if (page == 1) {
										showData = new ArrayList<TouGaoBean>();
										hasMoreData = true;
									}

									// For example, if page 3 returns no rows, hasMoreData becomes
									// false and nothing is appended, so pages 1 and 2 stay on
									// screen.
									if (page > 1
											&& (lList == null || lList.size() == 0)) {
										hasMoreData = false;
										ToastUtils.showMessage("没有更多数据了");
									}
									if (lList != null) {
										showData.addAll(lList);
									}
									// The adapter is built once around showData; later replies
									// pass it the rebuilt or extended list through updateDate.
									if (mAdapter == null) {
										mAdapter = new TouGaoDirectorAdapter(
												mContext, showData);
										pullToListview.setAdapter(mAdapter);
									} else {
										mAdapter.updateDate(showData);
									}
								} else {
									// Any rst other than "0" is handed to the shared code handler,
									// and the list is not touched.
									ActivityUtil.identifyJsonCode(mBean.getRst());
								}
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						MyProgressDialog.dimessDialog();
						pullToListview.onRefreshComplete();
						// Rolls back the increment from onPullUpToRefresh. If page 3 fails, page
						// returns to 2, so the next pull-up asks for 3 again.
						if (page > 1) {
							page--;
						}
					}
				});
	}

}
