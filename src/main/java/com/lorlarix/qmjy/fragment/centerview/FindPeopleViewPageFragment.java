/*
 * Shows a paged grid of people loaded from the server, with pull-down to reload the first page and
 * pull-up to fetch the next one. Age, gender and keyword popups start a filtered search that keeps
 * its own paging. page and hasMoreData track the plain list, searchPage and searchHasMoreData
 * track the search, and searchToPullUp chooses which one pull-up continues. Both requests fill the
 * shared list1 and pass it to the grid through updateUI1. Opening a person, searching and the
 * issue-need group dialog all send a logged-out user to the login screen instead.
 */
package com.lorlarix.qmjy.fragment.centerview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.yixia.weibo.sdk.util.ToastUtils;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.SlidingActivity;
import com.lorlarix.qmjy.activity.findpeople.PersonDetailActivity;
import com.lorlarix.qmjy.activity.login.LoginActivity;
import com.lorlarix.qmjy.activity.personalcenter.AddActorActivity;
import com.lorlarix.qmjy.activity.personalcenter.AddJuZuActivity;
import com.lorlarix.qmjy.adapter.FindPeopleAdapter1;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.findpeople.juzu.JuzuBase;
import com.lorlarix.qmjy.bean.findpeople.shenfe.ShenfenBase;
import com.lorlarix.qmjy.bean.findpeople.shenfe.ShenfenData;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ShowChooseTypePopup;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;
import com.lorlarix.qmjy.widget.SelectsPupupWindow;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The three SelectsPupupWindow popups are built with this fragment as their item listener, so
 * onItemClick below serves all of them and uses flag to tell which one is open.
 */
public class FindPeopleViewPageFragment extends BaseFragment implements OnItemClickListener, OnCheckedChangeListener, OnClickListener{

	private PullToRefreshGridView findpeopleactor_gv;
	private View mView;
	private ImageView topLeftHead;
	private TextView tv_issueNeed;
	private FindPeopleAdapter1 mAdapter;
	/**
	 * Holds the last parsed people response. The plain load and the search both overwrite it.
	 */
	private ShenfenBase base ;
	/**
	 * Shared backing list for the grid. It is replaced by a new list when page 1 arrives and
	 * appended to for later pages.
	 */
	private List<ShenfenData> list1;
	private RelativeLayout rl_Xingbie1;
	private RelativeLayout rl_nianling1;
	private SelectsPupupWindow spw1;
	private SelectsPupupWindow spw2;
	private SelectsPupupWindow spw3;
	DisplayMetrics metrics;
	private int width;
	/**
	 * Set to 1, 2 or 3 when the age, gender or keyword popup is shown, and read in onItemClick to
	 * pick the branch.
	 */
	private int flag;
	private TextView tv_nianling;
	private TextView tv_Xingbie;
	/**
	 * Page number of the unfiltered list. It is raised before a pull-up request and lowered again
	 * if that request fails.
	 */
	private int page;
	private ImageButton btn_sousuo;
	private boolean hasMoreData = true;
	//搜索数据的页数
	private int searchPage = 1;
	//搜索数据是否还有更多
	private boolean searchHasMoreData = true;
	private String title;
	/**
	 * Index 0 of each choice list is the "no limit" entry. searchPeople and onItemClick depend on
	 * that position, so new entries must go after it.
	 */
	private ArrayList<String> ageList = new ArrayList<String>();
	private ArrayList<String> genderList = new ArrayList<String>();
	private ArrayList<String> keyslist = new ArrayList<String>();
	/**
	 * jzlist and jzidList are filled together in loadingGroup, so the same index gives a group's
	 * title and its id.
	 */
	private ArrayList<String> jzlist = new ArrayList<String>();
	private ArrayList<String> jzidList=new ArrayList<String>();
	TextView tv_Show;
	/**
	 * Index of the chosen row in the group dialog, used to pick from jzidList.
	 */
	private int mPosition;
	/**
	 * This is read when the fragment is constructed and read again each time the fragment resumes,
	 * so a later login is seen.
	 */
	boolean logined = SharePreferenceUtil.isLogined(getActivity());
	/**
	 * Although named like an input, this is a TextView that holds the chosen keyword, and the
	 * search reads it as the name filter.
	 */
	private TextView editText;
	private TextView tv_left_nianling;
	private TextView tv_right_nianlingbuxian;
	private TextView tv_left_xingbie;
	private TextView tv_right_xingbiebuxian;
	private RelativeLayout rl_keysearch;
	private JuzuBase jzbase;
	/**
	 * 是否由筛选条件的选择触发的搜索
	 */
	private boolean isEntryByBtn = false;
	
