/*
 * Shows a pull-to-refresh grid of actor listings that the user can narrow by search text, age band
 * and gender. There are two paged feeds that share one row list and one adapter. initDataYanYuan
 * loads the unfiltered feed using page and hasMoreData. searchWork loads the filtered feed using
 * searchPage and searchHasMoreData. searchToPullUp decides which feed a pull-up continues: a
 * successful search sets it and a pull-down clears it. Both request callbacks turn each response
 * into FWBeanIII rows and pass them to updateUI1. Row taps and the search controls first check
 * logined and open LoginActivity when it is false.
 */
package com.lorlarix.qmjy.fragment.centerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.yixia.weibo.sdk.util.ToastUtils;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.SlidingActivity;
import com.lorlarix.qmjy.activity.findwork.FindworkDetailActivity;
import com.lorlarix.qmjy.activity.login.LoginActivity;
import com.lorlarix.qmjy.adapter.FindWorkAdapter1;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.findwork.actor.FWBean;
import com.lorlarix.qmjy.bean.findwork.actor.FWBeanI;
import com.lorlarix.qmjy.bean.findwork.actor.FWBeanIII;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToolsUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;
import com.lorlarix.qmjy.widget.MyProgressDialog.MSGType;
import com.lorlarix.qmjy.widget.SelectsPupupWindow;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 找演员
 *
 */
@SuppressLint({"NewApi", "SimpleDateFormat", "InflateParams"})
public class FindWorkFragment extends BaseFragment implements OnCheckedChangeListener, OnClickListener, OnItemClickListener {
    // Set in onViewCreated and used as the context for the unfiltered request and its toasts, so
    // it is null before that callback.
    private FragmentActivity mActivity;
    private View mView;
    private EditText editText;
    private Button btn_sousuo;
    // Holds the last parsed response from either feed; every onSuccess overwrites it.
    private FWBean fwbean;
    private FindWorkAdapter1 mAdapter;
    private PullToRefreshGridView findwork_gv;
    // One-based page of the unfiltered feed. It is reset to 1 on first load, on a search with
    // empty text and on pull-down. A pull-up raises it and a failed request for a page above 1
    // lowers it again.
    private int page;
    // Rows the adapter shows. Page 1 of either feed replaces it with a new list and later pages
    // append to it. The item click listener indexes into it by grid position at tap time.
    private List<FWBeanIII> list;
    // A new popup is built on every click; the reference is kept only so onItemClick can dismiss
    // it.
    private SelectsPupupWindow spw1;
    private SelectsPupupWindow spw2;
    // Records which popup was opened last: 1 for age, 2 for gender. It starts at 0, and then
    // onItemClick changes nothing.
    private int flag;
    // Shows the chosen age band. It is empty when the first option was picked, and the placeholder
    // views beside it are then visible instead. Searches read their age value from this text.
    private TextView tv_nianling;
    private RelativeLayout rl_nianling1;
    private TextView tv_left_nianling, tv_right_nianlingbuxian;
    private TextView tv_Xingbie;
    private RelativeLayout rl_Xingbie1;
    private TextView tv_left_xingbie, tv_right_xingbiebuxian;
    // Last trimmed search text taken from the button or the keyboard search action.
    private String title;
    // Screen width in pixels, read once in onViewCreated and used to size both popups.
    int width;
    DisplayMetrics metrics;
    private ImageView topLeftHead;
    // True once a search request has succeeded, so pull-up pages the filtered feed; pull-down sets
    // it back to false.
    private boolean searchToPullUp;
    // One-based page of the filtered feed. Every new search sets it to 1, a search pull-up raises
    // it, and a failed request for a page above 1 lowers it.
    private int searchPage = 1;
    // Set false when the unfiltered feed reports no further rows, which makes pull-up only show a
    // toast.
    private boolean hasMoreData = true;
    private boolean searchHasMoreData = true;
    // Index 0 must stay the "no limit" entry: onItemClick treats position 0 as clearing the filter
    // and searchWork compares the age against this entry.
    private ArrayList<String> ageList = new ArrayList<String>();
    // Order matters: searchWork maps the entry at index 1 to juese 1 and the entry at index 2 to
    // juese 2.
    private ArrayList<String> genderList = new ArrayList<String>();
    Date date1;
    Date date2;
    // Read again in onResume, so logging in afterwards is seen by the click handlers.
    boolean logined;
    // Set true before every search started from the button, the keyboard or a popup. The next
    // successful response clears it. While it is true, an empty result also empties the grid
    // instead of keeping the old rows.
    private boolean isEntryByBtn = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused across view recreation. A reused view is removed
        // from its old parent first, because Android refuses to add a view that still has a
        // parent.
        if (mView == null) {
            // Inflated with no root, so the view is returned unattached and the fragment manager
            // attaches it.
            mView = inflater.inflate(R.layout.findwork_fragment, null);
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
        mActivity = this.getActivity();
        metrics = new DisplayMetrics();
        // Reads the default display's metrics to get the screen width in pixels for popup sizing.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        // initView must come first, because initListener sets listeners on the views it looks up.
        initView();
        initListener();
        mView.setOnTouchListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        logined = SharePreferenceUtil.isLogined(getActivity());
    }

