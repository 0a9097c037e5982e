/*
 * Shows a paged, pull-to-refresh list of DaShangBean records that the server returns for type 1.
 * The cached root view is injected in onViewCreated. initData then configures the header and
 * footer labels and fetches page 1, and addListener maps pull-down to a page 1 reload and pull-up
 * to the next page. getData's callback and the pull handlers share page, hasMoreData, mListDatas
 * and mAdapter: the first page replaces the rows, each later page appends, and an empty later page
 * disables pull-up loading. The look-more text opens DaShangToOtherActivity.
 */
package com.lorlarix.qmjy.fragment.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.L;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.personalcenter.DaShangToOtherActivity;
import com.lorlarix.qmjy.adapter.DaShangToOtherAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.personalcenter.DaShangArrayBean;
import com.lorlarix.qmjy.bean.personalcenter.DaShangBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我给别人的打赏
 */
public class DaShangToOtherFragment extends Fragment {

	/**
	 * Cached root view. It survives view recreation, so the layout is inflated and injected only
	 * once.
	 */
	View mView;
	
	@ViewInject(R.id.lv_dashang_toother)
	private PullToRefreshListView pullToListview;
	@ViewInject(R.id.tv_dashang_toother_look_more)
	private TextView tv_lookmore;
	private Context mContext;
	
	private DaShangToOtherAdapter mAdapter = null;
	private List<DaShangBean> mListDatas = new ArrayList<DaShangBean>();
	/**
	 * Current 1-based page. Pull-up raises it before requesting, and onFailure rolls it back.
	 */
	private int page = 1;
	private int type;
	/**
	 * Becomes false after an empty later page or the literal empty-row body. From then on pull-up
	 * shows a toast and sends nothing until a page 1 response sets it true again.
	 */
	private boolean hasMoreData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated on the first call only. A reused view is removed from any
		// previous parent, since the container cannot add a view that already has one.
		if(mView==null){
			mView = inflater.inflate(R.layout.fragment_dashangtoother, null);
		}else if(mView.getParent()!=null){
			((ViewGroup)mView.getParent()).removeView(mView);
		}
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Fills the @ViewInject fields from mView. This must come before initData and addListener
		// touch pullToListview.
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		initData();
		addListener();
		super.onViewCreated(view, savedInstanceState);
	}

	private void addListener() {
		pullToListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down resets paging, so the next successful response replaces the rows and
				// restores hasMoreData.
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
					// No request is made on this path, so the pull's refresh state has to be ended
					// here.
					pullToListview.onRefreshComplete();
				}
			}
		});
		
	}

	private void initData() {
		mContext = getActivity();
		
		page = 1;
		hasMoreData = true;
		
		// Enables both pull directions. The (false, true) proxy labels the footer, and the (true,
		// false) proxy labels the header.
		pullToListview.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置加载说明标签
		pullToListview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
		pullToListview.getLoadingLayoutProxy(false, true).setReleaseLabel("松手加载...");
		pullToListview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
	    // 设置刷新说明标签
		pullToListview.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		pullToListview.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");
		pullToListview.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
		getData();
	}
	
	@OnClick({R.id.tv_dashang_toother_look_more})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dashang_toother_look_more:
			ActivityUtil.openActivity(mContext, DaShangToOtherActivity.class);
			break;
		default:
			break;
		}
	}

	private void getData() {
		MyMap m = new MyMap("user", "dslb");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		// Page size is 10 rows. Paging stops only when a later page returns none.
		m.put("pcnt", "10");
		m.put("page", page+"");
		m.put("time_status", "1");
		type = 1;
		m.put("type", type+"");//1我打赏的 2我收到的
		HttpUtil.getHttpUrl("http://portal.example/interface.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING,"http://portal.example/interface.php", m, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				L.d("jsonData","演员需求："+response.result.toString());
				MyProgressDialog.dimessDialog();
				// The dialog and refresh state are cleared before the body is examined, so they
				// end even when parsing yields nothing.
				pullToListview.onRefreshComplete();
				// This exact body, rst "0" with a single empty object, counts as no more data. It
				// is never parsed, and the shown rows stay as they are.
				if("{\"rst\":\"0\",\"data\":[{}]}".equals(response.result.toString())){
					hasMoreData = false;
					ToastUtils.showMessage("没有更多数据了");
				}else{
					DaShangArrayBean bean = (DaShangArrayBean) IMParserJson.getBean(DaShangArrayBean.class, response.result.toString());
					if (bean != null) {
						if ("0".equals(bean.getRst())) {
							List<DaShangBean> data = bean.getData();
							// A first page starts a fresh list. For example, 10 rows on page 1
							// plus 3 on page 2 give 13 rows; pulling down then shows only the new
							// first page.
							if (page == 1) {
								mListDatas = new ArrayList<DaShangBean>();
								hasMoreData = true;
							}
							
							if ((null != data) && (data.size() > 0)) {
								mListDatas.addAll(data);
							}
							
							// An empty first page is not treated as the end of data; it just
							// leaves the list empty.
							if ((page > 1) && (null == data || 0 == data.size())) {
								hasMoreData = false;
								ToastUtils.showMessage("没有更多数据了");
							}
							// The adapter is built on the first success only. Afterwards
							// updateData receives mListDatas, which may be a new object after a
							// page 1 response.
							if (null == mAdapter) {
								mAdapter = new DaShangToOtherAdapter(mContext, mListDatas);
								pullToListview.setAdapter(mAdapter);
							} else {
								mAdapter.updateData(mListDatas);
							}
							
						} else {
							// Any rst other than "0" goes to ActivityUtil.identifyJsonCode and
							// leaves the rows unchanged.
							ActivityUtil.identifyJsonCode(bean.getRst());
						}
					} else {
						// Shown when IMParserJson.getBean returns null for the body.
						ToastUtils.showMessage("网络请求失败");
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				MyProgressDialog.dimessDialog();
				pullToListview.onRefreshComplete();
				// Rolls back a failed pull-up's increment, so retrying requests the same page.
				// page never drops below 1.
				if (page > 1) {
					page--;
				}
			}
		});
	}

}
