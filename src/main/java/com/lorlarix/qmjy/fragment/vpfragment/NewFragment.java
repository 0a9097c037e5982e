/*
 * Shows a grid of recommended videos under a looping ad banner inside a pull-to-refresh scroll
 * view, loading data only once the fragment first becomes visible. onCreateView inflates and wires
 * the views, onVisible starts the first getDataFromNet, and the pull gestures reset or advance the
 * shared page counter before fetching again. A page-1 response replaces mList, builds a new
 * adapter and rebuilds the banner, while later pages append to the same list. Like events posted
 * through EventBus toggle one user's entry in the matching item's like list and redraw the grid.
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

public class NewFragment extends BaseFragment {
    private View mView;
    private MyGridView recommend_gv;
    private CycleViewPager cycleViewPager;
    private RecommendAdapter adapter;
    /**
     * Replaced by each successfully parsed response; only the latest response is kept here.
     */
    private RecommendVideoListBean mBean = new RecommendVideoListBean();
    private ArrayList<RecommendBean> mList = new ArrayList<RecommendBean>();
    private PullToRefreshScrollView scrollView;
    private Context mContext;
    /**
     * One-based page index: pull-down resets it to 1 and pull-up pre-increments it before
     * fetching.
     */
    private int page = 1;
    /**
     * Item count of the last successful response; starting at 0, it makes a pull-up before any
     * load, or after an empty page, do nothing.
     */
    private int count = 0;
    DianZanBean zanBean;
    DianBianBean bianBean;
    /**
     * Stays true once the first fetch is started so later visibility changes skip it; onFailure
     * clears it so the next visibility retries.
     */
    private boolean isLoadData = false;//刚开始的时候页面未加载
    private int currentID = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, Zan events reach
        // onEventMainThread on the main thread.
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
        // initData must run before addListener, because the listeners are attached to the views
        // that initData looks up.
        initData();
        addListener();
        return mView;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        //如果是已经加载过，或者是未显示
        if (isLoadData || !isVisible) {
            return;
        }
        getDataFromNet(page);
        // Set when the request starts rather than when it succeeds, so a second onVisible during
        // the request does not send a duplicate.
        isLoadData = true;
    }

    private void initData() {
        recommend_gv = (MyGridView) mView.findViewById(R.id.recommend_gv);
        scrollView = (PullToRefreshScrollView) mView.findViewById(R.id.sv_index);
        cycleViewPager = (CycleViewPager) mView.findViewById(R.id.my_bornerview);
        //一个参数：MODE,该参数具体的作用可以查看枚举类的官方文档
        scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        //设置下拉的文本显示
        scrollView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");// 刚下来时，显示的提示
        scrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("松手加载...");// 释放开始刷新
        scrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        scrollView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下来时，显示的提示
        scrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");// 释放开始刷新
        scrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");// 刷新时
    }

    /**
     * 点赞或取消点赞后同步列表中的点赞数据
     */
    public void onEventMainThread(Zan ent) {
        // Integer.parseInt throws NumberFormatException if the event id is not a decimal number.
        currentID = Integer.parseInt(ent.getId());
        for (int i = 0; i < mList.size(); i++) {
            // Only items whose id matches receive the toggle; a negative id never matches any
            // item.
            if (mList.get(i).getId() == currentID && currentID >= 0) {
                int size = mList.get(i).getDianzan().size();
                for (int j = 0; j < size; j++) {
                    // If the event's user already appears in the like list, that entry is removed
                    // and the method returns at once, which unlikes the item.
                    if (ent.getUsrid().equals(mList.get(i).getDianzan().get(j).getUsrid())) {
                        mList.get(i).getDianzan().remove(j);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                // No entry from this user was found, so the event itself is added. Example: likes
                // [A, B] plus an event from B becomes [A]; an event from C instead becomes [A, B,
                // C].
                mList.get(i).getDianzan().add(ent);
                adapter.notifyDataSetChanged();

            }
        }

    }

    private void getDataFromNet(final int page) {//获取网络数据
        HashMap<String, Object> m = new MyMap("17show", "tjsplb");
        m.put("type", "new");
        HttpUtil.getHttpUrl("http://api.example/ybnapi.php", m);
        HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "http://api.example/ybnapi.php", m, new RequestCallBack<Object>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                MyProgressDialog.dimessDialog();
                isLoadData = false;
            }

            @Override
            public void onSuccess(ResponseInfo<Object> arg0) {
                String json_str = arg0.result.toString();
                Gson gson = new Gson();
                try {
                    mBean = gson.fromJson(json_str, RecommendVideoListBean.class);
                    // 关闭加载框
                    MyProgressDialog.dimessDialog();
                    // Only rst "0" counts as success; any other code leaves the list, adapter and
                    // count unchanged.
                    if (mBean.getRst().equals("0")) {
                        count = mBean.getData().size();
                        if (page == 1) {
                            // Page 1 takes the response list itself as mList and gives a fresh
                            // adapter to the grid, dropping everything previously shown.
                            mList = mBean.getData();
                            adapter = new RecommendAdapter(mContext, mList);
                            recommend_gv.setAdapter(adapter);

                            ArrayList<AdsBean> dataAdsBeans = mBean.getAds();

                            // The banner is rebuilt only on page 1, so the ads of later pages are
                            // never shown.
                            initViewpager(dataAdsBeans);
                        } else {
                            // Later pages are appended to the same list, and that list is handed
                            // back to the adapter so the grid grows in place.
                            mList.addAll(mBean.getData());
                            adapter.setDataSourse(mList);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or updating the views ends the callback quietly
                    // with the old data still shown.
                    return;

                } finally {
                    // The finally block runs on every success callback, including the early return
                    // from the catch block.
                    System.gc();
                }
            }
        });
    }

    private void addListener() {
        // 设置回调，一旦用户拉动scrollView，就会回调该监听器
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //在这里，下拉则需要获取最新的数据进行刷新
                page = 1;
                // Page is reset to 1 first, so the response replaces the list instead of appending
                // to it.
                getDataFromNet(page);
                // Called right after the asynchronous request is sent, so the refresh header
                // closes before any data arrives.
                scrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // No items came back last time, so paging stops and the header is simply closed.
                if (count <= 0) {
                    scrollView.onRefreshComplete();
                    return;
                }
                // Pre-increment: with page at 1, this requests page 2 and leaves page at 2.
                getDataFromNet(++page);
                scrollView.onRefreshComplete();
            }

        });

        recommend_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> viewGroup, View arg1, int arg2, long arg3) {
                // Reads the item from the grid's adapter at the tapped position; its id and
                // owner's usrid become extras for the detail screen.
                RecommendBean rb = (RecommendBean) viewGroup.getItemAtPosition(arg2);
                currentID = rb.getId();
                Bundle b = new Bundle();
                b.putInt("video_id", rb.getId());
                b.putInt("usrid", rb.getUsrid());
                ActivityUtil.openActivity(NewFragment.this.getActivity(), _17ShowDetailActivity2.class, b);
            }
        });
    }

    /**
     * Builds the banner views with a copy of the last ad first and the first ad last, so the
     * cycling pager can wrap around; ads [a, b, c] give views [c, a, b, c, a]. An empty list
     * throws on get, which the catch in onSuccess absorbs.
     */
    private void initViewpager(List<AdsBean> list) {
        System.out.println(list);
        List<ImageView> data = new ArrayList<ImageView>();
        data.add(ViewFactory.getImageView(mContext, TextUtil.CCDecodeBase64(list.get(list.size() - 1).getPic1_lj())));
        for (int i = 0; i < list.size(); i++) {
            data.add(ViewFactory.getImageView(mContext, TextUtil.CCDecodeBase64(list.get(i).getPic1_lj())));
        }
        data.add(ViewFactory.getImageView(mContext, TextUtil.CCDecodeBase64(list.get(0).getPic1_lj())));
        cycleViewPager.setCycle(true);
        cycleViewPager.setData(data, list, new MyListener());
        cycleViewPager.setTime(2000);
        cycleViewPager.setWheel(true);
    }

    /**
     * Receives banner image clicks; its only method has an empty body, so tapping a banner does
     * nothing.
     */
    class MyListener implements CycleViewPager.ImageCycleViewListener {
        //此方法无作用
        @Override
        public void onImageClick(AdsBean info, int postion, View imageView) {

        }

    }
}
