/*
 * Shows a grid of videos for one category passed in by the launching Intent, and reloads it from
 * the server on creation, on pull-down, and whenever the string "updata" is posted on the
 * EventBus. onCreate reads the serialized ClassedItemBean, titles the header with it and sets up
 * the pull-to-refresh labels, then requests the list. getDataFromNet posts a "flsplb" request
 * keyed by the category id; on result "0" it replaces mList and calls updateUI, which builds a new
 * adapter and click handler. Tapping a cell opens the video detail screen with that item's video
 * and user ids.
 */
package com.lorlarix.qmjy.activity._17show;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lorlarix.qmjy.adapter.AddVideoAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean._17show.ClassedItemBean;
import com.lorlarix.qmjy.bean._17show.RecommendBean;
import com.lorlarix.qmjy.bean._17show.RecommendVideoListBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;
import com.lorlarix.qmjy.widget.MyProgressDialog.MSGType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类详情页
 */
public class ClassedDetailActivity extends BaseActivity {
	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	@ViewInject(R.id.tv_global_right)
	private TextView tv_global_right;
	/**
	 * Category passed in under "classedItem"; its text becomes the header title and its id is both
	 * the request's flid and the adapter argument, so it must be set before getDataFromNet runs.
	 */
	ClassedItemBean classItem;
	@ViewInject(R.id.classed_detail_gv)
	private PullToRefreshGridView classed_detail_gv;
	private AddVideoAdapter mAdapter;
	public Context mContext;
	/**
	 * Replaced as a whole by each successful response, never appended to.
	 */
	private List<RecommendBean> mList = new ArrayList<>();
	private RecommendVideoListBean mBean = new RecommendVideoListBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classed_detail);
		ViewUtils.inject(this);// 注册xUtils框架
		mContext = this;
		// The guard avoids a double registration; onDestroy unregisters.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		Bundle b = getIntent().getExtras();
		// There is no null check, so the screen must be started with extras holding a serializable
		// "classedItem".
		classItem = (ClassedItemBean) b.getSerializable("classedItem");
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title,
				classItem.getText(), tv_global_right, "");
		initData();

		getDataFromNet();
	}

	/**
	 * 收到更新通知时重新加载列表
	 * 
	 * @param ent
	 */
	public void onEventMainThread(String ent) {
		// Any other string posted on the bus is ignored.
		if (ent.equals("updata")) {
			getDataFromNet();
		}
	}
	private void initData() {
		// Mode.BOTH enables pull-down and pull-up; getLoadingLayoutProxy(false, true) addresses
		// the footer labels and (true, false) the header labels.
		classed_detail_gv.setMode(Mode.BOTH);
		classed_detail_gv.getLoadingLayoutProxy(false, true).setPullLabel(
				"上拉加载更多...");
		classed_detail_gv.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"松手加载...");
		classed_detail_gv.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		classed_detail_gv.getLoadingLayoutProxy(true, false).setPullLabel(
				"下拉刷新...");
		classed_detail_gv.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"放开刷新...");
		classed_detail_gv.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在加载...");
		classed_detail_gv
				.setOnRefreshListener(new OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// The request is asynchronous, so the refresh indicator is closed at once
						// rather than when the response arrives.
						getDataFromNet();
						classed_detail_gv.onRefreshComplete();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {

						// Pull-up only ends the animation; this screen requests no further page.
						classed_detail_gv.onRefreshComplete();

					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void updateUI(String flid) {
		// A new adapter is built on every successful load; the flid and the constant 2 are passed
		// to AddVideoAdapter as they stand.
		mAdapter = new AddVideoAdapter(mContext, mList, flid, 2);
		classed_detail_gv.setAdapter(mAdapter);
		classed_detail_gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item comes from the adapter at the tapped position; its id and usrid travel
				// as "video_id" and "usrid".
				RecommendBean rb = (RecommendBean) parent
						.getItemAtPosition(position);
				Bundle b = new Bundle();
				b.putInt("video_id", rb.getId());
				b.putInt("usrid", rb.getUsrid());
				ActivityUtil.openActivity(mContext,
						_17ShowDetailActivity2.class, b);
			}
		});
	}

	private void getDataFromNet() {
		// MyMap is seeded with module "17show" and action "flsplb"; flid selects the category.
		HashMap<String, Object> m = new MyMap("17show", "flsplb");
		m.put("flid", classItem.getId());
		HttpUtil.getHttpUrl("http://api.service.example/ybnapi.php", m);
		HttpUtil.post(mContext, MSGType.IS_LOADING, "http://api.service.example/ybnapi.php", m,
				new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The loading dialog shown by post with IS_LOADING is dismissed and a
						// toast shown; the grid keeps its previous contents.
						MyProgressDialog.dimessDialog();
						Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<Object> arg0) {

						String json_str = arg0.result.toString();
						Gson gson = new Gson();

						mBean = gson.fromJson(json_str,
								RecommendVideoListBean.class);
						// The grid is only rebuilt when rst is "0"; any other code leaves the
						// current grid in place.
						ActivityUtil.identifyJsonCode(mBean.getRst());
						MyProgressDialog.dimessDialog();
						if (mBean.getRst().equals("0")) {
							mList = mBean.getData();
							updateUI(classItem.getId());
						}
					}
				});

	}

}
