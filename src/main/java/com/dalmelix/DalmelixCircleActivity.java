/*
 * Shows the public weibo feed in a pull-to-refresh list that can be pulled from either end. Each
 * load runs on a background task and parses the reply into a WeiboListBean. On the UI thread the
 * list is bound to a single reused adapter. Each item that forwards another post triggers its own
 * detail request, and the result is attached to that item and pushed to the adapter when it
 * arrives. The title-bar button opens the compose screen, a result with request code 100 may
 * reload the feed, and Back must be pressed twice within two seconds to leave.
 */
package com.dalmelix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.DalmelixCircleAdapter;
import com.dalmelix.bean.WeiboDetailBean;
import com.dalmelix.bean.WeiboListBean;
import com.dalmelix.model.WeiBoForWardModel;
import com.dalmelix.model.WeiboModel;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 微博圈
 * 
 */
public class DalmelixCircleActivity extends BaseActivity{

	private static final String TAG = "DalmelixCircleActivity";
	private Context mContext = DalmelixCircleActivity.this;
	private PullToRefreshListView pullToListview;//ListView
	/**
	 * Time in ms of the last Back press that showed the exit hint; 0 until the first press.
	 */
	private long lo_time = 0;
	private View viewTop;
	private TextView tvTopTitle;//头部名称
	private Button btnTopRight;//发微博按钮
	private DalmelixCircleAdapter adapter;
	/**
	 * Screen width in pixels, handed to the adapter.
	 */
	private int sWidth;
	private WeiboDetailBean weiboData;
	private List<WeiboModel> weiboList;
	/**
	 * Running page size: it grows by 15 on every load and is never reset.
	 */
	private int count1;
	private String count;
	private String weibo_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_circle_layout);
		checkNet(mContext, findViewById(R.id.layout_head_tips));
		initView();//初始化控件
		initData();//初始化数据
		addListerner();//添加监听
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		sWidth = IMMethods.getScreenWidth(this);
		viewTop = findViewById(R.id.view_circle_top);
		tvTopTitle = (TextView) viewTop.findViewById(R.id.dalmelix_top_title);
		tvTopTitle.setText("微博");
		btnTopRight = (Button) viewTop.findViewById(R.id.dalmelix_top_right);
		btnTopRight.setBackgroundResource(R.drawable.dalmelix_weibo_faweibo_03);
		btnTopRight.setVisibility(View.VISIBLE);
		
		pullToListview = (PullToRefreshListView) findViewById(R.id.lv_circle_dongtai);
		// BOTH enables pulling from the top and from the bottom; init sets the labels for each
		// end.
		pullToListview.setMode(PullToRefreshBase.Mode.BOTH);//设置列表的刷新模式
		init();
	}
	
	private void init() {

		//设置上拉和下拉刷新时候显示的文字
		pullToListview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");// 刚上拉时，显示的提示
		pullToListview.getLoadingLayoutProxy(false, true).setReleaseLabel("松手加载...");// 上拉达到一定距离时，显示的提示
		pullToListview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
		pullToListview.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		pullToListview.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示
		pullToListview.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");// 刷新时
	}
	
	
	public void initData(){
		// Full-screen progress with no text and no retry button, hidden again once the request
		// answers, whether or not a list is bound.
		setLoadingShow(true, false, true, null,null);

		// The request runs on the shared data task manager; only the posted Runnable touches
		// views.
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			
			@Override
			public void onTaskNumChanged(int taskNum) {
				
			}
			
			@Override
			public void execute() {
				String app_id = IMToolsUtil.app_id;
				String u_id = IMSharedUtil.getUserId(mContext);
				// Paging example: the first load sends count "15" with weibo_id "0", the second
				// sends "30" with "29", and the third "45" with "44". Both pull directions call
				// this method, so a pull-down refresh also asks for a larger count.
				count1+=15;
				count = Integer.toString(count1);
				if(count1 !=15){
					weibo_id = Integer.toString(count1-1);
				}else {
					weibo_id = "0";
				}
				String oauth = null;
				String jsonData = IMNetUtil.list_public_list(mContext,app_id, u_id, weibo_id, count, oauth);
				Log.i(TAG, "获取最新微博json == "+jsonData);
				final WeiboListBean bean = IMParserJson.weiboList(jsonData);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null bean means nothing could be parsed. Both error branches leave the
						// current list unchanged, but still hide the overlay and end the refresh
						// gesture.
						if (bean != null) {
							if (bean.getErrcode() == 0) {
								getWeiBoInfoList(bean.getWeibo());
								Log.i(TAG, "bean == "+String.valueOf(bean));
							} else {
									IMMethods.showMessage(mContext, bean.getErr_info()+"错误信息");
							}
						} else {
							IMMethods.showMessage(mContext, "没有获取到数据");
						}
						setLoadingShow(false, false, true, null, null);
						pullToListview.onRefreshComplete();
					}
				});
			}
		});
	
	}
	
	/**
	 * Keeps the list in a field so forward lookups that finish later can update items in it by
	 * position.
	 */
	private void getWeiBoInfoList(List<WeiboModel> weiboList){
		this.weiboList = weiboList;
		for (int i = 0; i < weiboList.size(); i++) {
			// forward_id "0" marks an original post. Any other value is fetched with one task per
			// item; for example, a page with three forwards starts three extra requests.
			if (!weiboList.get(i).getForward_id().equals("0")) {
				getForWardInfo(i,weiboList.get(i).getForward_id());
			}
		}
		// The adapter is built once, and later loads only swap its data; setAdapter runs in both
		// cases.
		if(adapter !=null){
			adapter.setDataSource(weiboList);
			pullToListview.onRefreshComplete();
		}else{
			adapter = new DalmelixCircleAdapter(this,new Handler(),weiboList,sWidth);
		}
		pullToListview.setAdapter(adapter);
		setLoadingShow(false, false, true, null, null);
	}
	
	
	/**
	 * 获取转发微博的内容
	 * @param pos
	 * @param forward_id
	 */
	private void getForWardInfo(final int pos,final String forward_id) {
		// Runs once per forwarded item after the feed is bound, so forwarded content fills in
		// later than the rest of the row.
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {
				
			}
			
			@Override
			public void execute() {
				String jsonData = IMNetUtil.info_detail(mContext, IMToolsUtil.app_id, IMSharedUtil.getUserId(mContext), forward_id, null);
				Log.e(TAG, "微博详情jsonData: "+jsonData);
				final WeiboDetailBean weiboData = IMParserJson.weiboDetail(jsonData);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
					if (weiboData != null) {
						if(weiboData.getErrcode()==0){
							WeiBoForWardModel forwardWeiboBean = new WeiBoForWardModel(forward_id,
									weiboData.getAvatar(),weiboData.getU_name(),weiboData.getContent(), 
									weiboData.getPublish_time(), weiboData.getPic1(),
									weiboData.getPic2(), weiboData.getPic3(),
									weiboData.getPic4(), weiboData.getPic5(),
									weiboData.getPic6(), weiboData.getPic7(),
									weiboData.getPic8(), weiboData.getPic9());
							// pos indexes the weiboList held when this result arrives. The whole
							// list is then passed to the adapter again so the row redraws with the
							// forwarded post.
							weiboList.get(pos).setWeibo_forword(forwardWeiboBean);
							adapter.setDataSource(weiboList);
						}else {
							//转发的微博不存在
							Log.e(TAG,"转发的微博数据错误："+weiboData.getErr_info());
							// A failed or missing forward shows a toast for that item, and the
							// item keeps no forwarded content.
							IMMethods.showMessage(mContext, weiboData.getErr_info()+"错误信息");
						}
					} else {
						IMMethods.showMessage(mContext, "没有获取到数据");
					}
					}
					});
			}
		});
	}
		
	
	private void addListerner(){
		btnTopRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/**
				 * 发微博跳转
				 */
				startActivity(new Intent(mContext, DalmelixWeiBoSendActivity.class));
				
			}
		});
		pullToListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Both pull directions reload through initData, which also raises the page size.
				initData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				initData();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads unless both extras are -1. For example, isForward -1 with isLike -1 skips the
		// reload, while isLike 1 triggers it. getInt yields 0 for an absent key, which also
		// reloads.
		if(requestCode==100){
			int isForward = data.getExtras().getInt("isForward");
			int isLike = data.getExtras().getInt("isLike");
			if(isForward!=-1 || isLike!=-1){
				initData();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long cur_time = System.currentTimeMillis();
			// Example: presses at 10000 ms and 11500 ms finish the activity. Presses at 10000 ms
			// and 12500 ms only show the hint again and restart the two-second window.
			if (cur_time - lo_time > 2000) {// 两次点击间隔大于2秒为无效
				Toast.makeText(DalmelixCircleActivity.this, "再按一次退出程序",2000).show();
				lo_time = cur_time;
			} else {
				finish();
			}
			// Back is always consumed here, so the default Back handling never runs; other keys go
			// to the superclass.
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
}