	/**
	 * 上拉加载时是否加载搜索结果
	 */
	private boolean searchToPullUp ;
	
	/**
	 * Every login-gated action in this fragment ends here when logged out.
	 */
	private void toLogin(){
		startActivity(new Intent(getActivity(),LoginActivity.class));
		getActivity().overridePendingTransition(R.anim.popshow_anim, R.anim.popstay_anim);
	}
	@Override
	public void onResume() {
		super.onResume();
		logined = SharePreferenceUtil.isLogined(getActivity());
	}
	/**
	 * mView is kept across calls. If it is still attached to a previous parent, it is detached
	 * first, because Android rejects adding a view that already has a parent.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView==null) {
			mView = inflater.inflate(R.layout.findpeopleview_pager, null);
		}else if (mView.getParent() != null) {
			((ViewGroup)mView.getParent()).removeView(mView);
		}
		return mView;
		
	}

	/**
	 * initView must run before initListener, because the listeners are attached to the views it
	 * looks up.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mView.setOnTouchListener(this);
		metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The screen width is read once here, and each popup is sized from it.
		width = metrics.widthPixels;
		initView();
		initListener();

	}
	
	private void initView() {
		findpeopleactor_gv = (PullToRefreshGridView) mView.findViewById(R.id.select_actor_peo);
		topLeftHead = (ImageView) mView.findViewById(R.id.showLeft);
		tv_issueNeed = (TextView) mView.findViewById(R.id.tv_issueNeed);
		((RadioGroup) mView.findViewById(R.id.rg_findpeople)).setOnCheckedChangeListener(this);
		//获取本地头像路径
		ImageLoaderHelper.getImageLoader(getActivity()).displayImage(SharePreferenceUtil.getU_avatar(getActivity()), topLeftHead, ImageLoaderHelper.getRoundImageOptions(R.drawable.btn_menu));
		tv_nianling = (TextView) mView.findViewById(R.id.tv_nianling1);
		tv_Xingbie = (TextView) mView.findViewById(R.id.tv_Xingbie1);
		btn_sousuo = (ImageButton) mView.findViewById(R.id.btn_sousuo);
		editText = (TextView) mView.findViewById(R.id.tv_select);
		rl_nianling1 = (RelativeLayout) mView.findViewById(R.id.rl_nianling1);
		tv_left_nianling = (TextView) mView.findViewById(R.id.tv_left_nianling);
		tv_right_nianlingbuxian = (TextView) mView.findViewById(R.id.tv_right_nianlingbuxian);
		rl_Xingbie1 = (RelativeLayout) mView.findViewById(R.id.rl_Xingbie1);
		rl_keysearch = (RelativeLayout) mView.findViewById(R.id.rl_keysearch);
		tv_left_xingbie = (TextView) mView.findViewById(R.id.tv_left_xingbie);
		tv_right_xingbiebuxian = (TextView) mView.findViewById(R.id.tv_right_xingbiebuxian);
		// In genderList, index 1 maps to xingbie=1 and index 2 to xingbie=2 in searchPeople, so
		// this order is part of the request format.
		ageList.add("不限");
		ageList.add("小于10岁");
		ageList.add("11岁-20岁");
		ageList.add("21岁-30岁");
		ageList.add("31岁-40岁");
		ageList.add("41岁-50岁");
		ageList.add("大于50岁");
			
		genderList.add("不限");
		genderList.add("男");
		genderList.add("女");
			
		initPush();
	}
	
	/**
	 * Resets the plain paging and loads its first page. The search paging is left as it is.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		page=1;
		hasMoreData=true;
		initDatayanyuan();
	}

	/**
	 * Posts the unfiltered list request for the current page with an empty pcnt. On success it
	 * ends paging at the empty-data marker or merges rows into list1, and on failure it rolls page
	 * back.
	 */
	private void initDatayanyuan() {
		MyMap m = new MyMap("shenfen","tjlb");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("shenfen","1");
		m.put("pcnt","");
		m.put("page", page+"");
		HttpUtil.getHttpUrl("https://api.example/ybnapi.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "https://api.example/ybnapi.php", m, new RequestCallBack<Object>(){
			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				base= new Gson().fromJson(response.result.toString(), ShenfenBase.class);
				MyProgressDialog.dimessDialog();
				findpeopleactor_gv.onRefreshComplete();
				// The body is matched by exact text, so only this literal counts as the end
				// marker. Any other empty shape goes on to the rst check.
				if ("{\"rst\":\"0\",\"data\":[{}]}".equals(response.result.toString())) {
					hasMoreData = false;
					ToastUtils.showToast(mContext, "已无更多数据");
				}else if (base!=null) {
					if ("0".equals(base.getRst())) {
						// A fresh list is started on page 1 so a reload drops the old rows, and
						// hasMoreData is re-enabled.
						if (page==1) {	
							list1 = new ArrayList<ShenfenData>();
							hasMoreData = true;
						}
						if (base.getData() != null) {
							for (int i = 0; i < base.getData().size(); i++) {
								ShenfenData sfData= base.getData().get(i);
								// Null entries in the data array are skipped, so the adapter never
								// gets a null row.
								if(sfData != null){
									list1.add(sfData);
								}
							}
						}
							// An empty page after the first ends paging. The rows already shown
							// stay, and updateUI1 still runs.
							if(page>1 && (base.getData() == null ||base.getData().size()==0)){
								hasMoreData = false;
								ToastUtils.showToast(mContext, "没有更多数据了");
							}
							updateUI1();
					} else {
						findpeopleactor_gv.onRefreshComplete();
					}
				}
				
				
			}
			@Override
			public void onFailure(HttpException error, String message) {
				MyProgressDialog.dimessDialog();
				ToastUtils.showToast(mContext , "网络连接失败,请稍后再试");
				findpeopleactor_gv.onRefreshComplete();
				// Undoes the page++ from pull-up so the next pull asks for the same page again.
				// For example, a failed request for page 3 sets page back to 2, and the next pull
				// requests 3.
				if (page > 1) {
					page--;
				}
			}
		});
	}
	/**
	 * The adapter is created once and later given the current list1. The click listener is set
	 * again on each call and reads list1 when clicked, so a position always maps into the list
	 * currently shown.
	 */
	protected void updateUI1() {
		if(mAdapter == null){
			mAdapter = new FindPeopleAdapter1(mContext, list1);
			findpeopleactor_gv.setAdapter(mAdapter);
		}else {
			mAdapter.updateData(list1);
		}
		findpeopleactor_gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(logined){
					Bundle bundle=new Bundle();
					// The extra named "position" carries the row's usrid as a string, not the row
					// index.
					bundle.putString("position", list1.get(position).getInfo().getUsrid()+"");
					Intent intent=new Intent(getActivity(),PersonDetailActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}else {
					toLogin();
				}
				
			}
		});
	}

	/**
	 * Builds a GET URL for one search page of 10 rows, with filters added only when set. The name
	 * is URL-encoded, and agegroup is left out when empty or equal to the "no limit" entry. sex
	 * "男" becomes xingbie=1, "女" becomes 2, and anything else is left out. For example, age
	 * "21岁-30岁" with sex "女" sends agegroup=21岁-30岁 and xingbie=2.
	 */
	private void searchPeople(String title, String ageGroup, String sex ){
		MyMap m = new MyMap("shenfen","tjlb");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("shenfen","1");
		m.put("pcnt","10");
		m.put("page", searchPage+"");
		if(!TextUtils.isEmpty(title)){
			m.put("xingming", URLEncoder.encode(title));
		}
		if(!TextUtils.isEmpty(ageGroup) && !ageList.get(0).equals(ageGroup)){
			m.put("agegroup", ageGroup);
		}
		if(!TextUtils.isEmpty(sex)){
			if(genderList.get(1).equals(sex)){
				m.put("xingbie", 1);
			}
			if(genderList.get(2).equals(sex)){
				m.put("xingbie", 2);
			}
			
		}
		String url = HttpUtil.getHttpUrl("https://api.example/ybnapi.php", m);
		HttpUtil.get(mContext, MyProgressDialog.MSGType.IS_LOADING, url, new RequestCallBack<Object>(){
			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				Log.i("YYY", "searchFindPeople="+response.result.toString());
				// Any successful search switches pull-up to search paging. Only pull-down turns it
				// back to the plain list.
				searchToPullUp= true;
				base= new Gson().fromJson(response.result.toString(), ShenfenBase.class);
				MyProgressDialog.dimessDialog();
				findpeopleactor_gv.onRefreshComplete();
				// A search started from a popup clears the grid with an empty list when nothing
				// matches. A pull-up with no matches only stops paging and keeps the rows already
				// shown.
				if(isEntryByBtn){
					if("{\"rst\":\"0\",\"data\":[{}]}".equals(response.result.toString())
							|| "{\"rst\":\"0\",\"data\":[]}".equals(response.result.toString())){
					searchHasMoreData = false;
					ToastUtils.showToast(mContext, "无更多数据");
					list1 = new ArrayList<ShenfenData>();
					updateUI1();
					// The flag is cleared on both paths, so only the first response after a popup
					// choice gets the clearing behaviour.
					isEntryByBtn = false;
					return ;
					}
					isEntryByBtn = false;
				}
				if("{\"rst\":\"0\",\"data\":[{}]}".equals(response.result.toString())
						|| "{\"rst\":\"0\",\"data\":[]}".equals(response.result.toString())){
					searchHasMoreData = false;
					ToastUtils.showToast(mContext, "无更多数据");
				}else if (base!=null) {
					if ("0".equals(base.getRst())) {
						// searchPage is set to 1 by each popup choice, so a new filter replaces
						// the rows rather than adding to them.
						if (searchPage==1) {	
							searchHasMoreData = true;
							list1 = new ArrayList<ShenfenData>();
						}
						if (base.getData() != null) {
							for (int i = 0; i < base.getData().size(); i++) {
								ShenfenData sfData= base.getData().get(i);
								if(sfData != null){
									list1.add(sfData);
								}
							}
						}
							if(searchPage>1){
								if(base.getData() == null ||base.getData().size()==0){
									searchHasMoreData = false;
									ToastUtils.showToast(mContext, "没有更多数据了");
								}	
							}
							updateUI1();
					} else {
						// A non-zero rst shows the raw response text in the toast.
						ToastUtils.showToast(mContext, "E CODE:"+response.result.toString());
					}
				}
			}
			@Override
			public void onFailure(HttpException error, String message) {
				MyProgressDialog.dimessDialog();
				ToastUtils.showToast(mContext, "连接失败");
				findpeopleactor_gv.onRefreshComplete();
				// Rolls searchPage back after a failed pull-up so that page can be asked for
				// again.
				if (searchPage > 1) {
					searchPage--;
				}
			}
		});
	}

	private void initListener() {
		tv_issueNeed.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(logined){
					loadingGroup();
				}else {
					toLogin();
				}
				
			}
		});
		rl_nianling1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is half the screen width minus 16dp. For example, 1080 px at density 3
				// gives 540 − 48 = 492 px.
				int w = width/2;
				int wid = w-Dp2Px(mContext, 16);
				spw1 = new SelectsPupupWindow(getActivity(), ageList, FindPeopleViewPageFragment.this, wid);
				spw1.showAsDropDown(rl_nianling1);
				flag = 1;
			}
		});
		rl_Xingbie1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int w = width/2;
				int wid = w-Dp2Px(mContext, 16);
				spw2 = new SelectsPupupWindow(mContext, genderList, FindPeopleViewPageFragment.this, wid);
				spw2.showAsDropDown(rl_Xingbie1);
				flag = 2;
			}
		});
		btn_sousuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(logined){
					int w = width/2;
					int wid = w-Dp2Px(mContext, 16);
					String[] keys = ShowChooseTypePopup.keys;
					// keyslist is built only on the first click, from ShowChooseTypePopup.keys
					// with "不限" put in front. Its index 0 therefore means "no keyword", like the
					// other lists.
					if(keyslist.isEmpty()){
						for (int i = 0; i < keys.length; i++) {
							keyslist.add(keys[i]);
						}
						keyslist.add(0, "不限");
					}
					spw3 = new SelectsPupupWindow(mContext, keyslist, FindPeopleViewPageFragment.this, wid);
					spw3.showAsDropDown(rl_keysearch);
					flag = 3;
				}else {
					toLogin();
				}
			}
		});
		
		topLeftHead.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((SlidingActivity)getActivity()).showLeft();
			}
		});
		// Pull-down clears every filter label and shows its "no limit" hints again. It then resets
		// both page counters and reloads the unfiltered first page.
		findpeopleactor_gv.setOnRefreshListener(new OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				//清空搜索
				editText.setText("");
				tv_left_nianling.setVisibility(View.VISIBLE);
				tv_right_nianlingbuxian.setVisibility(View.VISIBLE);
				tv_nianling.setText("");
				tv_left_xingbie.setVisibility(View.VISIBLE);
				tv_right_xingbiebuxian.setVisibility(View.VISIBLE);
				tv_Xingbie.setText("");
				searchToPullUp = false;
				searchPage = 1;
				page = 1;
				initDatayanyuan();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Search paging takes the filters back from the labels. They are empty when not
				// set, and searchPeople then leaves them out.
				if(searchToPullUp){
					if(searchHasMoreData){
						searchPage++;
						String name = editText.getText().toString();
						String ageGroup = tv_nianling.getText().toString();
						String sex = tv_Xingbie.getText().toString();
						searchPeople(name, ageGroup, sex);
					}else{
						ToastUtils.showToast(mContext, "没有更多数据");
						// The refresh is completed at once when paging has ended, otherwise the
						// pull-up spinner would keep running.
						findpeopleactor_gv.onRefreshComplete();
					}
				}else
				if(hasMoreData){
					page++;
					initDatayanyuan();
				}else{
					ToastUtils.showToast(mContext, "没有更多数据");
					findpeopleactor_gv.onRefreshComplete();
				}
				
			}
		});
	}
	
	/**
	 * Clears both group lists before each request, so the dialog shows only this response. It then
	 * opens showDialog with the titles and ids.
	 */
	protected void loadingGroup() {
		jzlist.clear();
		jzidList.clear();
		MyMap m = new MyMap("juzu","qblb");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("usr", SharePreferenceUtil.getU_id(mContext));
		HttpUtil.getHttpUrl("https://api.example/ybnapi.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "https://api.example/ybnapi.php", m, new RequestCallBack<Object>(){

			@Override
			public void onFailure(HttpException error, String message) {
				MyProgressDialog.dimessDialog();
				ToastUtils.showToast(mContext, "网络连接失败，请稍后再试");
			}

			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				jzbase = new Gson().fromJson(response.result.toString(), JuzuBase.class);
				MyProgressDialog.dimessDialog();
				if("{\"rst\":\"0\",\"data\":[{}]}".equals(response.result.toString())){
					Toast.makeText(mContext, "您尚无剧组", Toast.LENGTH_LONG).show();
					// With no groups, the dialog gets a null id list, so its confirm button asks
					// the user to create a group.
					showDialog(jzlist, null);
				}
				else {
					if("0".equals(jzbase.getRst())){
						if (jzbase.getData() != null) {
							for(int i=0;i<jzbase.getData().size();i++){
								// Titles pass through TextUtil.CCDecodeBase64 before display,
								// while ids are stored as sent, keeping both lists aligned by
								// index.
								jzlist.add(TextUtil.CCDecodeBase64(jzbase.getData().get(i).getTitle()));
								jzidList.add(jzbase.getData().get(i).getJzid());
							}
						}
						showDialog(jzlist,jzidList);
					}else{
						ToastUtils.showToast(mContext, "请求数据失败lod");
					}
					Log.i("result", "数据：" + response.result.toString());
				}
			}
		});
	}

	/**
	 * Mode.BOTH turns on both pull directions. Proxy (false, true) sets the labels for the bottom
	 * pull-up and (true, false) those for the top pull-down.
	 */
	private void initPush() {
		findpeopleactor_gv.setMode(Mode.BOTH);
		findpeopleactor_gv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");// 刚上拉时，显示的提示
		findpeopleactor_gv.getLoadingLayoutProxy(false, true).setReleaseLabel("松手加载...");// 上拉达到一定距离时，显示的提示,松手加载
		findpeopleactor_gv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 加载时
		findpeopleactor_gv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		findpeopleactor_gv.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示
		findpeopleactor_gv.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");// 刷新时
		
		findpeopleactor_gv.scrollTo(0, 0);
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 16dp at density
	 * 2.75 is 44.0 + 0.5, which gives 44.
	 */
	public int Dp2Px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	@Override
	public void onClick(View v) {

		
	}

	/**
	 * Only the face button is handled. Choosing it replaces this fragment in center_frame.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedid) {
		if (checkedid == R.id.rb_findpeoplebyface) {
			getFragmentManager().beginTransaction().replace(R.id.center_frame, new FindPeopleByStarFaceFragment()).commit();
		}
	}

	/**
	 * Builds the group picker. The local mView here is the dialog's layout, not the fragment's
	 * field. An empty list hides the ListView and shows a prompt to create a group.
	 */
	private void showDialog(ArrayList<String> list,final ArrayList<String> jzidlist) {
		final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
		mPosition = -1;
		View mView = View.inflate(mContext, R.layout.alert_issue_need, null);
		RelativeLayout rl_creatGroup = (RelativeLayout)mView.findViewById(R.id.rl_creatGroup);
		Button btn_cancel = (Button) mView.findViewById(R.id.btn_cancel);
		Button btn_enter = (Button) mView.findViewById(R.id.btn_enter);
		TextView tv_notGroup = (TextView) mView.findViewById(R.id.tv_notGroup);
		ListView listViewDialog = (ListView) mView.findViewById(R.id.listViewDialog);
		if(list.size()==0||list==null){
			listViewDialog.setVisibility(View.GONE);
			tv_notGroup.setText("目前暂无剧组，请您新建剧组");
		}
		// tv_Show is a field so DialogAdapter can write the chosen title into it.
		tv_Show = (TextView) mView.findViewById(R.id.shwo);
		listViewDialog.setAdapter(new DialogAdapter(list));
		listViewDialog.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		rl_creatGroup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, AddJuZuActivity.class));
				alertDialog.dismiss();
			}
		});
		
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				
			}
		});
		btn_enter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: no ids at all asks the user to create a group, and an
				// out-of-range index, including the initial −1, asks them to choose one.
				if(jzidlist==null || jzidlist.isEmpty()){
					ToastUtils.showToast(mContext, "请选择新建剧组");
				}else if(mPosition < 0 || mPosition >= jzidlist.size()){
					ToastUtils.showToast(mContext, "请选择剧组");
				}else{
					Intent intent=new Intent(mContext, AddActorActivity.class);
					// mPosition is set by the radio button click in DialogAdapter. It is reset to
					// -1 each time the dialog opens, so nothing is used until a row is clicked.
					intent.putExtra("jzid", jzidlist.get(mPosition));
					startActivity(intent);
					alertDialog.dismiss();
				}
			}

			
		});
		// The content view is set after show(), so it replaces the default alert layout that is
		// put in place when the dialog is first shown. The size is then set to wrap content.
		alertDialog.show();
		alertDialog.setContentView(mView);
		WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes(); 
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;	
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		alertDialog.getWindow().setAttributes(lp);
	}
	
	/**
	 * Hides the soft keyboard for v's window, but only while the input method reports itself
	 * active.
	 */
	public void hideKeyboard(View v)
	{
	InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	if(imm.isActive()){
	imm.hideSoftInputFromWindow( v.getApplicationWindowToken(), 0 );
	}
	}
	
	/**
	 * Each popup choice updates its label and starts a fresh first-page search with isEntryByBtn
	 * set. The age branch passes the list entry, which may be "不限", while the other branches read
	 * the age label, which is empty when not set. searchPeople drops both forms.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(logined){
			if(flag == 1) {
				//年龄布局的PopupWindow
				if(position == 0){
					tv_left_nianling.setVisibility(View.VISIBLE);
					tv_right_nianlingbuxian.setVisibility(View.VISIBLE);
					tv_nianling.setText("");
				}else{
					tv_left_nianling.setVisibility(View.GONE);
					tv_right_nianlingbuxian.setVisibility(View.GONE);
					tv_nianling.setText(ageList.get(position));
				}	
				String name = editText.getText().toString().trim();
				String ageGroup = ageList.get(position).trim();
				String sex = tv_Xingbie.getText().toString().trim();
				spw1.dismiss();
				isEntryByBtn = true;
				searchPage = 1;
				searchPeople(name, ageGroup, sex);
				}else if(flag == 2) {
					//性别布局的PopupWindow
					if(position == 0){
						tv_left_xingbie.setVisibility(View.VISIBLE);
						tv_right_xingbiebuxian.setVisibility(View.VISIBLE);
						tv_Xingbie.setText("");
					}else{
						tv_left_xingbie.setVisibility(View.GONE);
						tv_right_xingbiebuxian.setVisibility(View.GONE);
						tv_Xingbie.setText(genderList.get(position));
					}
					String ageGroup = tv_nianling.getText().toString().trim();
					String sex = tv_Xingbie.getText().toString().trim();
					String name = editText.getText().toString().trim();
					spw2.dismiss();
					isEntryByBtn = true;
					searchPage = 1;
					searchPeople(name, ageGroup, sex);
				}else if(flag == 3){
					//关键词查询
					if(position != 0){
						editText.setText(keyslist.get(position));
					}else{
						editText.setText("");
					}
					
					String ageGroup = tv_nianling.getText().toString().trim();
					String sex = tv_Xingbie.getText().toString().trim();
					String name = editText.getText().toString().trim();
					spw3.dismiss();
					isEntryByBtn = true;
					searchPage = 1;
					searchPeople(name, ageGroup, sex);
				}
		}else {
			toLogin();
		}
				
	}

	//配置listdialog布局的Adapter
	class DialogAdapter extends BaseAdapter{
		private ArrayList<String> mList;
		/**
		 * Checked state per row, keyed by the position as a string. Rows take their state from
		 * here rather than from recycled views, and at most one value is true after a click.
		 */
		private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
		
		public DialogAdapter(ArrayList<String> list)
		{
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

		/**
		 * Row views are reused through ViewHolder. A row not yet in states is recorded as
		 * unchecked the first time it is drawn.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				convertView = View.inflate(mContext,R.layout.item_dialog, null);
				holder = new ViewHolder();
				holder.textView = (TextView)convertView.findViewById(R.id.search_user_name);
				holder.radioButton = (RadioButton)convertView.findViewById(R.id.radio_btn);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.textView.setText(mList.get(position));
			boolean check = false;
			if(states.get(String.valueOf(position)) != null){
				check = states.get(String.valueOf(position));
			}else {
				states.put(String.valueOf(position), false);
			}
			holder.radioButton.setChecked(check);
			final ViewHolder holder1 = holder;
			holder.radioButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears every row, then stores the clicked row's state and redraws. For
					// example, choosing row 2 and then row 0 leaves {0:true, 1:false, 2:false} and
					// sets mPosition to 0.
					for (String key : states.keySet()) {
						states.put(key, false);  
					}
					// The clicked RadioButton has already checked itself by the time onClick runs,
					// so this normally stores true.
					states.put(String.valueOf(position), holder1.radioButton.isChecked());
		            notifyDataSetChanged();   
					tv_Show.setText(mList.get(position));
					mPosition = position;
				}
			});
			
			return convertView;
		}
		
		/**
		 * Caches the row's views so getView does not look them up again for recycled rows.
		 */
		class ViewHolder{
			TextView textView;
			RadioButton radioButton;
		}
		
	}
	
}
