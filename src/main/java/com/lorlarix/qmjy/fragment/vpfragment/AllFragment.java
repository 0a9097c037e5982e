/*
 * Shows a pull-to-refresh grid of video items fetched page by page from one API endpoint, with an
 * optional keyword search narrowed by a type picked from a popup list. The first load runs once,
 * when the fragment first becomes visible. Pull-down, the search button and pull-up all go through
 * getDataFromNet, whose success callback either replaces the grid for page 1 or appends later
 * pages to the shared mList. Like events arriving over EventBus toggle a user's entry in the
 * matching item's like list and refresh the adapter.
 */
package com.lorlarix.qmjy.fragment.vpfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity._17show._17ShowDetailActivity2;
import com.lorlarix.qmjy.adapter.RecommendAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.Zan;
import com.lorlarix.qmjy.bean._17show.RecommendBean;
import com.lorlarix.qmjy.bean._17show.RecommendVideoListBean;
import com.lorlarix.qmjy.fragment.centerview.BaseFragment;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全部（按类型搜索视频）
 */
public class AllFragment extends BaseFragment implements View.OnClickListener,
		TextWatcher {

	private View mView;
	private Context mContext;
	private PullToRefreshGridView recommend_gv;
	/**
	 * Holds the last parsed response and is replaced on each successful request.
	 */
	private RecommendVideoListBean mBean = new RecommendVideoListBean();
	/**
	 * Backing list of the grid adapter: on page 1 it becomes the response's own list object, and
	 * later pages are appended to it.
	 */
	private ArrayList<RecommendBean> mList = new ArrayList<RecommendBean>();
	/**
	 * Page number of the most recent request, starting at 1; onFailure moves it back after a
	 * failed later page.
	 */
	private int page = 1;
	/**
	 * Item count of the last successful response; while it is zero, pull-up closes the footer
	 * without requesting anything.
	 */
	private int count = 0;
	/**
	 * Guards the first automatic load so it happens once; onFailure clears it so a later
	 * visibility retries.
	 */
	private boolean isLoadDta;
	private RecommendAdapter adapter;
	/**
	 * Latest text of the search box, kept in step by afterTextChanged and read only when a request
	 * is built.
	 */
	private String info;
	private TextView tv_SearchType;
	private PopupWindow popupWindow;
	private List<String> dataList;
	private Button btn_search;
	private EditText et_info;
	/**
	 * Type label copied from tv_SearchType when the search button is pressed; choosing in the
	 * popup alone does not change it.
	 */
	private String classed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so Zan events are received for the
		// fragment's whole lifetime, even while its view is gone.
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
		mView = inflater.inflate(R.layout.fragment_classed, null);
		mView.setOnTouchListener(this);
		mContext = getActivity();
		initData();
		addListener();
		return mView;
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		if (!isLoadDta && isVisible) {
			getDataFromNet(page);
			isLoadDta = true;
		}
	}

	private void initData() {
		et_info = (EditText) mView.findViewById(R.id.et_all_searchInfo);
		et_info.addTextChangedListener(this);
		tv_SearchType = (TextView) mView.findViewById(R.id.tv_SearchType);
		btn_search = (Button) mView.findViewById(R.id.btn_all_search);
		btn_search.setOnClickListener(this);
		tv_SearchType.setOnClickListener(this);
		recommend_gv = (PullToRefreshGridView) mView
				.findViewById(R.id.classed_gv);
		// BOTH enables pull-down refresh and pull-up load-more; proxy (false, true) sets the
		// footer labels and (true, false) the header labels.
		recommend_gv.setMode(PullToRefreshBase.Mode.BOTH);
		recommend_gv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
		recommend_gv.getLoadingLayoutProxy(false, true).setReleaseLabel("松手加载...");
		recommend_gv.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		recommend_gv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		recommend_gv.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"放开刷新...");
		recommend_gv.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在加载...");

	}

	/**
	 * Id of the item last tapped or last named by a like event; it starts at -1.
	 */
	private int currentID = -1;

	/**
	 * Toggles the event user's like on the item whose id matches. For example, with item 7 liked
	 * by users "3" and "5", an event for id "7" from "5" removes that entry and returns, while one
	 * from "9" appends the event and scanning goes on.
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
		HashMap<String, Object> params = new MyMap("17show", "tjsplb");
		params.put("page", String.valueOf(page));
		params.put("pcnt", "20");
		// Search parameters are added only when the box has text; otherwise the plain list is
		// requested. An empty type counts as 全部. Both 全部 and 视频 send biaoti, 演员 sends name and 剧组
		// sends juzu.
		if (!TextUtils.isEmpty(info)) {
			params.put("s_key", TextUtils.isEmpty(info) ? "" : info);
			String type = TextUtils.isEmpty(classed) ? "全部" : classed;
			switch (type) {
			case "全部":
				params.put("s_type", "biaoti");
				break;
			case "视频":
				params.put("s_type", "biaoti");
				break;
			case "演员":
				params.put("s_type", "name");
				break;
			case "剧组":
				params.put("s_type", "juzu");
				break;
			default:
				break;
			}
		}
		HttpUtil.getHttpUrl("http://api.service.example/api.php", params);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING,
				"http://api.service.example/api.php", params,
				new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyProgressDialog.dimessDialog();
						isLoadDta = false;
						// The failed page is asked for again on the next pull-up.
						if (page > 1) {
							AllFragment.this.page = page - 1;
						}
					}

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String json_str = responseInfo.result.toString();

						Gson gson = new Gson();
						try {
							mBean = gson.fromJson(json_str,
									RecommendVideoListBean.class);
							MyProgressDialog.dimessDialog();
							// Only an rst of "0" updates the grid; any other value leaves the
							// current items as they are.
							if (mBean.getRst().equals("0")) {
								count = mBean.getData().size();
								if (count <= 0) {
									ToastUtils.showMessage("暂无数据");
								}
								// This page is the argument the request was made with, not the
								// current field, so each response is placed by the page it asked
								// for.
								if (page == 1) {
									mList = mBean.getData();
									adapter = new RecommendAdapter(mContext,
											mList);
									recommend_gv.setAdapter(adapter);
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
		recommend_gv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// Pull-down always restarts from page 1, so the response replaces the grid.
				page = 1;
				getDataFromNet(page);
				// The request is asynchronous, so the indicator closes before the data arrives.
				recommend_gv.onRefreshComplete();

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				if (count <= 0) {
					recommend_gv.onRefreshComplete();
				} else {
					// Pre-increment advances the field before the request, so a grid at page 2
					// asks for page 3.
					getDataFromNet(++page);
					recommend_gv.onRefreshComplete();
				}
			}
		});
		recommend_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RecommendBean rb = (RecommendBean) parent
						.getItemAtPosition(position);
				// The tapped item's id and owner id are passed to the detail screen as video_id
				// and usrid.
				currentID = rb.getId();
				Bundle b = new Bundle();
				b.putInt("video_id", rb.getId());
				b.putInt("usrid", rb.getUsrid());
				ActivityUtil.openActivity(getActivity(),
						_17ShowDetailActivity2.class, b);
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_SearchType:
			showSearchType();
			break;
		case R.id.btn_all_search:
			// The type is read at press time, and page resets to 1 so results replace the grid.
			classed = tv_SearchType.getText().toString().trim();
			page = 1;
			getDataFromNet(page);
			break;

		default:
			break;
		}
	}

	/**
	 * 搜索查询类型 弹窗
	 */
	private void showSearchType() {
		// A second tap on the type label closes the open popup instead of building another.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		} else {
			mView = View.inflate(mContext, R.layout.popwin_my_spinner, null);

			ListView listview = (ListView) mView
					.findViewById(R.id.lv_my_spinner);
			// These four labels are the cases handled by the switch in getDataFromNet.
			dataList = new ArrayList<String>();
			dataList.add("全部");
			dataList.add("视频");
			dataList.add("演员");
			dataList.add("剧组");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
					R.layout.item_popwin_my_spinner, R.id.tv_item_my_spinner,
					dataList);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Picking an entry only changes the label; it takes effect on the next search
					// press.
					tv_SearchType.setText(dataList.get(position));
					popupWindow.dismiss();
				}
			});
			popupWindow = new PopupWindow(mContext);
			popupWindow.setContentView(mView);
			// The popup matches the label's width and drops 2 px below it.
			popupWindow.setWidth(tv_SearchType.getWidth());
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// A focusable, outside-touchable popup with a background closes on a touch outside it.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			ColorDrawable dw = new ColorDrawable(Color.WHITE);
			popupWindow.setBackgroundDrawable(dw);
			popupWindow.showAsDropDown(tv_SearchType, 0, 2);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		info = s.toString();
	}

}
