/*
 * Shows one user's posts in a list that pulls down to reload the first page and pulls up to fetch
 * the next one. Each fetch runs as a background data task and hands its parsed result to the UI
 * thread, where getWeiBoInfoList merges it into weiboList and updates the adapter. The shared
 * cursor weibo_id decides both what a request asks for and whether its answer replaces or extends
 * the list, so it has to be set before getWeBoData is called. After each merge, every post that
 * forwards another starts its own detail request, which later attaches the forwarded post to the
 * item at its index.
 */
package com.dalmelix;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.DalmelixCircleAdapter;
import com.dalmelix.bean.WeiBoDynamicBean;
import com.dalmelix.bean.WeiboDetailBean;
import com.dalmelix.model.WeiBoForWardModel;
import com.dalmelix.model.WeiboModel;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.L;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/******************************************************************************
 * @doc : 个人微博列表
 *****************************************************************************/
public class DalmelixWeiBoMeActivity extends BaseActivity implements OnClickListener{
	private static final String TAG = "DalmelixWeiBoMeActivity";
	private View viewTop;
	private TextView tvTopTitle;
	private ImageView btnTopLeft;
	private PullToRefreshListView lvCircle;
	
	private Context mContext = DalmelixWeiBoMeActivity.this;
	/**
	 * Page size, sent as a string with every list request, so each fetch asks for 10 posts.
	 */
	private int pageCount = 10;
	/**
	 * Read once in initView and handed to every adapter this screen creates.
	 */
	private int sWidth;
	private DalmelixCircleAdapter adapter;
	private List<WeiboModel> weiboList;
	private String weibo_id = "0";  //微博id: "0" for the newest page, else the last post shown
	private String show_u_id;   //查看人id
	private WeiboDetailBean weiboDeta; //转发微博详情
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_weibo_me_layout);
		checkNet(mContext, findViewById(R.id.layout_head_tips));
		initView();
		initData();
		addListener();
	}
	
	/**
	 * @doc : 控件初始化
	 */
	private void initView(){
		sWidth = IMMethods.getScreenWidth(DalmelixWeiBoMeActivity.this);
		Bundle  bundle = getIntent().getExtras();
		// getExtras() returns null when the intent carries no extras, and this line would then
		// throw; show_u_id picks whose posts are listed and is sent unchanged with every page
		// request.
		show_u_id = bundle.getString("show_u_id");
		viewTop = findViewById(R.id.view_circle_me_top);
		tvTopTitle = (TextView) viewTop.findViewById(R.id.dalmelix_top_title);
		tvTopTitle.setText("微博");
		btnTopLeft = (ImageView) viewTop.findViewById(R.id.dalmelix_top_left);
		btnTopLeft.setVisibility(View.VISIBLE);
		lvCircle = (PullToRefreshListView) findViewById(R.id.lv_circle_me_dongtai);
		// BOTH turns on the header for pull-down reload and the footer for pull-up loading; init()
		// gives each end its own labels.
		lvCircle.setMode(Mode.BOTH);
		init();
	}
	
	/**
	 * @doc : 数据初始化
	 */
	private void initData(){
		getWeBoData();
	}
	
	/**
	 * @doc : 监听事件
	 */
	private void addListener() {
		btnTopLeft.setOnClickListener(this);
		lvCircle.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				weibo_id = "0";
				getWeBoData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: with 10 posts loaded, the cursor becomes the weibo_id of the tenth;
				// with none loaded it falls back to "0", so the first page is requested and the
				// result replaces the list.
				weibo_id = weiboList == null || weiboList.isEmpty() ? "0" : weiboList.get(weiboList.size() - 1).getWeibo_id();
				getWeBoData();
			}
		});
	}
	
	private void init() {
		// The arguments (true, false) select only the header layout; (false, true) below select
		// only the footer.
		ILoadingLayout startLabels = lvCircle.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在加载...");
		startLabels.setReleaseLabel("放开刷新...");

		ILoadingLayout endLabels = lvCircle.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多...");
		endLabels.setRefreshingLabel("正在加载...");
		endLabels.setReleaseLabel("松手加载...");
	}

	/**
	 * Gives the footer the same no-more-data text in all three states, so pulling up shows that
	 * message whatever the gesture's stage.
	 */
	protected void setFooterNoMoreData(PullToRefreshListView refreshListView) {
		refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.footer_hint_no_more_data));
		refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.footer_hint_no_more_data));
		refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.footer_hint_no_more_data));
	}
	
	/**
	 * @doc : 监听事件实现
	 */
	public void onClick(View view) {
		if (view.getId() == R.id.dalmelix_top_left) {
			finish();
		}
	}
	
	/**
	 * 获取微博列表
	 */
	private void getWeBoData() {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int taskNum) {

			}

			@Override
			public void execute() {
				final  Class<WeiBoDynamicBean> beanClass = WeiBoDynamicBean.class;
				// weibo_id is read when the task executes, not when it is queued, so the cursor
				// value at that moment decides which page is requested.
				String jsonData = IMNetUtil.list_user_list(mContext, IMToolsUtil.app_id,
						IMSharedUtil.getUserId(mContext),
								show_u_id, weibo_id, pageCount + "", null);
				final WeiBoDynamicBean bean = (WeiBoDynamicBean) IMParserJson.getBean(beanClass, jsonData);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Stops the refresh indicator before any check, so it also stops when the
						// bean is null or carries an error code.
						lvCircle.onRefreshComplete();
						if (bean != null) {
							if (bean.getErrcode() == 0) {
								getWeiBoInfoList(bean.getWeibo());
							} else {
								Log.e(TAG, bean.getErr_info());
								IMMethods.showMessage(mContext, "没有获取到数据");
							}
						} else {
							IMMethods.showMessage(mContext, "没有获取到数据");
						}
					}
				});
			}
		});
	}
	
	/**
	 * @param weiboLists 微博数据获取
	 */
	private void getWeiBoInfoList(List<WeiboModel> weiboLists) {
		// Copies each post's is_like value into its isLike field before the adapter sees the list.
		for(int i=0;i<weiboLists.size();i++){
			weiboLists.get(i).setIsLike(weiboLists.get(i).getIs_like());
		}
		// The newest page replaces the list; a pull-up's older page is appended to it.
		if ("0".equals(weibo_id) || weiboList == null) {
			weiboList = weiboLists;
		} else {
			weiboList.addAll(weiboLists);
		}
		lvCircle.onRefreshComplete();
		if(adapter == null){
			adapter = new DalmelixCircleAdapter(DalmelixWeiBoMeActivity.this, new Handler(), weiboList,sWidth);
			lvCircle.setAdapter(adapter);
		}else{
			adapter.setDataSource(weiboList);
		}
		// Scans the whole merged list, not only the new page, so after a pull-up the posts from
		// earlier pages start their forward requests again.
		for(int i=0;i<weiboList.size();i++){
			if(!weiboList.get(i).getForward_id().equals("0")){
				getForWardInfo(i,weiboList.get(i).getForward_id());
			}
		}
	}
	
	/**
	 * 转发微博数据获取
	 */
	private void getForWardInfo(final int post,final String forward_id){
		// post is the item's index in weiboList when the request is made; the result is written
		// back to that index on the UI thread.
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			
			@Override
			public void onTaskNumChanged(int taskNum) {
				
			}
			
			@Override
			public void execute() {
				//获取微博详情
				String jsonData = IMNetUtil.info_detail(mContext,IMToolsUtil.app_id,
						IMSharedUtil.getUserId(mContext), forward_id, null);
				L.e(TAG, "微博详情jsonData: " + jsonData);
				final WeiboDetailBean weiboDeta = IMParserJson.weiboDetail(jsonData);
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						if (weiboDeta != null) {
							if(weiboDeta.getErrcode() == 0){
								WeiBoForWardModel weibos = new WeiBoForWardModel(forward_id, 
										weiboDeta.getAvatar(), 
										weiboDeta.getU_name(), 
										weiboDeta.getContent(), 
										weiboDeta.getPublish_time(), 
										weiboDeta.getPic1(), weiboDeta.getPic2(), weiboDeta.getPic3(), 
										weiboDeta.getPic4(), weiboDeta.getPic5(), weiboDeta.getPic6(), 
										weiboDeta.getPic7(), weiboDeta.getPic8(), weiboDeta.getPic9());
								// Sets the item's forwarded-post model, then passes the list to
								// the adapter again so the row redraws with it.
								weiboList.get(post).setWeibo_forword(weibos);
								// The adapter normally exists by now, since getWeiBoInfoList
								// creates it before starting any forward request.
								if(adapter != null){
									adapter.setDataSource(weiboList);
								}else{
									adapter = new DalmelixCircleAdapter(DalmelixWeiBoMeActivity.this, new Handler(), weiboList,sWidth);
									lvCircle.setAdapter(adapter);
								}
							}else {
								IMMethods.showMessage(mContext, "没有获取到数据");
							}
						} else {
							IMMethods.showMessage(mContext, "没有获取到数据");
						}
					}
				});
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen at once and reports the key as handled, so the default handling
		// does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
