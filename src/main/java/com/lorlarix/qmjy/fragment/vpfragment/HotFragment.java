/*
 * Shows a grid of hot videos inside a scroll view that only refreshes on pull-down, topped by a
 * looping banner built from the ads in the response. The first load runs when the fragment first
 * becomes visible. Each request asks for type hot and sends no page number. The success callback
 * uses the page argument only to choose between replacing the grid and rebuilding the banner, or
 * appending to mList. Like events from EventBus toggle a user's entry in the matching item's like
 * list, the same way AllFragment does.
 */
package com.lorlarix.qmjy.fragment.vpfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity._17show._17ShowDetailActivity2;
import com.lorlarix.qmjy.adapter.RecommendAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.Zan;
import com.lorlarix.qmjy.bean._17show.AdsBean;
import com.lorlarix.qmjy.bean._17show.DianBianBean;
import com.lorlarix.qmjy.bean._17show.DianZanBean;
import com.lorlarix.qmjy.bean._17show.RecommendBean;
import com.lorlarix.qmjy.bean._17show.RecommendVideoListBean;
import com.lorlarix.qmjy.fragment.centerview.BaseFragment;
import com.lorlarix.qmjy.ui.MyGridView;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.view.borner.util.ViewFactory;
import com.lorlarix.qmjy.view.borner.view.CycleViewPager;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 热点
 * 
 */
public class HotFragment extends BaseFragment {
	private Context mContext;
	private View mView;
	private CycleViewPager cycleViewPager;
	private MyGridView recommend_gv;
	private RecommendVideoListBean mBean = new RecommendVideoListBean();
	private ArrayList<RecommendBean> mList = new ArrayList<RecommendBean>();
	/**
	 * Page argument for the next request; it decides whether a response replaces or appends.
	 */
	private int page = 1;
	/**
	 * Item count of the last successful response; a pull-up with zero does nothing.
	 */
	private int count = 0;
	/**
	 * Ensures the automatic first load runs once; a failure clears it for a retry.
	 */
	private boolean isLoadData = false;
	private RecommendAdapter adapter;
	private PullToRefreshScrollView scrollView;
	DianBianBean bianBean;
	DianZanBean zanBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_recommend, null);
		mView.setOnTouchListener(this);
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		initData();
		addListener();

		return mView;
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		if (!isLoadData && isVisible) {
			getDataFromNet(page);
			isLoadData = true;
		}
	}

	private void initData() {
		recommend_gv = (MyGridView) mView.findViewById(R.id.recommend_gv);
		scrollView = (PullToRefreshScrollView) mView
				.findViewById(R.id.sv_index);
		cycleViewPager = (CycleViewPager) mView
				.findViewById(R.id.my_bornerview);

		// Only the pull-down gesture is enabled in this mode.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

		scrollView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
		scrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("松手加载...");
		scrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		scrollView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		scrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");
		scrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在加载...");
	}

	/**
	 * Id of the item last tapped or last named by a like event; it starts at -1.
	 */
	private int currentID = -1;

	/**
	 * Removes the event user's like from the matching item if present and returns; otherwise
	 * appends it. A negative id matches no item.
	 */
	public void onEventMainThread(Zan ent) {
		currentID = Integer.parseInt(ent.getId());
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getId() == currentID && currentID >= 0) {
				int size = mList.get(i).getDianzan().size();
				for (int j = 0; j < size; j++) {
					if (ent.getUsrid().equals(
							mList.get(i).getDianzan().get(j).getUsrid())) {
						mList.get(i).getDianzan().remove(j);
						adapter.notifyDataSetChanged();
						return;
					}
				}
				mList.get(i).getDianzan().add(ent);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 从网络获取数据
	 * 
	 * @param page
	 */
	@SuppressWarnings({ "deprecation" })
	private void getDataFromNet(int page) {
		// The only request parameter besides the map's base values is type hot; page does not
		// reach the server.
		HashMap<String, Object> params = new MyMap("17show", "tjsplb");
		params.put("type", "hot");
		HttpUtil.getHttpUrl("http://api.service.example/api.php", params);

		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING,
				"http://api.service.example/api.php", params,
				new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyProgressDialog.dimessDialog();
						isLoadData = false;
					}

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String json_str = responseInfo.result.toString();

						Gson gson = new Gson();
						try {
							mBean = gson.fromJson(json_str,
									RecommendVideoListBean.class);
							MyProgressDialog.dimessDialog();
							if (mBean.getRst().equals("0")) {
								count = mBean.getData().size();
								// On page 1 the grid list and adapter are rebuilt, and so is the
								// banner from getAds.
								if (page == 1) {
									mList = mBean.getData();
									adapter = new RecommendAdapter(mContext,
											mList);
									recommend_gv.setAdapter(adapter);

									ArrayList<AdsBean> dataAdsBeans = mBean
											.getAds();
									// This runs inside the try, so an exception here, such as from
									// an empty ad list, is dropped along with any other.
									initViewpager(dataAdsBeans);
								} else {
									mList.addAll(mBean.getData());
									adapter.setDataSourse(mList);

								}
							}
						} catch (Exception e) {
							return;
						} finally {
							System.gc();
						}
					}
				});

	}

	/**
	 * 添加监听
	 */
	private void addListener() {
		// 刷新
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down resets to page 1, which replaces the grid and rebuilds the banner.
				page = 1;
				getDataFromNet(page);
				// The indicator closes right after the asynchronous request starts.
				scrollView.onRefreshComplete();

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				if (count <= 0) {
					scrollView.onRefreshComplete();
				} else {
					// Pre-increment advances page before the request, for example from 1 to 2.
					getDataFromNet(++page);
					scrollView.onRefreshComplete();
				}
			}
		});
		recommend_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RecommendBean rb = (RecommendBean) parent
						.getItemAtPosition(position);
				Bundle b = new Bundle();
				// The tapped item's id is kept, and its id and owner id go to the detail screen.
				currentID = mList.get(position).getId();
				b.putInt("video_id", rb.getId());
				b.putInt("usrid", rb.getUsrid());
				ActivityUtil.openActivity(getActivity(),
						_17ShowDetailActivity2.class, b);
			}
		});
	}

	/**
	 * 初始热点布局viewpager
	 */
	private void initViewpager(List<AdsBean> list) {
		System.out.println(list);
		// Pads the images for looping by placing the last ad first and the first ad last. Ads A,
		// B, C give views C, A, B, C, A, while the ad list itself stays at three. Each image comes
		// from the ad's pic1_lj value passed through TextUtil.CCDecodeBase64. An empty list throws
		// on the first get.
		List<ImageView> data = new ArrayList<ImageView>();
		data.add(ViewFactory.getImageView(mContext, TextUtil
				.CCDecodeBase64(list.get(list.size() - 1).getPic1_lj())));

		for (int i = 0; i < list.size(); i++) {
			data.add(ViewFactory
					.getImageView(mContext, TextUtil.CCDecodeBase64(list.get(i)
							.getPic1_lj())));
		}
		data.add(ViewFactory.getImageView(mContext, TextUtil.CCDecodeBase64(list
				.get(0).getPic1_lj())));
		cycleViewPager.setCycle(true);
		cycleViewPager.setData(data, list, new MyListener());
		cycleViewPager.setTime(2000);
		cycleViewPager.setWheel(true);
	}

	/**
	 * 监听循环轮播图片的点击
	 */
	class MyListener implements CycleViewPager.ImageCycleViewListener {

		public void onImageClick(AdsBean info, int postion, View imageView) {
		}
	}

}
