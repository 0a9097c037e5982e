/*
 * Shows a paged list of entries fetched from the server, with pull-to-refresh at both ends.
 * Pulling down resets page to 1; pulling up advances page while hasMoreData is true. Both call
 * getDataFromNet, which posts a "yaoyue_jyx"/"tjlb" request for that page. On success, page 1
 * replaces showData and later pages append to it; the adapter is created on the first success and
 * updated after that. A failed request steps page back, so the next pull-up asks for the same page
 * again.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.os.Bundle;
import android.util.Log;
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
import com.lorlarix.qmjy.adapter.TouGaoActorAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.personalcenter.TouGaoArrayBean;
import com.lorlarix.qmjy.bean.personalcenter.TouGaoBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我是演员
 */
public class TouGao_ActorActivity extends BaseActivity {

	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;
	@ViewInject(R.id.lv_tougao_actor)
	private PullToRefreshListView pullToListview;

	/**
	 * lList holds only the latest page's entries; showData is the accumulated list given to the
	 * adapter, created anew on each page-1 success.
	 */
	private List<TouGaoBean> lList = new ArrayList<>();
	private List<TouGaoBean> showData;

	private int page = 1;
	/**
	 * Becomes false on the exact empty reply or on an empty later page, and true again on any
	 * page-1 success.
	 */
	private boolean hasMoreData;
	private TouGaoActorAdapter mAdapter;
	TouGaoArrayBean mBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tougao_actor);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title,
				"我是演员", tv_global_right, "");
		addListener();
		initData();
	}

	private void initData() {
		// Called once from onCreate, after addListener, so the listener is in place before the
		// first request.
		page=1;
		hasMoreData = true;
		// 给pullToListview设置模式
		pullToListview.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置上拉文本内容
		pullToListview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
		pullToListview.getLoadingLayoutProxy(false, true).setReleaseLabel("松手加载...");
		pullToListview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");

		// 设置下拉文本内容
		pullToListview.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		pullToListview.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");
		pullToListview.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");

		//请求数据
		getDataFromNet();
	}

	/**
	 * 设置监听事件
	 */
	private void addListener() {
		pullToListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// 下拉刷新
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page = 1;
				getDataFromNet();

			}

			// 实现上拉加载更多
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// When no more data is expected, page is not advanced and no request is sent; only
				// the refresh indicator is closed.
				if (hasMoreData) {
					page++;
					getDataFromNet();
				} else {
					ToastUtils.showMessage("没有更多数据了");
					//刷新隐藏
					pullToListview.onRefreshComplete();
				}
			}
		});
	}
	
	/**
	 * 请求数据
	 */
	private void getDataFromNet() {
		MyMap map = new MyMap("yaoyue_jyx","tjlb");
		map.put("usrid", SharePreferenceUtil.getU_id(mContext));
		map.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		map.put("usr", SharePreferenceUtil.getU_id(mContext));
		// pcnt is sent as the number 100, and page is sent as a string.
		map.put("pcnt", 100);
		map.put("page", page + "");

		HttpUtil.getHttpUrl("http://data.service.example/interface.php", map);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "http://data.service.example/interface.php", map, new RequestCallBack<Object>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// Close the refresh indicator and step back the page advanced by a failed pull-up.
				MyProgressDialog.dimessDialog();
				pullToListview.onRefreshComplete();
				// page never drops below 1. For example, a failed pull-up that moved page from 2
				// to 3 puts it back to 2.
				if (page > 1) {
					page--;
				}
				
			}

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String json_str = responseInfo.result.toString();
				Log.i("YYY", json_str);
				MyProgressDialog.dimessDialog();
				pullToListview.onRefreshComplete();
				// This is an exact string match, so only this reply with no whitespace counts as
				// empty. On it, showData and the adapter are left unchanged, even for a page-1
				// refresh.
				if ("{\"rst\":\"0\",\"data\":[{}]}".equals(responseInfo.result.toString())) {
					hasMoreData = false;
					ToastUtils.showMessage("没有更多数据了");
				} else {
					// Gson returns null for an empty body, which the null check skips.
					mBean = new Gson().fromJson(json_str,TouGaoArrayBean.class);
					if (mBean != null) {
						if ("0".equals(mBean.getRst())) {
							lList = mBean.getData();
							// 集合和适配器要联系起来
							if (page == 1) {
								showData = new ArrayList<TouGaoBean>();
								hasMoreData = true;
							}
							if (lList != null) {
								showData.addAll(lList);
							}
							// An empty later page ends paging, and page stays at that empty page's
							// number.
							if (page > 1
									&& (lList == null || lList.size() == 0)) {
								hasMoreData = false;
								ToastUtils.showMessage("没有更多数据了");
							}
							// The adapter is built once; later replies pass it showData, which
							// after a pull-down is a new list.
							if (mAdapter == null) {
								mAdapter = new TouGaoActorAdapter(mContext,showData);
								pullToListview.setAdapter(mAdapter);
							} else {
								mAdapter.updateDate(showData);
							}
						} else {
							// A non-"0" rst is passed to identifyJsonCode, and the displayed list
							// is left unchanged.
							ActivityUtil.identifyJsonCode(mBean.getRst());
						}
					}
				}
			}
		});
	}
}
