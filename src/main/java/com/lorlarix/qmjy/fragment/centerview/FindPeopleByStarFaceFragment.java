/*
 * Shows a grid of stars, loaded page by page as the user pulls up, and opens a dialog where the
 * user picks one of their groups. initData requests the current page, and its callback parses the
 * JSON, starts a new list on page 1, adds non-null entries, and then builds or refreshes the
 * adapter. A pull increments page and calls initData again while hasMoreData is true, and a failed
 * request moves page back. The root view is kept across view recreations, and data loads only
 * while starList is still null. Tapping a star opens SimlarActorActivity with that star's id and
 * name.
 */
package com.lorlarix.qmjy.fragment.centerview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.yixia.weibo.sdk.util.ToastUtils;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.SlidingActivity;
import com.lorlarix.qmjy.activity.findpeople.SimlarActorActivity;
import com.lorlarix.qmjy.activity.personalcenter.AddJuZuActivity;
import com.lorlarix.qmjy.adapter.FindPeopleStarFaceAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.findpeople.juzu.JuzuBase;
import com.lorlarix.qmjy.bean.findpeople.star.StarBaseBean;
import com.lorlarix.qmjy.bean.findpeople.star.StarBean;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 明星相似就在这里
 */
@SuppressLint("InflateParams")
public class FindPeopleByStarFaceFragment extends BaseFragment {

	private View mView;
	private PullToRefreshGridView gv_findStarFace;
	private TextView tv_issueNeed;
	private ImageView topLeftHead;
	/**
	 * One-based page number sent with each request; it is raised before a pull request and lowered
	 * again if that request fails.
	 */
	private int page = 1;
	StarBaseBean baseBean;
	/**
	 * Stays false until the first successful page-1 response, so a pull before then only shows the
	 * no-more-data toast.
	 */
	private boolean hasMoreData;
	private FindPeopleStarFaceAdapter mAdapter;
	/**
	 * Null until a successful page-1 response; onActivityCreated uses that null state to decide
	 * whether to load.
	 */
	private List<StarBean> starList;

	private JuzuBase jzbase;

	private ArrayList<String> jzlist = new ArrayList<String>();

