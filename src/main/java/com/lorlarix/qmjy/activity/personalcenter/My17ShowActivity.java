/*
 * Shows one user's profile header and a pull-to-refresh grid of that user's videos. The user is
 * either the signed-in user ("myself") or another user ("other", named by the JYX_USR extra).
 * onCreate must call initData before addVideo: initData sets type and usr from the intent, and
 * addVideo picks the request by type, so any other TYPE_JYX value loads no videos. The page
 * counter, the hasMoreData flag, mList and mAdapter are shared between the pull listeners and the
 * two response callbacks. The activity registers on EventBus in onCreate, unregisters in
 * onDestroy, and reloads the avatar when an "update_avatar" string event arrives.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.activity._17show._17ShowDetailActivity2;
import com.lorlarix.qmjy.adapter.My17ShowAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean._17show.RecommendBean;
import com.lorlarix.qmjy.bean._17show.RecommendVideoListBean;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.DateUtils;
import com.lorlarix.qmjy.util.FileUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.util.ToolsUtil;
import com.lorlarix.qmjy.widget.CircleImageView;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的和他人的17Show页
 * 
 */
public class My17ShowActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;
	@ViewInject(R.id.sv_index)
	private PullToRefreshScrollView scrollView;
	@ViewInject(R.id.GV_myshow)
	private GridView mGv_myshow;

	@ViewInject(R.id.img_17show_user) public CircleImageView iv_touxiang;
	@ViewInject(R.id.tv_17show_nickname) public TextView tv_nickname;
	@ViewInject(R.id.tv_17show_sex) public TextView tv_sex;
	@ViewInject(R.id.tv_17show_address) public TextView tv_address;
	@ViewInject(R.id.tv_17show_age) public TextView tv_age;
	@ViewInject(R.id.tv_17show_professional) public TextView tv_professional;
	
	public Context context;
	private RecommendVideoListBean mBean = new RecommendVideoListBean();
	private ArrayList<RecommendBean> mList = new ArrayList<RecommendBean>();
	private My17ShowAdapter mAdapter;
	/**
	 * Cleared when a page comes back empty, after which a pull-up only closes the refresh
	 * indicator. A pull-down sets it back to true.
	 */
	private boolean hasMoreData;
	/**
	 * The 1-based page number sent as the "page" parameter. It is advanced before a pull-up
	 * request and stepped back if that request fails.
	 */
	private int page;
	String name;//昵称
	private String type,usr;//type：myself 自己 、other 他人
	private UserBean userBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_show);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title, "",tv_global_right, "null");
		context = this;
		// onEventMainThread receives the "update_avatar" event only while the activity is
		// registered. onDestroy undoes the registration.
		EventBus.getDefault().register(this);
		initView();
		initData();
		addVideo();
		addListener();
	}
	
	private void initView() {
		hasMoreData = true;
		page = 1;
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
		// page. The footer proxy (false, true) and the header proxy (true, false) get separate
		// labels.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		scrollView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
		scrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"松手加载...");
		scrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		scrollView.getLoadingLayoutProxy(true, false).setPullLabel(
				"下拉刷新...");
		scrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"放开刷新...");
		scrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在加载...");
		scrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Pull-down restarts paging. With page back at 1, the success handler
						// replaces mList and builds a new adapter instead of appending.
						page = 1;
						hasMoreData = true;
						addVideo();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						if (hasMoreData) {
							page += 1;
							addVideo();
						} else {
							// With no more data no request is sent, but the refresh still has to
							// be completed so the pull gesture ends.
							scrollView.onRefreshComplete();
						}
					}
				});

	}

	/** 初始化用户头像、昵称等信息 **/
	private void initData() {
				Bundle bundle = getIntent().getExtras();
				type =  bundle.getString("TYPE_JYX");
				usr = bundle.getString("JYX_USR");
				// For "other" the title starts generic. It is replaced with the user's decoded
				// name once the profile arrives.
				if ("other".equals(type)) {
					tv_global_title.setText("竟演秀");
				} else if ("myself".equals(type)) {
					tv_global_title.setText("我的竟演秀");
				}
				// getinfo always sends the signed-in usrid and auid. The usr key is added only for
				// "other", so a "myself" request carries no usr value.
				HashMap<String, Object> m = new MyMap("user","getinfo");
				m.put("usrid", SharePreferenceUtil.getU_id(mContext));
				m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
				if ("other".equals(type)) {
					m.put("usr", usr);
				} else if ("myself".equals(type)) {
				}
				HttpUtil.getHttpUrl("http://api.example/ybnapi.php", m);
				HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING , "http://api.example/ybnapi.php", m, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String json_str = responseInfo.result.toString();
						Gson gson = new Gson();
						userBean = gson.fromJson(json_str,UserBean.class);
						MyProgressDialog.dimessDialog();
						// identifyJsonCode sees every rst before the "0" check below. The profile
						// fields are written to the views only when rst is "0".
						ActivityUtil.identifyJsonCode(userBean.getRst());
						if (userBean.getRst().equals("0")) {
							name = userBean.getXingming();
							if(TextUtil.isNotNull(name)) {
								// The name, and later the avatar path, go through
								// TextUtil.CCDecodeBase64 before they are displayed.
								tv_nickname.setText(TextUtil.CCDecodeBase64(name));
								if ("other".equals(type)) {
									tv_global_title.setText(TextUtil.CCDecodeBase64(name)+"的竟演秀");
								}
							}
							int sex = userBean.getXingbie();
							String sex_str = getSexStr(sex);
							tv_sex.setText(sex_str);
							String city = userBean.getChengshi();
							if (TextUtil.isNotNull(city)) {
								// The city value is used as a key into FileUtil.regionMap, and the
								// mapped text is shown. An empty city shows "暂无".
								tv_address.setText(FileUtil.regionMap.get(city));
							} else {
								tv_address.setText("暂无");
							}
							String id_daoyan = userBean.getShengri();
							// The shengri value goes through DateUtils.getDateToTimeStr, then
							// ToolsUtil.getAgeByBirthday computes the age, which is shown as text.
							int age = ToolsUtil.getAgeByBirthday(DateUtils.getDateToTimeStr(id_daoyan));
							tv_age.setText(age+"");
							ImageLoaderHelper.getImageLoader(context).displayImage(TextUtil.CCDecodeBase64(userBean.getTouxiang_lj()),iv_touxiang);
							
							if (userBean.getShenfen() != null) {
								try {
									userBean.getShenfen().get(0).getShenfen().trim();
								} catch (Exception e) {
								}
							}
							// A user_role of 1 labels the user 剧组负责人. Every other value, including
							// 0, shows 演员.
							if (userBean.getUser_role() == 1) {
								tv_professional.setText("剧组负责人");
							} else {
								tv_professional.setText("演员");
							}
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						MyProgressDialog.dimessDialog();
					}
				});
	}

	/**
	 * Picks the endpoint by type: otherVedio queries 17show/usrsplb with usr, and myVideo queries
	 * my/splb with the signed-in usrid. Both use the same paging and list handling.
	 */
	private void addVideo() {
		if ("other".equals(type)) {
			otherVedio();
		} else if ("myself".equals(type)) {
			myVideo();
		}
	}

	/** 获取他人的17Show视频 **/
	private void otherVedio() {
		HashMap<String, Object> m = new MyMap("17show","usrsplb");
		m.put("usr", usr);
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("page", page+"");
		HttpUtil.getHttpUrl("http://api.example/ybnapi.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING , "http://api.example/ybnapi.php", m, new RequestCallBack<Object>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				MyProgressDialog.dimessDialog();
				scrollView.onRefreshComplete();
				// Undoes the pull-up increment so the failed page is requested again. If page 2
				// fails, page returns to 1 and the next pull-up asks for 2 again. Page 1 is never
				// decremented.
				if (page > 1) {
					page -= 1;
				}
			}

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String json_str = responseInfo.result.toString();
				Gson gson = new Gson();
				mBean = gson.fromJson(json_str, RecommendVideoListBean.class);
				MyProgressDialog.dimessDialog();
				scrollView.onRefreshComplete();
				if (mBean.getRst().equals("0")) {
					ArrayList<RecommendBean> data = mBean.getData();
					// Only the first item's shipin_lj decides emptiness. An empty page ends paging
					// by clearing hasMoreData and leaves the current list unchanged.
					if(data == null || data.isEmpty() 
							|| !TextUtil.isNotNull(data.get(0).getShipin_lj())) {
						ToastUtils.showMessage("暂无数据");
						hasMoreData = false;
						return;
					}
					// A later page is appended to mList and the existing adapter is notified. Page
					// 1, or any page when no adapter exists yet, replaces mList with the response
					// list and installs a new adapter.
					if (page > 1 && mAdapter != null) {
						mList.addAll(data);
						mAdapter.notifyDataSetChanged();
					} else {
						mList = data;
						mAdapter = new My17ShowAdapter(context,mList,1);
						mGv_myshow.setAdapter(mAdapter);
					}
				}
			}
		});
	}

	/** 获取我的17Show视频 **/
	public void myVideo() {
		
		HashMap<String, Object> m = new MyMap("my","splb");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("page", page+"");
		HttpUtil.getHttpUrl("http://api.example/ybnapi.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING , "http://api.example/ybnapi.php", m, new RequestCallBack<Object>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				MyProgressDialog.dimessDialog();
				scrollView.onRefreshComplete();
				// Same rollback as otherVedio: a failed page n greater than 1 goes back to n-1.
				if (page > 1) {
					page -= 1;
				}
			}

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String json_str = responseInfo.result.toString();
				Gson gson = new Gson();
				mBean = gson.fromJson(json_str, RecommendVideoListBean.class);
				MyProgressDialog.dimessDialog();
				scrollView.onRefreshComplete();
				if (mBean.getRst().equals("0")) {
					ArrayList<RecommendBean> data = mBean.getData();
					if(data == null || data.isEmpty() 
							|| !TextUtil.isNotNull(data.get(0).getShipin_lj())) {
						ToastUtils.showMessage("暂无数据");
						hasMoreData = false;
						return;
					}
					// Same rule as otherVedio for appending or replacing, decided by the page
					// number and whether mAdapter exists.
					if (page > 1 && mAdapter != null) {
						mList.addAll(data);
						mAdapter.notifyDataSetChanged();
					} else {
						mList = data;
						mAdapter = new My17ShowAdapter(context,mList,1);
						mGv_myshow.setAdapter(mAdapter);
					}
				}
			}
		});
	}
	
	/**
	 * Maps 0 to 保密, 1 to 男 and 2 to 女. Any other code returns an empty string, so the sex field
	 * shows blank.
	 */
	public static String getSexStr(int sex) {
		String sex_str = "";
		switch (sex) {
		case 0:
			sex_str = "保密";
			break;
		case 1:
			sex_str = "男";
			break;
		case 2:
			sex_str = "女";
			break;

		default:
			break;
		}
		return sex_str;
	}
	private void addListener() {
		mGv_myshow.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // The item is taken from the adapter through the parent, not from mList. Its id and usrid
        // are already ints, so they go straight into the bundle for _17ShowDetailActivity2.
        RecommendBean rb = (RecommendBean) parent.getItemAtPosition(position);
		Bundle b = new Bundle();
		b.putInt("video_id", rb.getId());
		b.putInt("usrid", rb.getUsrid());
		ActivityUtil.openActivity(this, _17ShowDetailActivity2.class, b);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

    public void onEventMainThread(String s) {
        // Only the "update_avatar" string triggers a reload. The avatar comes from the path stored
        // in SharePreferenceUtil, not from userBean.
        if("update_avatar".equals(s)) {
        	ImageLoaderHelper.getImageLoader(mContext).displayImage(
						SharePreferenceUtil.getU_avatar(mContext),
						iv_touxiang);
        }
    }
}
