/*
 * Shows a paginated pull-to-refresh list of users fetched for the jzid and zhonglei passed in the
 * launching Intent. onCreate injects the views and wires the listeners, then initData reads the
 * extras, sets the refresh labels and makes the first request. The fields page and hasMoreData are
 * shared between the refresh listener and the response callback. Pull-down resets to page 1,
 * pull-up advances only while more data is expected, and a failed request rolls the page back.
 * Each page-1 response starts a new list, and later pages append to it. Tapping a row opens
 * PersonDetailActivity for that entry's usr.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.activity.findpeople.PersonDetailActivity;
import com.lorlarix.qmjy.adapter.UserTouJianLiAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.personalcenter.online.OnlineBean;
import com.lorlarix.qmjy.bean.personalcenter.online.OnlineData;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import java.util.ArrayList;

public class UserTouJianLiActivity extends BaseActivity{
    @ViewInject(R.id.lv_user_toujianli)
    private PullToRefreshListView pullToListview;
    @ViewInject(R.id.tv_global_left)
    public TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
    public TextView tv_global_title;
	private String jzid;
	private String zhonglei;
	/**
	 * One-based page number sent as "page". initData and pull-down set it to 1, pull-up increments
	 * it, and onFailure undoes that increment.
	 */
	private int page = 1;  
	/**
	 * Gates pull-up. It becomes false when a later page comes back empty or the response matches
	 * the literal end payload, and true again whenever page 1 loads.
	 */
	private boolean hasMoreData;
	UserTouJianLiAdapter mAdapter;
	/**
	 * Rows shown by the adapter. It stays null until the first successful "0" response and is
	 * replaced by a new list on every page-1 response.
	 */
	private ArrayList<OnlineData> showData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_toujianli);
        // Must run before setHeader, because the @ViewInject fields are null until injection.
        ViewUtils.inject(this);
        ActivityUtil.setHeader(UserTouJianLiActivity.this, tv_global_left,
    			null, tv_global_title, "投递简历用户", tv_global_right, "");
        addListener();
        initData();
    }
    
    private void addListener(){
    	pullToListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Restart from the first page; the page-1 branch of the response then replaces
				// showData instead of appending to it.
				page =1;
				getData(); 
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(hasMoreData){
					page++;
					getData(); 
				}else{
					ToastUtils.showMessage("没有更多数据了");
					// Completes the refresh even though no request is sent, so the footer does not
					// stay in its loading state.
					pullToListview.onRefreshComplete();
				}
			}
		});
    	pullToListview
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent_avatar = new Intent(mContext, PersonDetailActivity.class);
				// The refresh header takes row 0 of the inner ListView, so tapping the first data
				// row gives position 1, which maps to index 0. The extra named "position" carries
				// the usr value, not an index.
				intent_avatar.putExtra("position", showData
						.get(position-1).getUsr());
				startActivity(intent_avatar);
			}
		});
    }
    
    private void initData(){
    	jzid = getIntent().getStringExtra("jzid");
    	zhonglei =getIntent().getStringExtra("zhonglei");
    	
    	page =1;
    	hasMoreData = true;
    	// BOTH enables pull-down and pull-up. The proxy calls with (false, true) set the footer
    	// labels, and those with (true, false) set the header labels.
    	pullToListview.setMode(PullToRefreshBase.Mode.BOTH);
		pullToListview.getLoadingLayoutProxy(false, true)
				.setPullLabel("上拉加载更多...");
		pullToListview.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("松手加载...");
		pullToListview.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("正在加载...");
		// 设置下拉刷新的标签
		pullToListview.getLoadingLayoutProxy(true, false)
				.setPullLabel("下拉刷新...");
		pullToListview.getLoadingLayoutProxy(true, false)
				.setReleaseLabel("放开刷新...");
		pullToListview.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel("正在加载...");
		getData(); 
    }
    
    private void getData(){
    	// Sends the logged-in user's id and oauth value from SharedPreferences, along with jzid,
    	// zhonglei, an empty pcnt and the page number as a string.
    	MyMap m = new MyMap("toudi","tjlb");
    	m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid",SharePreferenceUtil.getU_oauth(mContext));
		m.put("zhonglei",zhonglei);
		m.put("jzid", jzid);
		m.put("pcnt", "");
		m.put("page", page + "");
		HttpUtil.getHttpUrl("http://api.example/ybnapi.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "http://api.example/ybnapi.php", m,new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				L.d("jsonData", "邀约中："+ responseInfo.result.toString());
				// The dialog is dismissed and the refresh completed before any branching, so every
				// success path releases the UI.
				MyProgressDialog.dimessDialog();
				pullToListview.onRefreshComplete();
				// An exact string match for a data array holding one empty object ends paging
				// without parsing, and showData is left as it was. Any difference in spacing or
				// key order falls through to the parsing branch.
				if("{\"rst\":\"0\",\"data\":[{}]}".equals(responseInfo.result.toString())){
					hasMoreData = false;
					ToastUtils.showMessage("没有更多数据了");
				}else{
					OnlineBean bean = (OnlineBean) 
				IMParserJson.getBean(OnlineBean.class, responseInfo.result.toString());
			    if(bean != null){
			    	if("0".equals(bean.getRst())){
			    		ArrayList<OnlineData> data = bean.getData();
						// Page 1 starts a fresh list, so a pull-down replaces old rows and
						// re-enables paging.
						if (page == 1) {
							showData = new ArrayList<OnlineData>();
							hasMoreData = true;
						}
						if (data != null && data.size() > 0) {
							for ( int i = 0; i < data.size(); i++) {
								OnlineData onlineData = data.get(i);
								// Null entries are skipped, and so are entries whose usr equals
								// the logged-in user's id, so the current user never appears in
								// their own list.
								if (onlineData != null && !SharePreferenceUtil.getU_id(mContext).equals(onlineData.getUsr())) {
									showData.add(onlineData);
								}
							}
						}
				    	// The end of data is detected only after page 1, and only from the raw
				    	// response being empty, not from the filtered result. An empty first page
				    	// just shows an empty list.
				    	if(page > 1 
								&& (data == null || data.size() == 0)){
							hasMoreData = false;
							ToastUtils.showMessage("没有更多数据了");
						}
						// The adapter is created once; later responses hand the possibly new
						// showData list to updateData.
						if (mAdapter == null) {
							mAdapter = new UserTouJianLiAdapter(mContext, showData);
							pullToListview.setAdapter(mAdapter);
						} else {
							mAdapter.updateData(showData);
						}
			    	}else{
			    		ActivityUtil.identifyJsonCode(bean.getRst());
			    	}
			    }else{
			    	ToastUtils.showMessage("网络请求失败");
			    }
				}
			
			}
		    @Override
		    public void onFailure(HttpException error, String message) {
			MyProgressDialog.dimessDialog();
			pullToListview.onRefreshComplete();
			// Undoes the pull-up increment so the next pull-up asks for the same page again; page
			// 1 never drops below 1.
			if (page > 1) {
				page--;
			}
		    }
		});
    }
}
