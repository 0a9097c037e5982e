/*
 * Shows the signed-in user's friends screen. It has a pending-request badge, a collapsible group
 * list read from the local database, a collapsible friend list with swipe-to-delete rows, and a
 * keyword search. onCreate binds the views first, then queues background tasks that fetch
 * requests, load groups, read the cached friend JSON and fetch the friend JSON from the server.
 * Each task posts its parsed result back through runOnUiThread. Friends flow from friendList into
 * msgItems in fillFriendsData, and SlideAdapter renders msgItems, so both lists share indexes.
 * onSlide shrinks the previously opened row when another one slides, and tapping a row opens
 * ChatActivity for that friend or group.
 */
package com.dalmelix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.ComAdapter;
import com.dalmelix.adapter.FriendListAdapter;
import com.dalmelix.bean.FriendListBean;
import com.dalmelix.bean.UserListBean;
import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.ChatModel;
import com.dalmelix.model.FriendModel;
import com.dalmelix.model.GlobalDataManager;
import com.dalmelix.model.GroupModel;
import com.dalmelix.model.UserModel;
import com.dalmelix.ui.ListViewCompat;
import com.dalmelix.ui.MyListView;
import com.dalmelix.ui.SlideView;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 个人页面  （好友列表）
 */
public class FriendListActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, SlideView.OnSlideListener {

    ImageView topRight;
    /**
     * The activity itself, used for intents, toasts, shared preferences and database access,
     * including from inside background tasks.
     */
    private Context mContext = FriendListActivity.this;
    private Button topLeft;
    private TextView topTitle;
    /**
     * Request code passed to startActivityForResult when the top-right button opens
     * FriendChooseActivity.
     */
    private static final int NEW_GOURP = 501;// 新建群组
    private RelativeLayout layoutApply, myInterest, myFans; // 申请列表和我的兴趣布局
    private TextView tvMyFriends, tvMyGroup; // 我的好友和群组表头
    private MyListView lvFriendGroup; // 群组列表布局
    private ListViewCompat lvFriends; // 好友列表布局
    private TextView tvNewFriendTips; // 新的申请提示
    /**
     * Count of pending friend requests, set only by the request-list callback; it stays 0 until
     * that response arrives, so tapping the apply row before then shows the no-request toast.
     */
    private int frnum; // 申请好友人数
    private EditText edtSearchFriend;
    private ImageButton btnSearchFriend;

    /**
     * Both flags start false, so the first tap on a header shows its list and each later tap flips
     * between visible and gone, whatever visibility the layout started with.
     */
    private boolean isMyFriends; // 是否展开我的好友列表
    private boolean isMyGroup; // 是否展开我的群组列表
    private ArrayList<FriendModel> newFriendList;
    private FriendListAdapter friendAdapter;
    /**
     * Friends in server order; msgItems is built from it index for index, and the friend-row click
     * reads this list by the clicked position, so both lists must be changed together.
     */
    private ArrayList<FriendModel> friendList;
    private Intent intent;
    /**
     * Result of the last successful search, passed whole to FriendSearchResultActivity.
     */
    private ArrayList<UserModel> searchList;
    private String tag = FriendListActivity.class.getSimpleName();
    private ImageLoader imageLoader;

    /**
     * 滑动删除
     */
    private SlideAdapter adapter;


    /**
     * 滑动删除------------------------------------------------------
     */
    private ArrayList<MessageItem> msgItems = new ArrayList<MessageItem>();

