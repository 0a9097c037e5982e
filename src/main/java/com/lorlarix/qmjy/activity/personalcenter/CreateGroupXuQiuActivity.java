/*
 * Shows a paged, pull-to-refresh list of crew entries fetched with a "qblb" request. The fields
 * page and hasMoreData are shared by all paths: pulling down resets to page 1, and pulling up
 * advances only while more data is expected. A page-1 success starts a fresh showData list, later
 * pages append to it, and the adapter is created once and then updated. String events on EventBus
 * reload from page 1. The right header button opens AddJuZuActivity and is shown only when
 * SharePreferenceUtil.getU_ISDAOYAN is true.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.adapter.CreateGroupXuQiuAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.personalcenter.DataArrayBean;
import com.lorlarix.qmjy.bean.personalcenter.SearchJuZuByConditionListBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateGroupXuQiuActivity extends BaseActivity {
	
	@ViewInject(R.id.lv_creategroup)
	private PullToRefreshListView pullToListview;
	
	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;

	@ViewInject(R.id.tv_global_right)
	public TextView tv_global_right;
	
	@ViewInject(R.id.tv_global_title )
	public TextView tv_global_title;
	
	/**
	 * Null until the first successful load; later loads reuse it through updateDate.
	 */
	CreateGroupXuQiuAdapter mAdapter;      // 适配器
	private SearchJuZuByConditionListBean mBean;   // json解析
	
	/**
	 * Items from the most recent page only.
	 */
	private List<DataArrayBean> listx=new ArrayList<DataArrayBean>();// json解析
	/**
	 * Items from all pages loaded so far; it is replaced by a new list on each page-1 success.
	 */
	private List<DataArrayBean> showData;//显示数据
	/**
	 * One-based page number. It is rolled back on failure, so a failed load-more retries the same
	 * page.
	 */
	private int page =1;
	private boolean hasMoreData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creategroup_xuqiu);
		ViewUtils.inject(this);
		// 设置Title 
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title,"剧  组", tv_global_right, "添加剧组");
		if(SharePreferenceUtil.getU_ISDAOYAN(mContext)){
			tv_global_right.setTextColor( getResources().getColor(R.color.app_title_color));
		}else{
			// INVISIBLE rather than GONE keeps the header layout unchanged.
			tv_global_right.setVisibility(View.INVISIBLE);
		}
		
		// Paired with unregister in onDestroy, so the bus stops delivering events to this activity
		// once it is destroyed.
		EventBus.getDefault().register(this);
		addListener();
		initData();
	}

	
	
	private void initData() {
		page = 1;
		hasMoreData = true;
		getDataFromNet();	
	}
	
	
	private void addListener() {
		// 下拉刷新,上拉加载更多
		pullToListview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						page = 1;
						getDataFromNet();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (hasMoreData) {
							page++;
							getDataFromNet();
						}else{
							// With no more data, pulling up just ends the refresh animation
							// without a request.
							pullToListview.onRefreshComplete();
						}
					}
				});
		
	}

	// 网络请求数据
	private void getDataFromNet() {
		HashMap<String, Object> m = new MyMap("juzu", "qblb");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));// 用户 ID
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("page", page + "");
				
		// When the activity is launched with is_daoyan true, the request also carries usr set to
		// the current user id.
		if(getIntent().getExtras().getBoolean("is_daoyan",false)){
			m.put("usr",SharePreferenceUtil.getU_id(mContext));
		}							
		HttpUtil.getHttpUrl("http://api.example/ybnapi.php", m);
		Log.i("HttpUrl", "http://api.example/ybnapi.php");
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "http://api.example/ybnapi.php", m, new RequestCallBack<Object>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				MyProgressDialog.dimessDialog();
				pullToListview.onRefreshComplete();
				// For example, if page 3 fails, page drops back to 2, so the next pull-up requests
				// page 3 again.
				if (page > 1) {
					page--;
				}
			}

			@Override
			public void onSuccess(ResponseInfo<Object> responseinfo) {
				String json_str = responseinfo.result.toString();
				MyProgressDialog.dimessDialog();
				pullToListview.onRefreshComplete();
				
				// An exact text match: a response whose data is a single empty object counts as no
				// data. A response that differs in any character, such as whitespace, falls
				// through to normal parsing.
				if("{\"rst\":\"0\",\"data\":[{}]}".equals(json_str)){
					hasMoreData=false;
					ToastUtils.showMessage("暂无数据");
				}else{
				
				mBean = new Gson().fromJson(json_str,SearchJuZuByConditionListBean.class);
				if (mBean != null) {
					if ("0".equals(mBean.getRst())) {
						listx = mBean.getData();
						//判断是否是第一页
						if(page == 1){
							// A new list on page 1 means a pull-down discards all earlier pages.
							showData = new ArrayList<DataArrayBean>();
							hasMoreData = true;
						}
						//是否有更多数据
						if(page > 1 && (listx == null || listx.size() == 0)){
							hasMoreData = false;
						}	
						
						if (listx != null) {
							showData.addAll(listx);
						}
						//判断是否有历史数据
						if (mAdapter == null) {
							mAdapter = new CreateGroupXuQiuAdapter(mContext, showData);
							pullToListview.setAdapter(mAdapter);
						} else {
							// The adapter is handed the same accumulated list each time.
							mAdapter.updateDate(showData);
						}
						
						
					} else {
						//根据错误码提示用户信息
						ActivityUtil.identifyJsonCode(mBean.getRst());
					}
				}
				}
			}
		});
	}

	@OnClick({ R.id.tv_global_right})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_global_right:
			//添加剧组
			ActivityUtil.openActivity(mContext,AddJuZuActivity.class);
			break;
		default:
			break;
		}
	}
	
	// 根据事件类型...更改界面
	public void onEventMainThread(String msg) {
		// After a crew is added or a need is submitted, the list is cleared and paging restarts,
		// so the reload begins empty.
		if ("addJuZuSuccess".equals(msg)) {
			if (showData != null) {
				showData.clear();
			}
			page = 1;
			hasMoreData = true;
			getDataFromNet();		
		}
		
		//发布需求成功后，更新此界面
		if("Submit".equals(msg)){
			if (showData != null) {
				showData.clear();
			}
			page = 1;
			hasMoreData = true;
			getDataFromNet();
		}
		
		//修改剧组信息成功
		if("XGJYX_SUCCESS".equals(msg)){
			// These events reload without clearing first; a page-1 success replaces showData
			// anyway.
			page = 1;
			getDataFromNet();
		}
		
		//更新演员
		if(msg.equals("UPDATEACTOR")){
			page = 1;
			getDataFromNet();
		}
		
		//删除演员
		if(msg.equals("DELETEACTOR")){
			page = 1;
			getDataFromNet();
		}
		
			
		 // Runs for every string event, including ones that match none of the cases above.
		 MyProgressDialog.dimessDialog();
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	
	
}
