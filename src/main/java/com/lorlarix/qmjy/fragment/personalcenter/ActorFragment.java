/*
 * Shows a paged, pull-to-refresh list of actor requirements for the crew given by the jzid
 * argument. onViewCreated injects the views, reads jzid, registers for event-bus strings and loads
 * page 1. Pulling down resets to page 1, and pulling up fetches the next page while hasMoreData is
 * true. getData posts the request; on success it replaces mListDatas for page 1 or appends to it
 * for later pages, then passes it to the one XuQiuActorAdapter. The strings updateActorZhuangTai
 * and addActorSuccess reload from page 1, and tapping a row opens ActorXiangqingActivity with that
 * row's zyyid.
 */
package com.lorlarix.qmjy.fragment.personalcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.L;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.personalcenter.ActorXiangqingActivity;
import com.lorlarix.qmjy.adapter.XuQiuActorAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.findwork.actor.FWBean;
import com.lorlarix.qmjy.bean.findwork.actor.FWBeanI;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//演员需求
public class ActorFragment extends Fragment {
	

	/**
	 * Kept across view recreations so onCreateView can return the same view instead of inflating
	 * again.
	 */
	View mView;
	private Context mContext;
	
	
	private List<FWBeanI> mListDatas;
	private XuQiuActorAdapter mAdapter = null;
	/**
	 * 1-based page index sent with each request; raised before an up-pull fetch and lowered again
	 * if that fetch fails.
	 */
	private int page = 1;
	private String jzid;
	@ViewInject(R.id.lv_xuqiu_actor)
	private PullToRefreshListView pullToListview;

	/**
	 * Cleared when the empty-data response arrives or a later page has no rows; it gates up-pull
	 * loading.
	 */
	private boolean hasMoreData;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_actor, null);
		} else {
			// A view can have only one parent, so the reused view is detached from its old
			// container before being returned.
			ViewGroup parent = (ViewGroup) mView.getParent();
		    if (parent != null) {
		        parent.removeView(mView);
		    }
		}
		return mView;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		// Requires arguments to be set; a missing jzid becomes the empty string.
		jzid = getArguments().getString("jzid","");
		// Registered per view and unregistered in onDestroyView, so reusing mView does not leave a
		// second registration.
		EventBus.getDefault().register(this);
		initData();
		addListener();
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	private void initData() {
		mContext = getActivity();
		page = 1;
		hasMoreData = true;
		// BOTH enables pulling from the top and the bottom; proxy (false, true) labels the bottom
		// loader and (true, false) the top one.
		pullToListview.setMode(PullToRefreshBase.Mode.BOTH);
		pullToListview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");// 上拉
		pullToListview.getLoadingLayoutProxy(false, true).setReleaseLabel("松手加载...");
		pullToListview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		pullToListview.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 下拉
		pullToListview.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");
		pullToListview.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");

		getData();
	}

	private void addListener() {

		pullToListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (hasMoreData) {
					page += 1;
					getData();
				} else {
					ToastUtils.showMessage("没有更多数据了");
					pullToListview.onRefreshComplete();
				}
			}
		});

		pullToListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle b = new Bundle();
				// Subtracts one because the pull-to-refresh list's header occupies position 0; for
				// example, tapping the first data row gives position 1 and index 0.
				b.putString("zyyid", mListDatas.get(position - 1).getZyyid());
				ActivityUtil.openActivity(mContext, ActorXiangqingActivity.class, b);
			}
		});

	}

	private void getData() {
		MyMap m = new MyMap("zhaoyanyuan", "qblb");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("jzid", jzid);
		m.put("pcnt", "");
		m.put("page", page + "");
		HttpUtil.getHttpUrl("https://api.service.example/ybnapi.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "https://api.service.example/ybnapi.php", m, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				L.d("jsonData", "演员需求：" + responseInfo.result.toString());
				MyProgressDialog.dimessDialog();
				// The dialog and refresh indicator are stopped before any parsing, so they end
				// even when the body reports an error.
				pullToListview.onRefreshComplete();
				// An exact match on this literal, a result code of "0" with one empty data object,
				// is treated as no rows. It stops further up-pulls and, on page 1 with an adapter
				// already set, empties the list.
				if ("{\"rst\":\"0\",\"data\":[{}]}".equals(responseInfo.result.toString())) {
					hasMoreData = false;
					if (page == 1 && mAdapter != null) {
						mListDatas = new ArrayList<FWBeanI>();
						mAdapter.updateData(mListDatas);
					}
					ToastUtils.showMessage("没有更多数据了");
				} else {
					FWBean bean = (FWBean) IMParserJson.getBean(FWBean.class, responseInfo.result.toString());
					if (bean != null) {
						if ("0".equals(bean.getRst())) {
							List<FWBeanI> list = bean.getData();
							// A fresh list on page 1 is what clears old rows after a pull-down or
							// an event reload; later pages append to mListDatas.
							if (page == 1) {
								mListDatas = new ArrayList<FWBeanI>();
								hasMoreData = true;
							}
							if (list != null && list.size() > 0) {
								mListDatas.addAll(list);
							}
							// Only a later page with no rows stops paging; an empty first page
							// just shows an empty list.
							if (page > 1) {
								if (list == null || list.size() == 0) {
									hasMoreData = false;// 没有更多数据了
									ToastUtils.showMessage("没有更多数据了");
								}
							}
							// The adapter is created on the first success and is given the updated
							// list afterwards.
							if (mAdapter == null) {
								mAdapter = new XuQiuActorAdapter(mContext, mListDatas);
								pullToListview.setAdapter(mAdapter);
							} else {
								mAdapter.updateData(mListDatas);
							}
						} else {
							// Any rst other than "0" goes to identifyJsonCode and leaves the list
							// unchanged.
							ActivityUtil.identifyJsonCode(bean.getRst());
						}
					} else {
						// A null parse result is reported to the user as a failed network request.
						ToastUtils.showMessage("网络请求失败");
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				MyProgressDialog.dimessDialog();
				pullToListview.onRefreshComplete();
				// Undoes the up-pull increment so a retry asks for the same page; for example, a
				// failed fetch of page 3 leaves page at 2.
				if (page > 1) {
					page--;
				}
			}
		});
	}
	
	public void onEventMainThread(String result) {
		// Either string restarts from page 1 with paging enabled again; other strings are ignored.
		if ("updateActorZhuangTai".equals(result)||"addActorSuccess".equals(result) ) {
			page = 1;
			hasMoreData = true;
			getData();
		}
	}
}