    // 用于控制ListView的状态
    private SlideView mLastSlideViewWithStatusOn;
    /**
     * Written by the group-loading background task and read on the UI thread by the group adapter
     * and the group-row click handler; null until that task finishes.
     */
    protected ArrayList<GroupModel> groupIds;//用户自己的群组
    private long lo_time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dalmelix_friend_list_layout);
        // The network check runs first, with the header tips view handed to the base class.
        checkNet(mContext, findViewById(R.id.layout_head_tips));
        // Views must be bound before initData, because every data callback posts work that writes
        // to these views.
        initView();//初始化控件
        initData();//初始化操作
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        View viewTop = findViewById(R.id.friend_top_view);
        topTitle = (TextView) viewTop.findViewById(R.id.dalmelix_top_title);
        topTitle.setText("好友");//设置页眉名字
        topLeft = (Button) viewTop.findViewById(R.id.dalmelix_top_left); //获取左返回按钮
        topLeft.setVisibility(View.VISIBLE);//显示左返回按钮
        topLeft.setBackgroundResource(R.drawable.dalmelix_top_left_back_btn);
        topLeft.setOnClickListener(this);

        topRight = (ImageView) viewTop.findViewById(R.id.dalmelix_top_right_img); //获取右新建群按钮
        topRight.setVisibility(View.VISIBLE);//显示右新建群按钮
        topRight.setImageResource(R.drawable.friend_add_new);

        layoutApply = (RelativeLayout) findViewById(R.id.layout_apply); //好友申请布局
        tvMyGroup = (TextView) findViewById(R.id.tv_friend_group); //我的群组
        tvMyFriends = (TextView) findViewById(R.id.tv_friend_list); //我的好友
        lvFriendGroup = (MyListView) findViewById(R.id.lv_friend_group);//我的群组列表View
        lvFriends = (ListViewCompat) findViewById(R.id.lv_friend_list);//我的好友列表View
        tvNewFriendTips = (TextView) findViewById(R.id.contactitem_chooice); //新朋友的小圆点图标
        // The badge stays hidden until the request-list callback finds at least one request.
        tvNewFriendTips.setVisibility(View.GONE);//当没有新朋友申请时，隐藏小圆点图标
        myInterest = (RelativeLayout) findViewById(R.id.rl_interest);//我的兴趣
        myFans = (RelativeLayout) findViewById(R.id.rl_fans);//我的粉丝
        edtSearchFriend = (EditText) findViewById(R.id.edt_search_text);
        btnSearchFriend = (ImageButton) findViewById(R.id.btn_search_button);

        // 为tv设置监听器
        topRight.setOnClickListener(this);
        layoutApply.setOnClickListener(this);
        tvMyGroup.setOnClickListener(this);
        tvMyFriends.setOnClickListener(this);
        btnSearchFriend.setOnClickListener(this);
        myInterest.setOnClickListener(this);
        myFans.setOnClickListener(this);

        // 设置listview 监听事件
        lvFriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ChatActivity.class);//准备跳转的页面
                // position indexes friendList directly, which matches the rows because
                // SlideAdapter shows msgItems built from friendList in the same order.
                intent.putExtra("f_uid", friendList.get(position).getU_id());//跳转页面需要的参数
                intent.putExtra("u_name", friendList.get(position).getU_name());
                intent.putExtra("title", friendList.get(position).getU_name());
                intent.putExtra("avatar", friendList.get(position).getAvatar());
                startActivity(intent);//跳转好友聊天页面
            }
        });

        lvFriendGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Guards against taps before the group task has delivered its list, or when no
                // groups exist.
                if (groupIds != null && groupIds.size() > 0) {
                    IMDBAdapter mDbAdapter = IMDBAdapter.createDBAdapter(mContext);
                    // Looks up the chat record for this group and the current user; startChat
                    // ignores a null result, so a group with no stored chat opens nothing.
                    ChatModel model = mDbAdapter.queryGrp(groupIds.get(position).getId(), IMSharedUtil.getUserId(mContext));
                    // 判断数据库查出来的数据是否为空，空不可以启动，否则会崩溃
                    startChat(model);//启动群组聊天
                }

            }
        });

    }

    /**
     * Queues four background tasks: pending requests, local groups, cached friends (only when a
     * cached friend JSON exists) and fresh friends from the server. Each result is applied when
     * its task posts back, so the cached list can appear first and then be replaced when a
     * different server response arrives.
     */
    private void initData() {
        // 从服务端请求申请新好友列表
        getNewFriendFromNet();

        // 从本地数据库查询群组(不用从服务器获取)
        getGroupsFromLocal();
        // 从本地共享数据中获取好友列表 是否为空
        if (!TextUtils.isEmpty(IMSharedUtil.getFriendsList(mContext))) {
            // 从本地获取好友列表
            getFriendFromLocal();
            Log.i(tag, "getFriendFromLocal....");
        }
        // 从服务器获取好友列表
        getFriendFromNet();
    }

    /**
     * 从本地获取好友数据
     */
    private void getFriendFromLocal() {
        // Reads and parses the cached friend JSON off the UI thread, then swaps it in on the UI
        // thread; a parse failure or a bean without friends only logs an error and leaves the list
        // as it is.
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

            @Override
            public void onTaskNumChanged(int arg0) {

            }

            @Override
            public void execute() {
                String json = IMSharedUtil.getFriendsList(mContext);
                final FriendListBean bean = IMParserJson.friendList(json);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (bean != null && bean.getFriend() != null) {
                            friendList = bean.getFriend();
                            fillFriendsData();
                        } else {
                            Log.e(tag, "json解析为空");
                        }
                    }
                });
            }
        });
    }

    /**
     * 用数据填充好友列表
     */
    private void fillFriendsData() {

        Log.d(tag, "测试：填充好友数据");

        // Cleared before rebuilding, so repeated fills from the cache and then the server never
        // duplicate rows.
        msgItems.clear();// 清空

        for (FriendModel friend : friendList) {
            MessageItem item = new MessageItem();
            item.avatar = friend.getAvatar();
            item.name = friend.getU_name();
            item.u_id = friend.getU_id();
            msgItems.add(item);
        }
        Log.d(tag, "测试：msgsize:" + msgItems.size());

        // A new adapter is created on every fill rather than notifying the old one; its
        // constructor also sets imageLoader, which getView needs.
        adapter = new SlideAdapter();
        lvFriends.setAdapter(adapter);
    }

    /**
     * One row of the swipe list: the avatar path, display name and user id copied from a
     * FriendModel, plus the SlideView currently bound to it.
     */
    public class MessageItem {
        public String avatar;
        public String name;
        protected String u_id;

        /**
         * Set in getView each time the row is bound, so it points at whichever recycled view last
         * displayed this item.
         */
        public SlideView slideView;
    }

    /**
     * Opens ChatActivity for a chat record from the database, passing group id, user id, name,
     * avatar, title and unread count as extras; a null model does nothing.
     */
    public void startChat(ChatModel model) {
        if (model != null) {// grp_chat_id
            Log.e("chatinfo", "u_name=" + model.getU_name() + "title=" + model.getTitle());
            Intent intent = new Intent();
            intent.setClass(mContext, ChatActivity.class);

            intent.putExtra("grp_chat_id", model.getChat_grp_id());
            intent.putExtra("f_uid", model.getU_id());
            intent.putExtra("u_name", model.getU_name());
            intent.putExtra("avatar", model.getAvatar());
            intent.putExtra("title", model.getTitle());
            intent.putExtra("unReadNum", model.getUnReadNum());
            startActivity(intent);
        }
    }

    /**
     * Opens QunInfoActivity with the group's title and id under request code 200; it is reached
     * from the avatar tap in a group row, separate from the row tap that opens the chat.
     */
    public void startGroupInfoAct(GroupModel model) {
        intent = new Intent();
        intent.setClass(mContext, QunInfoActivity.class);

        intent.putExtra("qunName", model.getTitle());
        intent.putExtra("chat_grp_id", model.getId());
        startActivityForResult(intent, 200);
    }

    /**
     * 从本地获取群组列表
     */
    private void getGroupsFromLocal() {
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

            @Override
            public void onTaskNumChanged(int arg0) {

            }

            @Override
            public void execute() {
                IMDBAdapter mDBAdapter = IMDBAdapter.createDBAdapter(mContext);
                // Queries the groups stored for the current user id on the background thread and
                // keeps them in groupIds for the adapter and click handlers.
                groupIds = mDBAdapter.queryGrpIdsByUid(IMSharedUtil.getUserId(mContext));
                Log.e("groupIds", "群组详情：" + groupIds);

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // With no groups the list gets no adapter, and a short toast says the
                        // group list is empty.
                        if (groupIds != null && groupIds.size() > 0) {

                            lvFriendGroup.setAdapter(new ComAdapter<GroupModel>(
                                    mContext, R.layout.dalmelix_friend_item,
                                    groupIds) {
                                @Override
                                public void customSet(ViewHolder holder,
                                                      final GroupModel item) {
                                    holder.setText(
                                            R.id.tv_friend_list_item_userName,
                                            item.getTitle());
                                    // Every group row uses the same fixed group avatar resource
                                    // rather than a per-group image.
                                    holder.setImageResource(
                                            R.id.img_friend_list_item_head,
                                            R.drawable.touxiang_grp);
                                    // 打开群组信息详情界面
                                    holder.getView(
                                            R.id.img_friend_list_item_head)
                                            .setOnClickListener(
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                View v) {
                                                            startGroupInfoAct(item);
                                                        }
                                                    });
                                }
                            });
                        } else {
                            Toast.makeText(mContext, "群组为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void getGroupFromNet(String groupId) {
    }

    /**
     * 从服务器 获取新申请好友列表
     */
    private void getNewFriendFromNet() {

        // Fetches pending friend requests with app id "1" and the current user id, then updates
        // the badge on the UI thread.
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

            @Override
            public void onTaskNumChanged(int taskNum) {
            }

            @Override
            public void execute() {

                String fr_json = IMNetUtil.friend_request_list(mContext, "1",
                        IMSharedUtil.getUserId(mContext), null);

                Log.e("jsonData", "好友请求json: " + fr_json);

                final FriendListBean frbean = IMParserJson
                        .friendList(fr_json);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // 判断UI 是否提醒
                        if (frbean != null && frbean.getErrcode().equals("0")) {
                            // Only a success code "0" with a non-null friend list can show the
                            // badge; every other outcome clears its text and hides it.
                            if (frbean.getFriend() != null) {
                                // 存储
                                frnum = frbean.getFriend().size();
                                newFriendList = frbean.getFriend();
                                Log.e("friend",
                                        "从服务端获取【" + frnum + "】+ "
                                                + frbean.getFriend_num() + "个好友请求");

                                // Example: a response with three requests sets frnum to 3, shows
                                // "3" on the badge and lets the apply row open
                                // FriendRequestActivity; an empty list hides the badge and leaves
                                // frnum at 0.
                                if (frnum > 0) {
                                    tvNewFriendTips.setText(frnum + "");
                                    tvNewFriendTips.setVisibility(View.VISIBLE);
                                    layoutApply.setClickable(true);
                                } else {
                                    tvNewFriendTips.setText("");
                                    tvNewFriendTips.setVisibility(View.GONE);
                                }


                            } else {
                                tvNewFriendTips.setText("");
                                tvNewFriendTips.setVisibility(View.GONE);
                            }
                        } else {
                            tvNewFriendTips.setText("");
                            tvNewFriendTips.setVisibility(View.GONE);
                        }
                    }
                });
                Log.d(tag, "测试:好友申请");
            }
        });
    }


    /**
     * 从服务器 获取用户好友列表
     */
    private void getFriendFromNet() {
        Log.i(tag, "getFriendFromNET....");
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

            @Override
            public void onTaskNumChanged(int arg0) {

            }

            @Override
            public void execute() {
                // Requests the full friend list from the server with app id "1" and the current
                // user id.
                String json = IMNetUtil.friend_li(mContext, "1", IMSharedUtil.getUserId(mContext), null);
                final FriendListBean bean = IMParserJson
                        .friendList(json);
                Log.i("jsonData", "好友列表：" + json);
                // The UI is refreshed only when the response is non-null and differs from the
                // stored JSON, and the cache is written only when that response is also a success.
                // An identical response leaves the screen showing the cached data.
                if (json != null && !json.equals(IMSharedUtil
                        .getFriendsList(mContext))) {
                    // 存储好友列表
                    if (bean != null && "0".equals(bean.getErrcode())) {
                        IMSharedUtil.setFriendsList(mContext, json);
                    }
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // On success the new list replaces friendList, is handed to
                            // GlobalDataManager and is rebuilt into rows; any other code shows a
                            // toast and keeps whatever list is on screen.
                            if (bean != null && bean.getErrcode().equals("0")) {
                                // 存储最新好友列表
                                friendList = bean.getFriend();
                                GlobalDataManager.getInstance(mContext)
                                        .setFriendList(
                                                bean.getFriend());
                                fillFriendsData();
                            } else {
                                Toast.makeText(mContext, "获取最新好友列表失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // Reached for a null response or one identical to the cached JSON.
                    Log.w(tag, "没有（新的）好友数据");
                }
            }
        });
    }

    /**
     * 从服务器 搜索好友请求
     *
     * @param text 传递关键字
     */
    private void searchFriendFromNet(final String text) {

        // Runs the search on a background task with the keyword, app id "1" and the user id;
        // onClick calls it only with non-empty trimmed text.
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

            @Override
            public void onTaskNumChanged(int arg0) {

            }

            @Override
            public void execute() {
                String jsonData = IMNetUtil.chat_search(mContext, "1", IMSharedUtil.getUserId(mContext), text, null);

                Log.e("jsonData", "查找好友：" + jsonData);

                final UserListBean bean = IMParserJson.userList(jsonData);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Unlike the friend-list beans, this bean's error code is compared as a
                        // number.
                        if (bean != null && bean.getErrcode() == 0) {
                            // 存储
                            searchList = bean.getUser();
                            int i = searchList.size();
                            Log.e("friend", "从服务端搜索【" + i + "】个好友");
                            // The keyboard is hidden only after a successful search, whether or
                            // not anything matched.
                            IMToolsUtil.hideSoftKeyboard(mContext, getCurrentFocus());
                            // Zero matches and a failed request both show the same keyword toast;
                            // only a non-empty result opens FriendSearchResultActivity.
                            if (searchList.size() == 0) {
                                Toast.makeText(
                                        mContext,
                                        "按照关键词[" + text + "]没有搜索到适合的好友",
                                        Toast.LENGTH_LONG).show();

                            } else {
                                Intent intent = new Intent(mContext,
                                        FriendSearchResultActivity.class);
                                // The entire result list travels as a single intent extra.
                                intent.putExtra("resList", searchList);
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(mContext,
                                    "按照关键词[" + text + "]没有搜索到适合的好友",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id; each branch serves one of the listeners set in
        // initView, namely the header buttons, apply row, section headers and search button.
        int id = v.getId();
        if (id == R.id.dalmelix_top_right_img) {// 加号 新建群组
            Intent intent = new Intent();
            intent.setClass(mContext, FriendChooseActivity.class);
            intent.putExtra("choose", false);
            // Launches with choose set to false, and NEW_GOURP identifies the returning result.
            startActivityForResult(intent, NEW_GOURP);
        } else if (id == R.id.layout_apply) {// 好友申请
            // Relies on frnum from the last request-list callback, which is 0 before that callback
            // runs.
            if (frnum > 0) {
                intent = new Intent();
                intent.setClass(mContext, FriendRequestActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(mContext, "没有好友申请", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_friend_group) { // 我的群组
            if (isMyGroup) {
                isMyGroup = false;
                lvFriendGroup.setVisibility(View.GONE);
            } else {
                isMyGroup = true;
                lvFriendGroup.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_friend_list) { // 我的好友
            if (isMyFriends) {
                isMyFriends = false;
                lvFriends.setVisibility(View.GONE);
            } else {
                isMyFriends = true;
                lvFriends.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.btn_search_button) {
            String text = edtSearchFriend.getText().toString().trim();
            // The text is trimmed first, so input of only spaces counts as empty and sends no
            // request.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(mContext, "请输入查询条件", Toast.LENGTH_SHORT)
                        .show();
            } else {
                searchFriendFromNet(text); // 对好友进行搜索
            }
        } else if (id == R.id.dalmelix_top_left) {
            finish();
        }

    }


    @Override
    public void onSlide(View view, int status) {
        // Shrinks the previously opened row when a different row starts sliding, so only the
        // newest row stays open.
        if (mLastSlideViewWithStatusOn != null
                && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }

        // 2: 滑动展开状态
        if (status == 2) {
            // Only the expanded state is remembered; other statuses leave the previous reference
            // in place.
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only toasts the clicked position; the friend list uses its own anonymous listener set in
        // initView.
        Toast.makeText(this, position + "", Toast.LENGTH_SHORT).show();

    }


    /**
     * Holds the avatar, name and delete area of one SlideView and is stored as that view's tag.
     */
    private class ViewHolder {
        public ImageView avatar;
        public TextView name;
        public ViewGroup deleteHolder;
    }

    /**
     * Adapts msgItems to SlideView rows, each wrapping the item_slide_delete layout so that a
     * swipe reveals a delete area.
     */
    private class SlideAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        SlideAdapter() {
            super();
            mInflater = getLayoutInflater();
            // Sets the activity's shared imageLoader field, so it exists before getView first
            // runs.
            imageLoader = ImageLoaderHelper.getImageLoader(FriendListActivity.this, null);
        }

        @Override
        public int getCount() {
            // The row count follows msgItems, not friendList; the two match only while every
            // change touches both.
            return msgItems.size();
        }

        @Override
        public Object getItem(int position) {
            return msgItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position, so ids shift when a row is removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled view is cast straight to SlideView, since this adapter returns nothing
            // else.
            SlideView slideView = (SlideView) convertView;
            ViewHolder holder;

            // Only a fresh SlideView gets a new holder and inflated content; recycled views reuse
            // the holder from their tag.
            if (slideView == null) {

                holder = new ViewHolder();
                //优化后的   slideView
                View itemView = mInflater.inflate(R.layout.item_slide_delete, null);
                slideView = new SlideView(FriendListActivity.this);
                slideView.setContentView(itemView);

                slideView.setTag(holder);
            } else {
                holder = (ViewHolder) slideView.getTag();
            }
            // 优化后的 slideView
            holder.avatar = (ImageView) slideView.findViewById(R.id.iv_friend_avatar);
            // The child views are looked up again on every bind, recycled or not, so the holder
            // always points at this SlideView's children.
            holder.name = (TextView) slideView.findViewById(R.id.tv_friend_name);
            holder.deleteHolder = (ViewGroup) slideView.findViewById(R.id.rl_delete);
            slideView.setOnSlideListener(FriendListActivity.this);

            // Binds this item into the row: the avatar URL is a fixed server base joined with the
            // item's avatar path, shown round with the default icon as placeholder.
            MessageItem item = msgItems.get(position);
            item.slideView = slideView;
            // Collapsing every row as it is bound keeps a swiped-open state from carrying over to
            // a different item when the view is recycled.
            item.slideView.shrink();//隐藏slide View的删除按钮

            //填充好友头像和名字
            imageLoader.displayImage("http://203.0.113.10:8082" + item.avatar, holder.avatar, ImageLoaderHelper.getRoundImageOptions(R.drawable.default_icon));
            holder.name.setText(item.name);


            // The delete listener is replaced on every bind, so it carries the position from the
            // most recent binding.
            holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // position is captured when the row is bound. After a removal, later rows keep
                    // their old positions until getView runs again.
                    msgItems.remove(position);//删除一个好友或群组的头像与名字
                    // Removing the same index from friendList keeps it aligned with msgItems,
                    // which the row click handler depends on.
                    friendList.remove(position);
                    // Triggers a rebind of the visible rows, which also attaches delete listeners
                    // holding the updated positions.
                    adapter.notifyDataSetChanged();
                    Toast.makeText(
                            FriendListActivity.this,
                            "删除第" + position + "个条目",
                            Toast.LENGTH_SHORT).show();

                }
            });
            return slideView;

        }

    }
}