	private TextView tv_Show;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated only once and reused. When the fragment comes back from the
		// back stack, that view can still be attached to its old container, and adding a view that
		// already has a parent throws IllegalStateException, so it is detached first.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_findpeople_bystarface, null);
		} else {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		}
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		initListener();
		mView.setOnTouchListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Skips the request when the view is recreated but the list is already held.
		if (starList == null) {
			initData();
		}
	}

	private void initData() {

		// Asks for ten items (pcnt) of the current page, with the stored user id and oauth value.
		MyMap m = new MyMap("mingxing", "tjmxlb");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("shenfen", "1");
		m.put("pcnt", "10");
		m.put("page", page + "");

		HttpUtil.getHttpUrl("http://api.starcast.example/ybnapi.php", m);

		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "http://api.starcast.example/ybnapi.php", m,
				new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				// Parsed before the fixed empty-result check, so baseBean is replaced even when
				// that check wins.
				baseBean = new Gson().fromJson(response.result.toString(), StarBaseBean.class);
				MyProgressDialog.dimessDialog();
				gv_findStarFace.onRefreshComplete();
				// 无更多数据时后台返回固定的空结构 {"rst":"0","data":[{}]}

				if (("{\"rst\":\"0\",\"data\":[{}]}").equals(response.result.toString())) {
					hasMoreData = false;
					ToastUtils.showToast(mContext, "已无更多数据");
				} else if (baseBean != null) {

					if ("0".equals(baseBean.getRst())) {
						// Page 1 replaces the list, so a reload starts again; later pages are
						// appended to the existing list, for example page 2 with ten items grows
						// starList from 10 to 20.
						if (page == 1) {
							starList = new ArrayList<StarBean>();
							hasMoreData = true;
						}
						if (baseBean.getData() != null) {
							for (int i = 0; i < baseBean.getData().size(); i++) {
								StarBean sData = baseBean.getData().get(i);
								if (sData != null) {
									starList.add(sData);
								}
							}
							Log.i("YYY", starList.size() + "");
						}
						// Only a later page with no items ends paging; an empty page 1 leaves
						// hasMoreData true.
						if (page > 1 && (baseBean.getData() == null || baseBean.getData().size() == 0)) {
							hasMoreData = false;
							ToastUtils.showToast(mContext, "没有更多数据了");
						}
						// The first successful response builds the adapter and click listener, and
						// later responses pass the list to upDateView.
						if (mAdapter == null) {
							updateUI1(starList);
						} else {
							mAdapter.upDateView(starList);
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String message) {
				MyProgressDialog.dimessDialog();
				gv_findStarFace.onRefreshComplete();
				// Undoes the increment made by the pull, so the next pull asks for the same page
				// again: if page 3 fails, page returns to 2 and the next pull requests 3. Page 1
				// is never lowered.
				if (page > 1) {
					page--;
				}
				ToastUtils.showToast(mContext, "网络连接失败");
			}
		});
	}

	protected void updateUI1(final List<StarBean> starList2) {
		mAdapter = new FindPeopleStarFaceAdapter(mContext, starList2);
		gv_findStarFace.setAdapter(mAdapter);
		gv_findStarFace.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Sends the tapped star's id as a string under MXID and its name under NAME.
				Bundle bundle = new Bundle();
				bundle.putString("MXID", starList2.get(position).getMxid() + "");
				bundle.putString("NAME", starList2.get(position).getMingxing());
				Intent intent = new Intent(getActivity(), SimlarActorActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
	}

	private void initView() {
		gv_findStarFace = (PullToRefreshGridView) mView.findViewById(R.id.gv_findStarFace);
		tv_issueNeed = (TextView) mView.findViewById(R.id.tv_issueNeed);
		topLeftHead = (ImageView) mView.findViewById(R.id.showLeft);

		ImageLoaderHelper.getImageLoader(getActivity()).displayImage(SharePreferenceUtil.getU_avatar(getActivity()),
				topLeftHead, ImageLoaderHelper.getRoundImageOptions(R.drawable.btn_menu));

		initPush();
	}

	private void initListener() {
		gv_findStarFace.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// Requests the next page only while more data is expected; otherwise the refresh
				// is ended at once so the pull indicator does not keep spinning.
				if (hasMoreData) {
					page++;
					initData();
				} else {
					ToastUtils.showToast(mContext, "没有更多数据");
					gv_findStarFace.onRefreshComplete();

				}
			}

		});

		tv_issueNeed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadingGroup();
			}
		});

		topLeftHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				((SlidingActivity) getActivity()).showLeft();

			}
		});
	}

	/**
	 * 加载所在剧组
	 */
	protected void loadingGroup() {

		// Cleared before each request so repeated taps do not pile up titles from earlier loads.
		jzlist.clear();

		MyMap m = new MyMap("juzu", "qblb");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("usr", SharePreferenceUtil.getU_id(mContext));

		HttpUtil.getHttpUrl("http://api.starcast.example/ybnapi.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "http://api.starcast.example/ybnapi.php", m,
				new RequestCallBack<Object>() {

			@Override
			public void onFailure(HttpException error, String message) {
				MyProgressDialog.dimessDialog();
				ToastUtils.showToast(mContext, "连接失败lod");

			}

			@Override
			public void onSuccess(ResponseInfo<Object> response) {

				jzbase = new Gson().fromJson(response.result.toString(), JuzuBase.class);
				MyProgressDialog.dimessDialog();

				// The fixed empty response still opens the dialog, with an empty list, so the user
				// can reach the create-group row.
				if (("{\"rst\":\"0\",\"data\":[{}]}").equals(response.result.toString())) {

					Toast.makeText(mContext, "您尚无剧组", Toast.LENGTH_LONG).show();
					showDialog(jzlist);

				} else {
					if ("0".equals(jzbase.getRst())) {
						if (jzbase.getData() != null) {
							for (int i = 0; i < jzbase.getData().size(); i++) {

								// Each title is passed through TextUtil.CCDecodeBase64 before it
								// is listed.
								jzlist.add(TextUtil.CCDecodeBase64(jzbase.getData().get(i).getTitle()));
							}
						}

						showDialog(jzlist);

					} else {
						ToastUtils.showToast(mContext, "请求数据失败lod");
					}

					Log.i("result", "数据：" + response.result.toString());
				}

			}
		});
	}

	/**
	 * 显示对话框 并传递数据过来
	 * 
	 * @param list
	 */
	protected void showDialog(final ArrayList<String> list) {

		final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();

		// This local mView is the dialog's own layout and hides the fragment's root-view field
		// within this method.
		View mView = View.inflate(mContext, R.layout.alert_issue_need, null);
		RelativeLayout rl_creatGroup = (RelativeLayout) mView.findViewById(R.id.rl_creatGroup);

		Button btn_cancel = (Button) mView.findViewById(R.id.btn_cancel);
		Button btn_enter = (Button) mView.findViewById(R.id.btn_enter);

		TextView tv_notGroup = (TextView) mView.findViewById(R.id.tv_notGroup);
		if (list.size() == 0 || null == list) {
			tv_notGroup.setText("目前暂无剧组，请您新建剧组");
		}

		// Points the field at this dialog's label so that adapter clicks write the chosen title
		// into it; each call to showDialog points it at the new dialog.
		tv_Show = (TextView) mView.findViewById(R.id.shwo);

		ListView listViewDialog = (ListView) mView.findViewById(R.id.listViewDialog);

		listViewDialog.setAdapter(new DialogAdapters(list));
		// The ListView's choice mode is set, but the radio states shown come from the adapter's
		// own states map.
		listViewDialog.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		/**
		 * 新建剧组监听
		 */
		rl_creatGroup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, AddJuZuActivity.class));
				alertDialog.dismiss();
			}
		});

		/**
		 * 取消监听
		 */
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		/**
		 * 确定监听
		 */
		btn_enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// The dialog is shown before its content is set, because an AlertDialog from create()
		// installs its own layout when first shown, which would replace a view set earlier.
		alertDialog.show();

		alertDialog.setContentView(mView);
		WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
		// Wrap-content sizes the window to the custom layout instead of the default dialog size.
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;// 定义宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 定义高度
		alertDialog.getWindow().setAttributes(lp);

	}

	/**
	 * 初始化上拉刷新
	 */
	private void initPush() {
		// With PULL_FROM_END, only a pull up at the grid's bottom fires onRefresh, which is where
		// the next page is loaded.
		gv_findStarFace.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		gv_findStarFace.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		gv_findStarFace.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");
		gv_findStarFace.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
		gv_findStarFace.scrollTo(0, 0);
	}

	/**
	 * 剧组单选列表的适配器
	 * 
	 */
	class DialogAdapters extends BaseAdapter {
		/**
		 * Keys are row positions as strings, and a missing key counts as unchecked; getView adds
		 * an entry for each row it binds.
		 */
		private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
		private ArrayList<String> mList;

		public DialogAdapters(ArrayList<String> list) {
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_dialog, null);
				holder = new ViewHolder();

				holder.textView = (TextView) convertView.findViewById(R.id.search_user_name);

				holder.radioButton = (RadioButton) convertView.findViewById(R.id.radio_btn);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textView.setText(mList.get(position));

			// 根据states中记录的值，判断每一个item是否checked
			boolean res = false;
			// An unseen or false row is stored as false, so the click handler's reset loop also
			// covers rows that have been bound.
			if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
				res = false;
				states.put(String.valueOf(position), false);
			} else
				res = true;

			holder.radioButton.setChecked(res);
			holder.radioButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Resetting every key and then storing the clicked row keeps at most one true
					// entry: tapping row 2 after row 0 gives {"0":false, "2":true}, and
					// notifyDataSetChanged redraws the radios from the map.
					for (String key : states.keySet()) {
						states.put(key, false);

					}
					// Stores the radio's state after the click; a click on a RadioButton leaves it
					// checked.
					states.put(String.valueOf(position), holder.radioButton.isChecked());

					DialogAdapters.this.notifyDataSetChanged();
					tv_Show.setText(mList.get(position));
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView textView;
			RadioButton radioButton;
		}

	}
}