    // Opens the login screen with a custom enter animation; overridePendingTransition only applies
    // when it follows startActivity.
    private void toLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.popshow_anim, R.anim.popstay_anim);
    }

    private void initView() {
        findwork_gv = (PullToRefreshGridView) mView.findViewById(R.id.select_actor_work);
        topLeftHead = (ImageView) mView.findViewById(R.id.showLeftfw);
        //设置头像
        ImageLoaderHelper.getImageLoader(getActivity()).displayImage(SharePreferenceUtil.getU_avatar(getActivity()), topLeftHead, ImageLoaderHelper.getRoundImageOptions(R.drawable.btn_menu));
        tv_nianling = (TextView) mView.findViewById(R.id.tv_nianling1);
        tv_Xingbie = (TextView) mView.findViewById(R.id.tv_Xingbie1);
        btn_sousuo = (Button) mView.findViewById(R.id.btn_sousuo);
        editText = (EditText) mView.findViewById(R.id.ed_select);
        rl_nianling1 = (RelativeLayout) mView.findViewById(R.id.rl_nianling1);
        tv_left_nianling = (TextView) mView.findViewById(R.id.tv_left_nianling);
        tv_right_nianlingbuxian = (TextView) mView.findViewById(R.id.tv_right_nianlingbuxian);
        rl_Xingbie1 = (RelativeLayout) mView.findViewById(R.id.rl_Xingbie1);
        tv_left_xingbie = (TextView) mView.findViewById(R.id.tv_left_xingbie);
        tv_right_xingbiebuxian = (TextView) mView.findViewById(R.id.tv_right_xingbiebuxian);
        // Fills the option lists the popups display; positions in these lists are what onItemClick
        // receives.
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
        // Runs after findwork_gv has been looked up, since initPush configures that widget.
        initPush();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load of the unfiltered feed starts at page 1, after onViewCreated has already
        // found the grid.
        page = 1;
        hasMoreData = true;
        initDataYanYuan();


    }

    /**
     * 加载全部列表数据
     */
    @SuppressWarnings("all")
    public void initDataYanYuan() {
        String url = "https://api.service.example/ybnapi.php";
        // Matches searchWork's request except for the second constructor value and the absence of
        // filter parameters.
        MyMap params = new MyMap("zhaoyanyuan", "qblb");
        params.put("usrid", SharePreferenceUtil.getU_id(mActivity));
        params.put("auid", SharePreferenceUtil.getU_oauth(mActivity));
        params.put("pcnt", "");
        // The page number is sent as a decimal string, for example "3" after two pull-ups.
        params.put("page", page + "");
        HttpUtil.getHttpUrl(url, params);
        // The loading dialog is dismissed in onSuccess and onFailure.
        HttpUtil.post(mActivity, MSGType.IS_LOADING, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                Gson gson = new Gson();
                // The body is parsed before any checks, so fwbean reflects this response even on
                // the end-of-data path.
                fwbean = gson.fromJson(responseInfo.result.toString(), FWBean.class);
                MyProgressDialog.dimessDialog();
                // Ends any running pull animation whatever the response contains.
                findwork_gv.onRefreshComplete();
                // The raw body is compared as exact text with a success reply whose data holds one
                // empty object. That marks the end of the feed: hasMoreData turns false and the
                // shown rows stay as they are.
                if ("{\"rst\":\"0\",\"data\":[{}]}".equals(responseInfo.result.toString())) {
                    hasMoreData = false;
                    ToastUtils.showToast(mActivity, "已无更多数据");
                } else if (fwbean != null) {
                    // Only rst "0" builds rows; any other value just ends the refresh and leaves
                    // list and hasMoreData untouched.
                    if ("0".equals(fwbean.getRst())) {
                        // Page 1 starts a fresh list, so a pull-down replaces the grid contents
                        // while later pages append to it.
                        if (page == 1) {
                            list = new ArrayList<FWBeanIII>();
                            hasMoreData = true;
                        }
                        if (fwbean.getData() != null) {
                            for (int i = 0; i < fwbean.getData().size(); i++) {
                                FWBeanI obj = fwbean.getData().get(i);
                                if (obj != null) {
                                    if (obj.getJuzu() != null) {
                                        // An entry becomes a row only if it has juzu data and both
                                        // schedule dates are non-null; other entries are skipped
                                        // silently.
                                        if (obj.getJuzu().getDq_from() != null && obj.getJuzu().getDq_to() != null) {
                                            FWBeanIII obj1 = new FWBeanIII();
                                            obj1.setTouxiang(obj.getJuzu().getPic1_lj());
                                            obj1.setXingming(obj.getTitle());
                                            String format1 = "yyyy-MM-dd";//输入日期格式
                                            String format2 = "yyyy年MM月";//输出日期格式
                                            // Both dates are converted from the input pattern to
                                            // the year-month output pattern by
                                            // ToolsUtil.str2stemp3.
                                            String birth = ToolsUtil.str2stemp3(obj.getJuzu().getDq_from(), format1, format2);
                                            String death = ToolsUtil.str2stemp3(obj.getJuzu().getDq_to(), format1, format2);
                                            Log.i("timeDate", obj.getJuzu().getDq_from());
                                            Log.i("timeDate", obj.getJuzu().getDq_to());
                                            // The all-zero timestamp marks a date that was never
                                            // set. It is shown as the "未设置" label, which replaces
                                            // whatever the conversion returned.
                                            if ("0000-00-00 00:00:00".equals(obj.getJuzu().getDq_from())) {
                                                birth = "未设置";
                                            }
                                            if ("0000-00-00 00:00:00".equals(obj.getJuzu().getDq_to())) {
                                                death = "未设置";
                                            }
                                            obj1.setDangqistar(birth);
                                            obj1.setDangqiend(death);
                                            // The id is kept on the row so a tap can open the
                                            // matching detail screen.
                                            obj1.setZyyid(obj.getZyyid());
                                            list.add(obj1);
                                        }
                                    }
                                }
                            }

                        }
                        // An empty data array ends paging only from page 2 on; an empty first page
                        // leaves hasMoreData true.
                        if (page > 1) {
                            if (fwbean.getData() == null || fwbean.getData().size() == 0) {
                                hasMoreData = false;
                                ToastUtils.showToast(mActivity, "没有更多数据了");
                            }
                        }

                        // Pushes the rebuilt or extended list into the grid.
                        updateUI1();
                    } else {
                        findwork_gv.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                MyProgressDialog.dimessDialog();
                findwork_gv.onRefreshComplete();
                // Lowers the page so the next pull-up asks for the same page again; page 1 is
                // never lowered below 1.
                if (page > 1) {
                    page = page - 1;
                }
                ToastUtils.showToast(mActivity, "网络连接失败");
            }
        });

    }

    // The first call creates the adapter with the current list. Later calls hand the current list
    // to upDateView, which matters because page 1 of either feed replaces the list object. The
    // item listener is set again on every call and replaces the previous one.
    protected void updateUI1() {
        if (mAdapter == null) {
            mAdapter = new FindWorkAdapter1(mContext, list);
            findwork_gv.setAdapter(mAdapter);
        } else {
            mAdapter.upDateView(list);
        }

        findwork_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Login state is checked at tap time, using the value onResume last read.
                if (logined) {
                    Bundle bundle = new Bundle();
                    // TYPE "1" tells the detail screen it was opened from this actor list.
                    bundle.putString("TYPE", "1");//判断是从寻找演员点击过去的
                    // The position indexes list directly, so the adapter must show exactly these
                    // rows in this order.
                    bundle.putString("FWF", list.get(position).getZyyid());
                    Intent intent = new Intent(getActivity(), FindworkDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    toLogin();
                }
            }
        });

    }

    private void initListener() {

        rl_nianling1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each popup takes half the screen width minus 16dp. For example, 1080 px at
                // density 3 gives 540 − 48 = 492 px.
                int wid = width / 2 - Dp2Px(mContext, 16);
                // The fragment itself is passed to the popup, and flag is set right after so
                // onItemClick knows which option list a position refers to.
                spw1 = new SelectsPupupWindow(getActivity(), ageList, FindWorkFragment.this, wid);
                spw1.showAsDropDown(rl_nianling1);
                flag = 1;
            }
        });
        rl_Xingbie1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int wid = width / 2 - Dp2Px(mContext, 16);
                spw2 = new SelectsPupupWindow(mContext, genderList, FindWorkFragment.this, wid);
                spw2.showAsDropDown(rl_Xingbie1);
                flag = 2;
            }
        });

        btn_sousuo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (logined) {
                    title = editText.getText().toString().trim();
                    // Searching with empty text clears the filters and their labels, then reloads
                    // the unfiltered feed from page 1.
                    if (title == null || "".equals(title)) {
                        page = 1;
                        hasMoreData = true;
                        editText.setText("");
                        tv_left_nianling.setVisibility(View.VISIBLE);
                        tv_right_nianlingbuxian.setVisibility(View.VISIBLE);
                        tv_nianling.setText("");
                        tv_left_xingbie.setVisibility(View.VISIBLE);
                        tv_right_xingbiebuxian.setVisibility(View.VISIBLE);
                        tv_Xingbie.setText("");
                        initDataYanYuan();
                        return;
                    } else {
                        // Hides the keyboard before the request starts and the loading dialog
                        // appears.
                        hideKeyboard(v);
                        isEntryByBtn = true;//此种情况为点击搜索按钮进入
                        searchPage = 1;
                        // The button search sends the title with the current age and gender
                        // choices.
                        searchWork(title, tv_nianling.getText().toString().trim(), tv_Xingbie.getText().toString().trim());

                    }

                } else {
                    toLogin();
                }
            }

        });
        editText.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled. Every path returns false, so the
                // event is not consumed. Unlike the button, empty text here only shows a toast.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (logined) {

                        title = editText.getText().toString().trim();
                        if (title == null || "".equals(title)) {
                            Toast.makeText(mContext, "输入字段不能为空", Toast.LENGTH_SHORT).show();
                            return false;
                        } else {
                            hideKeyboard(v);
                            isEntryByBtn = true;//此种情况为点击搜索按钮进入
                            searchPage = 1;
                            searchWork(title, tv_nianling.getText().toString().trim(), tv_Xingbie.getText().toString().trim());
                        }
                    } else {
                        toLogin();
                    }
                }
                return false;
            }
        });
        // The avatar opens the side menu; the cast means the host activity must be a
        // SlidingActivity or this throws ClassCastException.
        topLeftHead.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                ((SlidingActivity) getActivity()).showLeft();
            }
        });


        // OnRefreshListener2 gives separate callbacks for pull-down at the start and pull-up at
        // the end.
        findwork_gv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // A pull-down clears the text and both filters, resets both page counters and
                // reloads the unfiltered feed from page 1.
                editText.setText("");
                tv_left_nianling.setVisibility(View.VISIBLE);
                tv_right_nianlingbuxian.setVisibility(View.VISIBLE);
                tv_nianling.setText("");
                tv_left_xingbie.setVisibility(View.VISIBLE);
                tv_right_xingbiebuxian.setVisibility(View.VISIBLE);
                tv_Xingbie.setText("");
                searchToPullUp = false;//点击进入到全部里,每点击下拉刷新都要改为false,此种情况为点击下拉刷新进入,必须判断此seachtopullup状态,然后进入到主方法里,刷新adapter的bean
                searchPage = 1;
                page = 1;
                initDataYanYuan();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // searchToPullUp chooses which feed the pull-up continues.
                if (searchToPullUp) {
                    //此种情况是根据searCH来上拉加载,是在searchWork这个方法里面拉去的数据,然后再更新adapter
                    if (searchHasMoreData) {
                        // The page is raised before the request is sent; searchWork's onFailure
                        // lowers it again so a retry fetches the same page.
                        searchPage = searchPage + 1;
                        // Continued pages use the trimmed text field and the displayed filter
                        // labels, which are empty when "no limit" was chosen.
                        String title = editText.getText().toString().trim();
                        String age = tv_nianling.getText().toString();
                        String gender = tv_Xingbie.getText().toString();
                        searchWork(title, age, gender);
                    } else {
                        ToastUtils.showToast(mActivity, "没有更多数据");
                        findwork_gv.onRefreshComplete();
                    }
                } else {
                    // Continues the unfiltered feed. The next page is requested only while
                    // hasMoreData is true; otherwise a toast is shown and the pull animation is
                    // ended by hand.
                    if (hasMoreData) {
                        page = page + 1;
                        initDataYanYuan();

                    } else {
                        ToastUtils.showToast(mActivity, "没有更多数据");
                        findwork_gv.onRefreshComplete();
                    }

                }
            }
        });
    }

    // Converts dp to pixels and rounds to the nearest pixel. For example, 16dp at density 1.5
    // gives 24.0 + 0.5 = 24.5, which truncates to 24.
    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    // Mode.BOTH turns on both pull directions. getLoadingLayoutProxy(false, true) sets the labels
    // of the pull-up end, and (true, false) sets those of the pull-down start.
    private void initPush() {
        // 设置PullToRefreshGridView上提加载时的加载提示

        findwork_gv.setMode(Mode.BOTH);
        findwork_gv.getLoadingLayoutProxy(false, true)
                .setPullLabel("上拉加载更多...");
        findwork_gv.getLoadingLayoutProxy(false, true).setReleaseLabel(
                "松手加载...");
        findwork_gv.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "正在加载...");
        // 设置PullToRefreshGridView下拉加载时的加载提示
        findwork_gv.getLoadingLayoutProxy(true, false).setPullLabel(
                "下拉刷新...");
        findwork_gv.getLoadingLayoutProxy(true, false).setReleaseLabel(
                "放开刷新...");
        findwork_gv.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                "正在加载...");

        findwork_gv.scrollTo(0, 0);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View v) {
        // Hides the soft keyboard using the window token of the given view; isActive guards the
        // call.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    // Builds the filtered query from the title, age label and gender label, and sends it as a GET.
    // The parameters are placed into the URL by HttpUtil.getHttpUrl.
    private void searchWork(String title, String age, String gender) {
        // The title is transformed by TextUtil.CCEncodeBase64 and then URL-encoded with
        // URLEncoder's one-argument form, which uses the default charset.
        String name = TextUtil.CCEncodeBase64(title);
        String url = "https://api.service.example/ybnapi.php";
        MyMap params = new MyMap("zhaoyanyuan", "yxlb");
        params.put("usrid", SharePreferenceUtil.getU_id(mContext));
        params.put("auid", SharePreferenceUtil.getU_oauth(mContext));
        params.put("pcnt", "");
        params.put("page", searchPage + "");
        // Empty text leaves out the title parameter, so a popup choice with no text searches by
        // filters only.
        if (!TextUtils.isEmpty(name)) {
            params.put("title", URLEncoder.encode(name));
        }
        // The age label is sent as its text unless it is empty or equals the first entry. This
        // matters because the popup path passes the list entry itself, which can be that entry.
        if (!TextUtils.isEmpty(age)) {
            if (!(ageList.get(0)).equals(age)) {
                params.put("xq_agegroup", age);
            }
        }
        // Only the second and third gender entries set juese, to 1 and 2; any other label leaves
        // the parameter out.
        if (!TextUtils.isEmpty(gender)) {
            if (genderList.get(1).equals(gender)) {
                params.put("juese", 1);
            }
            if (genderList.get(2).equals(gender)) {
                params.put("juese", 2);
            }
        }
        String tempUrl = HttpUtil.getHttpUrl(url, params);
        HttpUtil.get(mContext, MSGType.IS_LOADING, tempUrl, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // Set on every success before the body is checked, so pull-up follows the search
                // feed even after an empty result.
                searchToPullUp = true;//此时点击了搜索按钮,所以上拉加载根据search的方式去加载,所以为true
                Gson gson = new Gson();
                fwbean = gson.fromJson(responseInfo.result.toString(), FWBean.class);
                MyProgressDialog.dimessDialog();
                findwork_gv.onRefreshComplete();
                // The first response of a new search is handled here. If the body is empty, the
                // list is replaced and the grid cleared so rows from earlier results do not stay
                // visible. In every case the flag is cleared for later pages.
                if (isEntryByBtn) {
                    //判断此时是不是点击搜索按钮跳转进来,如果是,判断接口返回数据未空状态.
                    //再设置为false
                    if ("{\"rst\":\"0\",\"data\":[{}]}".equals(responseInfo.result.toString()) || "{\"rst\":\"0\",\"data\":[]}".equals(responseInfo.result.toString())) {
                        //如果是点击搜索按钮进入,则判断数据是否为空
                        searchHasMoreData = false;
                        ToastUtils.showToast(mContext, "无更多数据");
                        list = new ArrayList<FWBeanIII>();
                        updateUI1();
                        isEntryByBtn = false;
                        return;
                    } else {
                        isEntryByBtn = false;
                    }
                }

                // For continued pages, an empty body marks the end of the feed but keeps the rows
                // already shown.
                if ("{\"rst\":\"0\",\"data\":[{}]}".equals(responseInfo.result.toString()) || "{\"rst\":\"0\",\"data\":[]}".equals(responseInfo.result.toString())) {
                    searchHasMoreData = false;
                    ToastUtils.showToast(mActivity, "无更多数据");
                } else {
                    if (fwbean != null) {
                        if ("0".equals(fwbean.getRst())) {
                            // The first search page replaces the list; later pages append to it.
                            if (searchPage == 1) {
                                list = new ArrayList<FWBeanIII>();
                                searchHasMoreData = true;
                            }
                            if (fwbean.getData() != null) {
                                for (int i = 0; i < fwbean.getData().size(); i++) {

                                    FWBeanI obj = fwbean.getData().get(i);
                                    if (obj != null) {
                                        if (obj.getJuzu() != null) {
                                            if (obj.getJuzu().getDq_from() != null && obj.getJuzu().getDq_to() != null) {
                                                FWBeanIII obj1 = new FWBeanIII();
                                                obj1.setTouxiang(obj.getJuzu().getPic1_lj());
                                                obj1.setXingming(obj.getTitle());
                                                String format1 = "yyyy-MM-dd";//输入日期格式
                                                String format2 = "yyyy年MM月";//输出日期格式
                                                String birth = ToolsUtil.str2stemp3(obj.getJuzu().getDq_from(), format1, format2);
                                                String death = ToolsUtil.str2stemp3(obj.getJuzu().getDq_to(), format1, format2);
                                                Log.i("timeDate", obj.getJuzu().getDq_from());
                                                Log.i("timeDate", obj.getJuzu().getDq_to());
                                                if ("0000-00-00 00:00:00".equals(obj.getJuzu().getDq_from())) {
                                                    birth = "未设置";
                                                }
                                                if ("0000-00-00 00:00:00".equals(obj.getJuzu().getDq_to())) {
                                                    death = "未设置";
                                                }
                                                obj1.setDangqistar(birth);
                                                obj1.setDangqiend(death);
                                                obj1.setZyyid(obj.getZyyid());
                                                list.add(obj1);
                                            }
                                        }
                                    }
                                }
                            }
                            // From page 2 on, an empty data array also ends search paging.
                            if (searchPage > 1) {
                                if (fwbean.getData() == null || fwbean.getData().size() == 0) {
                                    searchHasMoreData = false;
                                    ToastUtils.showToast(mActivity, "没有更多数据了");
                                }

                            }
                            // Only responses with rst "0" reach the grid; any other value leaves
                            // the rows unchanged.
                            updateUI1();

                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                MyProgressDialog.dimessDialog();
                findwork_gv.onRefreshComplete();
                // Lowers the search page so the next pull-up requests the failed page again.
                if (searchPage > 1) {
                    searchPage = searchPage - 1;
                }
                ToastUtils.showToast(mContext, "连接失败");
            }
        });

    }

    // The real click handling lives in the anonymous listeners set in initListener.
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }


    // Receives popup selections, and flag picks the option list. Position 0 clears that filter and
    // shows the placeholder views; other positions hide the placeholders and show the chosen
    // entry. Each selection then starts a new search at page 1.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (logined) {
            if (flag == 1) {

                if (position != 0) {
                    tv_left_nianling.setVisibility(View.GONE);
                    tv_right_nianlingbuxian.setVisibility(View.GONE);
                    tv_nianling.setText(ageList.get(position));

                } else {
                    tv_left_nianling.setVisibility(View.VISIBLE);
                    tv_right_nianlingbuxian.setVisibility(View.VISIBLE);
                    tv_nianling.setText("");
                }

                String title = editText.getText().toString().trim();
                // The age sent here is the list entry itself, for example "不限" at position 0,
                // which searchWork leaves out of the query.
                String age = ageList.get(position).trim();
                String gender = tv_Xingbie.getText().toString().trim();
                spw1.dismiss();
                isEntryByBtn = true;
                searchPage = 1;
                searchWork(title, age, gender);
            } else if (flag == 2) {
                if (position != 0) {
                    tv_left_xingbie.setVisibility(View.GONE);
                    tv_right_xingbiebuxian.setVisibility(View.GONE);
                    tv_Xingbie.setText(genderList.get(position));

                } else {
                    tv_left_xingbie.setVisibility(View.VISIBLE);
                    tv_right_xingbiebuxian.setVisibility(View.VISIBLE);
                    tv_Xingbie.setText("");
                }

                // Both filters are read back from the labels after the gender label has been
                // updated, so the age is empty when no age band was chosen.
                String age = tv_nianling.getText().toString().trim();
                String gender = tv_Xingbie.getText().toString().trim();
                String title = editText.getText().toString().trim();
                spw2.dismiss();
                isEntryByBtn = true;
                searchPage = 1;
                searchWork(title, age, gender);
            }
        } else {
            toLogin();
        }

    }
}
