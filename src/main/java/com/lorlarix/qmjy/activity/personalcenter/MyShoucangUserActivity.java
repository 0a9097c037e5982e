/*
 * Shows the signed-in user's paged collection list of users in a grid that reloads page 1 on
 * pull-down and appends the next page on pull-up. The refresh listener set up in initView and the
 * EventBus handler only change the shared page counter, and the listener also reads hasMoreData,
 * before calling initData. The callback from initData then either replaces the list and adapter
 * for page 1, appends to the list for later pages, or marks that no more data exists. A failed
 * request steps page back so the next pull-up asks for the same page again. Tapping a cell opens
 * the detail screen for that entry's user id.
 */
package com.lorlarix.qmjy.activity.personalcenter;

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
import com.lorlarix.qmjy.activity.findpeople.PersonDetailActivity;
import com.lorlarix.qmjy.adapter.MyShoucangAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.personalcenter.CollectionBean;
import com.lorlarix.qmjy.bean.personalcenter.CollectionBean1;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的用户
 */
public class MyShoucangUserActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;

	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;

	@ViewInject(R.id.tv_global_right)
	private TextView tv_global_right;
	
	@ViewInject(R.id.gv_myshoucang)
	private PullToRefreshGridView gv_shoucang;
	
	MyShoucangAdapter adapter;

	/**
	 * One-based page number sent as the "page" parameter. It is reset to 1 on pull-down and on bus
	 * events, raised by pull-up, and lowered again when a later page fails.
	 */
	private int page;
	/**
	 * Cleared when the server answers with an empty data array, which stops pull-up from sending
	 * requests. Only a page-1 response that has data sets it back to true.
	 */
	private boolean hasMoreData;
	/**
	 * Backing list shared with the adapter, which onItemClick indexes by grid position. A page-1
	 * load replaces this reference, so a new adapter must be built around the new list at the same
	 * time.
	 */
	private List<CollectionBean1> list = new ArrayList<CollectionBean1>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoucang);
		// The subscription lets collection changes made on other screens trigger a reload here. It
		// is removed in onDestroy.
		EventBus.getDefault().register(this);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title, "我收藏的用戶", tv_global_right, "");
		page = 1;
		hasMoreData = true;
		gv_shoucang.setOnItemClickListener(this);
		gv_shoucang.setPullToRefreshEnabled(false);
		gv_shoucang.setMode(PullToRefreshBase.Mode.BOTH);
		// The (false, true) proxy sets the labels of the bottom pull-up layout. The (true, false)
		// calls below set the top pull-down layout.
		gv_shoucang.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
		gv_shoucang.getLoadingLayoutProxy(false, true).setReleaseLabel("松手加载...");
		gv_shoucang.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		gv_shoucang.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		gv_shoucang.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");
		gv_shoucang.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
		gv_shoucang.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				page = 1;
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// With no more data, no request is sent, but onRefreshComplete must still be
				// called or the footer indicator keeps spinning.
				if (hasMoreData) {
					page = page+1;
					initData();
				}else{
					gv_shoucang.onRefreshComplete();
				}
			}
		});
	}

	private void initData() {
		
		// Asks for one page of type "1" entries for the user identified by the stored id and oauth
		// value.
		MyMap params = new MyMap("collection", "sclb");
		params.put("usrid", SharePreferenceUtil.getU_id(mContext));
		params.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		params.put("type", "1");
		params.put("page", page+"");
		
		HttpUtil.getHttpUrl("http://api.example/interface.php", params);
		
		
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "http://api.example/interface.php", params, new RequestCallBack<Object>() {
			
			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				MyProgressDialog.dimessDialog();
				// Runs for every successful response, so the refresh indicator stops even when the
				// result code is not "0".
				gv_shoucang.onRefreshComplete();
				CollectionBean collectionBean = new Gson().fromJson(response.result.toString(), CollectionBean.class);
				
				// Only result code "0" is handled. Any other code leaves the list, page and
				// hasMoreData as they were.
				if (collectionBean.getRst().equals("0")) {
					
					List<CollectionBean1> data = collectionBean.getData();
					// 返回空数据：没有更多收藏
					if("{\"rst\":\"0\",\"data\":[{}]}".equals(response.result.toString())||"{\"rst\":\"0\",\"data\":[]}".equals(response.result.toString())){
						// On a reload with an existing adapter, the grid is emptied, for example
						// after the last collected user was removed. On a first load there is no
						// adapter, so nothing is shown.
						if (page == 1 && adapter !=null) {
							list.clear();
							adapter.notifyDataSetChanged();
						}
						hasMoreData = false;
					}else{
						// Appending to the list needs the adapter created by an earlier page-1
						// load.
						if (page > 1) {
							list.addAll(data);
							adapter.notifyDataSetChanged();
						}else{
							// Page 1 takes the response list as the new backing list and builds a
							// fresh adapter around it, so old pages are dropped.
							list = data;
							hasMoreData = true;
							adapter = new MyShoucangAdapter(mContext, list);
							gv_shoucang.setAdapter(adapter);
						}
					}
				}
			}
			
			
			
			@Override
			public void onFailure(HttpException error, String msg) {
				gv_shoucang.onRefreshComplete();
				MyProgressDialog.dimessDialog();
				// Example: a pull-up moves page from 2 to 3, and the request fails, so page goes
				// back to 2 and the next pull-up requests 3 again. A failed page 1 stays at 1.
				if (page > 1) {
					page--;
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String auid = list.get(position).getUsrid();
		Bundle bundle = new Bundle();
		// The tapped entry's user id travels under the key "position".
		bundle.putString("position", auid);
		ActivityUtil.openActivity(mContext, PersonDetailActivity.class,bundle);
	}
	
	
	/*
	 * 取消收藏和收藏成功的下拉刷新
	 */
	public void onEventMainThread(String event) {
		// Both events reload from page 1 so the grid shows the added or removed entry.
		if (event.equals("CANCEL_COLLECT")) {  //取消收藏    重新进行下拉刷新
			page = 1;
			initData();
		}
		if (event.equals("SUCCESS_COLLECT")) {  //收藏成功
			page = 1;
			initData();
		}
	}
}
