/*
 * Shows a paged grid of actors similar to one actor, whose id "MXID" and name "NAME" come from the
 * launching intent. initData posts a request for the current page, parses the JSON reply with Gson
 * into SimBase and appends its items to simList. The first page creates the adapter through
 * updateUI1, and later pages call upDateView on it. Pulling from the end raises page and loads
 * again while hasMoreData is set, and a failed load steps page back. Tapping an item opens
 * PersonDetailActivity with that person's user id.
 */
package com.lorlarix.qmjy.activity.findpeople;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.adapter.SimAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.findpeople.simlar.SimBase;
import com.lorlarix.qmjy.bean.findpeople.simlar.SimData;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import java.util.ArrayList;

public class SimlarActorActivity extends Activity {

	/**
	 *  返回
	 */
	private ImageView img_back;
	/**
	 * 标题
	 */
	private TextView tv_Title;
	/**
	 * 相似演员列表
	 */
	private PullToRefreshGridView gv_findsimlar; 
	/**
	 * 1-based page sent as "page"; raised before each load-more and lowered again if that load
	 * fails.
	 */
	private int page = 1;
	/**
	 * Set true when page 1 loads and cleared by an end-of-list reply; gates whether a pull loads
	 * anything.
	 */
	private boolean hasMoreData;
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 演员的名称
	 */
	private String name;
	/**
	 * 演员的id
	 */
	private String mxid;
	SimBase baseBean;
	/**
	 * 适配器
	 */
	private SimAdapter mAdapter;
	/**
	 * Every item loaded so far across pages; created fresh only when page 1 succeeds.
	 */
	private ArrayList<SimData> simList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simlar_actor);
		Bundle bundle=getIntent().getExtras();
		mxid = bundle.getString("MXID");
		name = bundle.getString("NAME");
		mContext=this;
		initView();
		initListenser();
		initData();

	}

	private void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		gv_findsimlar = (PullToRefreshGridView) findViewById(R.id.gv_findsimlar);
		tv_Title = (TextView) findViewById(R.id.title);
		// The name extra is passed through TextUtil.CCDecodeBase64 before it goes into the title.
		tv_Title.setText("与"+TextUtil.CCDecodeBase64(name)+"相似的演员");
		initPush();
	}

	private void initListenser() {
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		gv_findsimlar.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// 可能是加载更多
						if (hasMoreData) {
							page++;
							initData();
						} else {
							gv_findsimlar.onRefreshComplete();
						}
			}
		});
	}
	
	protected void initData() {
		// The two constructor strings and the keys below make up the request; "pcnt" asks for 10
		// items per page.
		MyMap m = new MyMap("mingxing", "xsmxlb");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		//接口参数:获取和XXX相似明星的传该明星的明星ID
		m.put("mxid", mxid);
		m.put("pcnt", "10");
		m.put("page", page + "");
		
		HttpUtil.getHttpUrl("http://api.app.example/ybnapi.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING,
				"http://server.app.example/interface.php", m, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						baseBean = new Gson().fromJson(
								responseInfo.result.toString(), SimBase.class);
						Log.i("YYY", "sim"+responseInfo.result.toString());
						// The dialog and pull indicator are closed before any content check, so
						// every successful reply settles the UI whatever it holds.
						MyProgressDialog.dimessDialog();
						gv_findsimlar
								.onRefreshComplete();
						// Only this exact text, a single empty object in data, marks the end of
						// the list; a reply with other spacing or key order does not match and
						// falls through to the checks below.
						if (("{\"rst\":\"0\",\"data\":[{}]}").equals(responseInfo.result
								.toString())) {
							hasMoreData = false;
						} else {
							// A null bean or an rst other than "0" is ignored, leaving the list
							// and hasMoreData as they were.
							if (baseBean == null
									|| !"0".equals(baseBean.getRst())) {
							} else {
								if (page == 1) {
									simList = new ArrayList<SimData>();
									hasMoreData = true;
								}
								if (baseBean.getData() != null) {
									for (int i = 0; i < baseBean.getData().size(); i++) {
										SimData sData= baseBean.getData().get(i);
										// Null entries in data are skipped, so grid positions
										// count only real items.
										if (sData != null) {
											simList.add(sData);
										}
									}
								}

								// A later page with no items ends paging, while an empty page 1
								// keeps hasMoreData true; e.g. empty page 1 then empty page 2
								// stops after the second request.
								if (!(page == 1)
										&& (baseBean.getData() == null || baseBean
												.getData().size() == 0)) {
									hasMoreData = false;
								}
								
								// The first successful load builds the adapter and click listener;
								// later loads hand the same simList to upDateView.
								if (null == mAdapter) {
									updateUI1(simList);
								} else {
									mAdapter.upDateView(simList);
								}
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						MyProgressDialog.dimessDialog();
						gv_findsimlar.onRefreshComplete();
						// Undoes the pull's page++ so the next pull asks for the same page again;
						// page never drops below 1.
						if (page > 1) {
							page--;
						}
					}
				});
	}

	protected void updateUI1(final ArrayList<SimData> simList) {
		mAdapter = new SimAdapter(mContext, simList);
		gv_findsimlar.setAdapter(mAdapter);

		gv_findsimlar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
					Bundle bundle = new Bundle();
					// Uses the list captured when the adapter was made; later pages append to that
					// same list object, so their positions resolve here too.
					bundle.putString("position", "" + simList.get(position).getUserinfo().getUsrid());
					Intent intent = new Intent(mContext, PersonDetailActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
			}
		});
	}

	private void initPush() {
		// Only pulling from the end is enabled, so a refresh always means the next page; the
		// labels below are set on the start-side loading layout.
		gv_findsimlar.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		// 下拉刷新上拉加载更多
		gv_findsimlar.getLoadingLayoutProxy(true,false).setPullLabel("下拉刷新...");
		gv_findsimlar.getLoadingLayoutProxy(true,false).setReleaseLabel("放开刷新...");
		gv_findsimlar.getLoadingLayoutProxy(true,false).setRefreshingLabel("正在加载...");
		
		 gv_findsimlar.scrollTo(0, 0);

	}
}
