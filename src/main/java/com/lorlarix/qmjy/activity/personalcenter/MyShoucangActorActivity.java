/*
 * Lists the user's collected items of type "2" in a grid, fetched page by page from the
 * collection/sclb call. page and hasMoreData are shared by the pull listeners, initData and its
 * callback. Pulling down resets to page 1, and pulling up advances page only while more data is
 * expected. The callback then replaces, appends to or clears the list. String events from EventBus
 * reload page 1, and tapping a cell opens the detail screen for that item's jzid.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.adapter.MyshoucangActorAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.personalcenter.ShouCangDataBean;
import com.lorlarix.qmjy.bean.personalcenter.ShoucangActorBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyShoucangActorActivity extends BaseActivity {

	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;
	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;
	@ViewInject(R.id.tv_global_right)
	private TextView tv_global_right;
	@ViewInject(R.id.gv_myshoucang_actor)
	private PullToRefreshGridView gv_actors;
	private int page;// 分页
	private boolean hasMoreData;// 是否还有更多数据
	private List<ShouCangDataBean> list = new ArrayList<ShouCangDataBean>();
	private MyshoucangActorAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoucang_actor);
		// This registration is paired with unregister in onDestroy; without that, EventBus would
		// keep referencing the activity after it closes.
		EventBus.getDefault().register(this);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title,
				"我收藏的剧组", tv_global_right, "");
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		page = 1;
		hasMoreData = true;
		gv_actors.setMode(PullToRefreshBase.Mode.BOTH);
		gv_actors.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
		gv_actors.getLoadingLayoutProxy(false, true).setReleaseLabel("松手加载...");
		gv_actors.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		gv_actors.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		gv_actors.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");
		gv_actors.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在加载...");
		gv_actors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent();
				i.putExtra("is_shoucang", true);
				i.putExtra("ISFROMJ", "YES");
				// Reads the list field at click time, which the callback may have swapped for a
				// new page-1 list, so the index matches what the adapter shows.
				i.putExtra("JZID", list.get(position).getJuzu().getJzid());
				i.setClass(MyShoucangActorActivity.this,
						JuZuXiangQing_JianZuActivity.class);
				startActivity(i);
			}

		});
		gv_actors.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				page = 1;
				hasMoreData = true;
				initData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// When no more data is expected, no request is sent, so the refresh indicator has
				// to be stopped here.
				if (hasMoreData) {
					page++;
					initData();
				} else {
					gv_actors.onRefreshComplete();
				}
			}

		});
	}

	private void initData() {
		MyMap map = new MyMap("collection", "sclb");
		map.put("usrid", SharePreferenceUtil.getU_id(mContext));
		map.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		map.put("type", "2");
		map.put("page", page + "");
		// The returned URL is only printed; HttpUtil.post sends the request itself with the same
		// map.
		String url = HttpUtil.getHttpUrl("http://data.service.example/interface.php", map);
		System.out.println(url);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "http://data.service.example/interface.php", map,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						gv_actors.onRefreshComplete();
						MyProgressDialog.dimessDialog();
						ShoucangActorBean pb = new Gson().fromJson(
								responseInfo.result.toString(),
								ShoucangActorBean.class);
						if (pb.getRst().equals("0")) {
							List<ShouCangDataBean> actors = pb.getData();
							// Emptiness is tested by an exact string match on the raw reply: data
							// given as [] or as [{}] counts as empty, and any other spacing or
							// field order falls through to the else branch.
							if ("{\"rst\":\"0\",\"data\":[{}]}".equals(responseInfo.result
									.toString())
									|| ("{\"rst\":\"0\",\"data\":[]}"
											.equals(responseInfo.result
											.toString()))) {
								// The list is cleared only when page 1 is reloaded while an
								// adapter already exists, for example after the last item was
								// cancelled; an empty first load creates no adapter and shows
								// nothing.
								if ((page == 1) && (adapter != null)) {
									ToastUtils.showMessage("暂无数据");
									list.clear();
									adapter.notifyDataSetChanged();
								}
								// page is not decremented, so later pull-ups stop at the guard
								// without sending requests until a non-empty page-1 reply sets the
								// flag back to true.
								hasMoreData = false;
							}  else {
								if (page > 1) {
									list.addAll(actors);
									adapter.notifyDataSetChanged();
								} else {
									// The adapter is built over this same list object, so later
									// addAll calls for pages above 1 change the adapter's data,
									// and notifyDataSetChanged redraws it.
									list = actors;
									hasMoreData = true;
									adapter = new MyshoucangActorAdapter(
											mContext, list);
									gv_actors.setAdapter(adapter);
								}
							}
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						gv_actors.onRefreshComplete();
						MyProgressDialog.dimessDialog();
						// Rolls back the increment made in onPullUpToRefresh: a failed page 3
						// returns page to 2, so the next pull-up asks for page 3 again.
						if (page > 1) {
							page--;
						}
					}
				});
	}

	/**
	 * EventBus delivers posted String events here on the main thread; both strings reload page 1
	 * without resetting hasMoreData, which a non-empty reply sets back to true.
	 */
	public void onEventMainThread(String strEvent) {
		if (strEvent.equals("SHOUCANGACTORS")) {
			page = 1;
			initData();
		}
		if(strEvent.equals("CANCELACTORS")){
			page = 1;
			initData();
		}
	}
}
