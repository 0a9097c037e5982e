/*
 * Lets the user pick friends from a list that is first synced from the server into the local
 * database and then read back from it, either to return the picked ids to the calling screen or to
 * create a new group chat. onCreate reads the intent flags and sets up the title bar, then
 * initData runs a background task that stores each fetched friend through IMDBAdapter. It then
 * queries the full friend map and, on the UI thread, removes users already in the group before
 * binding a FriendChooseAdapter. The shared map of FriendModel and its checked flags are read by
 * onClick. The bottom button joins the checked ids and returns them with setResult, while the
 * top-right button checks for a group name and at least one member, then posts a group-creation
 * request. refreshGallery and loadImg walk the same map to build avatar views and bitmaps.
 */
package com.dalmelix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.cache.ImageManager;
import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.FriendChooseAdapter;
import com.dalmelix.bean.ChatGrpInfoBean;
import com.dalmelix.bean.FriendListBean;
import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.FriendModel;
import com.dalmelix.model.UserModel;
import com.dalmelix.ui.SideBar;
import com.dalmelix.util.CommonUtils;
import com.dalmelix.util.IMMD5Util;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.ImageLoaderHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Runs in one of two modes set from the "choose" extra: picking friends to return, optionally for
 * adding people to an existing group when "isqun" is set, or creating a new group when "choose" is
 * false.
 */
public class FriendChooseActivity extends BaseActivity implements
        View.OnClickListener {
    protected static final String TAG = "FriendChooseActivity";
    private ListView lvContact;
    /**
     * Holds the keys of map in the map's iteration order and is handed to the adapter together
     * with map; it is rebuilt on each bind, so its length always equals the map size after members
     * were removed.
     */
    private String[] mNicks;

    private SideBar indexBar;

    /**
     * Stays null until the first successful load, which is why the click handlers check it before
     * iterating.
     */
    public HashMap<String, FriendModel> map;

    // 是否勾选
    private boolean choose;
    // 是否拉人
    private boolean isqun;
    // 拉人已经存在的
    private ArrayList<UserModel> qunUsers;

    /**
     * Passed back unchanged as the result code of setResult rather than a fixed constant, so the
     * caller chooses it; it is 0 when the extra is absent.
     */
    private int resultCode;
    private TextView topTitle;
    private ImageView topLeft;
    private Button topRight;
    private View fTopView;
    private EditText topInput;
    private Button button;

    /**
     * Collects the checked friends when the bottom button is clicked and is returned as a
     * Serializable extra under "friendList".
     */
    private List<FriendModel> friendList = new ArrayList<FriendModel>();

    /**
     * Maps a friend u_id to its inflated gallery item view; refreshGallery adds entries for
     * checked friends and removes them for unchecked ones.
     */
    private HashMap<String, View> bMap;

    private LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dalmelix_friend_choose_layout);
        mContext = this;
        checkNet(mContext, findViewById(R.id.layout_head_tips));
        // A missing "choose" extra defaults to false, which puts the screen into new-group mode
        // below.
        choose = getIntent().getBooleanExtra("choose", false);
        resultCode = getIntent().getIntExtra("resultCode", 0);
        isqun = getIntent().getBooleanExtra("isqun", false);
        // Expected to carry an ArrayList of UserModel for the members already in the group; it is
        // null when the extra is absent, a case the load path checks before use.
        qunUsers = (ArrayList) getIntent().getSerializableExtra("user_list");
        inflater = getLayoutInflater();
        bMap = new HashMap<>();
        topTitle = (TextView) findViewById(R.id.dalmelix_top_title);
        topLeft = (ImageView) findViewById(R.id.dalmelix_top_left);
        topLeft.setVisibility(View.VISIBLE);
        topLeft.setOnClickListener(this);
        topRight = (Button) findViewById(R.id.dalmelix_top_right);
        topRight.setVisibility(View.VISIBLE);
        topRight.setOnClickListener(this);
        // In picking mode the top-right button is hidden and the title depends on isqun; in both
        // modes the select-all row and checkbox are hidden.
        if (choose) {
            if (isqun) {
                topTitle.setText("拉人进组");
            } else {
                topTitle.setText("选择好友");
            }
            topRight.setVisibility(View.GONE);
            findViewById(R.id.layout_friend_choose_all).setVisibility(View.GONE);
            findViewById(R.id.ckb_friend_choose_all).setVisibility(View.GONE);
        } else {
            topTitle.setText("新建组");
            findViewById(R.id.layout_friend_choose_all).setVisibility(View.GONE);
            findViewById(R.id.ckb_friend_choose_all).setVisibility(View.GONE);
        }

        lvContact = (ListView) findViewById(R.id.lvContact);

        fTopView = findViewById(R.id.friend_top_view);
        topInput = (EditText) findViewById(R.id.friend_top_input);
        button = (Button) findViewById(R.id.friend_bottom_create);
        button.setOnClickListener(this);

        // New-group mode shows the name input, hides the bottom button and forces choose to true
        // so the list is built with checkboxes; adapter is still null at this point, so the true
        // flag reaches the list through the adapter constructor in initData.
        if (!choose) {
            fTopView.setVisibility(View.VISIBLE);
            topTitle.setText("新建组");
            topRight.setText("完成");
            button.setVisibility(View.GONE);
            choose = true;
            // 更新界面
            if (adapter != null) {
                adapter.setChooice(choose);
            }
        }
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 加载好友列表
     */
    private void initData() {
        // The progress dialog opened here is closed either on the UI thread after binding or
        // directly in the failure branch.
        CommonUtils.startDialog(mContext, "请稍后...", null);
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
            @Override
            public void onTaskNumChanged(int taskNum) {
            }

            @Override
            public void execute() {
                // 提交后台，刷新数据库
                String friendListString = IMNetUtil.friend_li(mContext,
                        IMToolsUtil.app_id, IMSharedUtil.getUserId(mContext),
                        null);
                FriendListBean friendListBean = IMParserJson
                        .friendList(friendListString);
                // Only an errcode of "0" counts as success.
                if (friendListBean != null
                        && friendListBean.getErrcode().equals("0")) {
                    // Every fetched friend is written under the current user id before the map is
                    // queried, so the map read below reflects the fresh server data.
                    ArrayList<FriendModel> temp = friendListBean.getFriend();
                    for (int i = 0; i < temp.size(); i++) {
                        FriendModel frd = temp.get(i);
                        IMDBAdapter.createDBAdapter(mContext).addFriend(
                                frd.getU_id(), frd.getU_name(),
                                frd.getAvatar(),
                                IMSharedUtil.getUserId(mContext));
                    }
                    // 重新加载map
                    if (map != null && map.size() != 0)
                        return;
                    // The map is only queried and bound on the first load; if it already has
                    // entries, the method returns before this point.
                    map = IMDBAdapter.createDBAdapter(mContext)
                            .queryFriendAll(
                                    IMSharedUtil
                                            .getUserId(mContext));
                    // The adapter and ListView may only be touched on the UI thread, so binding is
                    // posted there from the background task.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (map != null && map.size() > 0) {
                                // When adding people to a group, anyone already in it is removed
                                // so they cannot be picked twice; for example, a user with u_id
                                // "7" in qunUsers removes the map entry whose FriendModel has u_id
                                // "7".
                                if (isqun && qunUsers != null && qunUsers.size() > 0) {
                                    for (int i = 0; i < qunUsers.size(); i++) {
                                        UserModel userModel = qunUsers.get(i);
                                        for (Map.Entry<String, FriendModel> entry : map
                                                .entrySet()) {
                                            if (userModel != null && userModel.getU_id() != null) {
                                                if (userModel.getU_id().equals(entry.getValue().getU_id())) {
                                                    map.remove(entry.getKey());
                                                    // The break matters: after map.remove, advancing the
                                                    // same HashMap entrySet iterator would throw
                                                    // ConcurrentModificationException, and each existing
                                                    // member matches at most one entry anyway.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // The array is sized after the removals, so count fills exactly
                                // map.size() slots and never overruns.
                                mNicks = new String[map.size()];
                                int count = 0;
                                for (Map.Entry<String, FriendModel> entry : map
                                        .entrySet()) {
                                    mNicks[count] = entry.getKey();
                                    count++;
                                }
                                // The adapter receives the live map and the current choose flag,
                                // which is true in both picking and new-group modes at this point.
                                adapter = new FriendChooseAdapter(FriendChooseActivity.this, map, mNicks, choose);
                                lvContact.setAdapter(adapter);
                            }
                            CommonUtils.stopDialog();
                        }
                    });
                } else {
                    // On a null parse or a non-"0" errcode nothing is bound, so the list stays
                    // empty and only the dialog is closed.
                    CommonUtils.stopDialog();
                }
            }
        });
    }

    private FriendChooseAdapter adapter;

    /**
     * Queues one image task per map entry. Each task fetches the avatar from the server base plus
     * the friend's avatar path, caching it under the 32-character MD5 of that full URL. A found
     * bitmap sets hasImg to true and refreshes the adapter on the UI thread, while a miss sets
     * hasImg to false from the worker thread. map must be non-null when this is called.
     */
    private void loadImg() {
        Iterator<Entry<String, FriendModel>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            final Entry<String, FriendModel> entry = iter.next();
            ITask task = new ITask() {
                @Override
                public void onTaskNumChanged(int taskNum) {
                }

                @Override
                public void execute() {
                    try {
                        Bitmap bitmap = ImageManager.instantiate(
                                IMToolsUtil.localDataPath).getBitmap(
                                "http://203.0.113.1:8082"
                                        + entry.getValue().getAvatar(),
                                IMMD5Util.md5To32("http://203.0.113.1:8082"
                                        + entry.getValue().getAvatar()), 50f);
                        // Only a successful decode triggers a list refresh; failures, including
                        // exceptions caught below, leave the list untouched.
                        if (bitmap != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    entry.getValue().setHasImg(true);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            entry.getValue().setHasImg(false);
                        }
                    } catch (Exception e) {
                    }
                }
            };
            TaskManagerFactory.createImageTaskManager().addTask(task);

        }

    }

    /**
     * 刷新横条
     */
    public void refreshGallery() {
        // Syncs bMap with the checked flags: a checked friend without a view gets a newly inflated
        // gallery item whose round avatar is loaded with default_icon as placeholder, and an
        // unchecked friend's view is dropped. The catch also covers a null map before loading
        // finishes.
        try {
            Iterator<Entry<String, FriendModel>> iter = map.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Entry<String, FriendModel> entry = iter.next();
                if (entry.getValue().isChecked()) {
                    if (bMap.get(entry.getValue().getU_id()) == null) {
                        View v = inflater.inflate(R.layout.gallery_item, null);
                        ImageView iconView = (ImageView) v
                                .findViewById(R.id.gallery_icon);
                        ImageLoaderHelper
                                .getImageLoader(mContext, null)
                                .displayImage(
                                        "http://203.0.113.1:8082"
                                                + entry.getValue().getAvatar(),
                                        iconView,
                                        ImageLoaderHelper
                                                .getRoundImageOptions(R.drawable.default_icon));
                        bMap.put(entry.getValue().getU_id(), v);
                    }
                } else {
                    if (bMap.get(entry.getValue().getU_id()) != null) {
                        bMap.remove(entry.getValue().getU_id());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dalmelix_top_left) {
            this.finish();
        } else if (v.getId() == R.id.friend_bottom_create) {
            // 完成
            String ids = "";
            // Nothing is returned until the friend list has loaded.
            if (map == null) {
                return;
            }
            // isFirst keeps the first id free of a leading comma; for example, checked u_ids 3
            // then 9 in map order give "3,9", and no checked friends give an empty string.
            boolean isFirst = false;
            Iterator<Entry<String, FriendModel>> iter = map.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Entry<String, FriendModel> entry = iter.next();
                if (entry.getValue().isChecked()) {
                    friendList.add(entry.getValue());
                    if (!isFirst) {
                        isFirst = true;
                        ids = entry.getValue().getU_id();
                    } else {
                        ids += "," + entry.getValue().getU_id();
                    }
                }
            }
            Log.d(TAG, "friendList:" + friendList);
            Intent ss = new Intent();
            ss.putExtra("ids", ids);
            ss.putExtra("friendList", (Serializable) friendList);
            // The ids string and friend list travel back together, so the caller gets both the
            // joined ids and the full FriendModel objects.
            setResult(resultCode, ss);
            this.finish();
        } else if (v.getId() == R.id.dalmelix_top_right) {
            // An empty name skips the member count entirely and only shows the "enter a group
            // name" toast in the else branch at the end.
            final String title = String.valueOf(topInput.getText());
            if (title != null && !"".equals(title)) {
                int total = 0;
                boolean isFirst = false;
                // 添加成员
                String include_ids = "";
                Iterator<Entry<String, FriendModel>> iter = null;
                if (map != null) {
                    iter = map.entrySet().iterator();
                    while (iter.hasNext()) {
                        Entry<String, FriendModel> entry = iter.next();
                        if (entry.getValue().isChecked()) {
                            total++;
                            if (!isFirst) {
                                isFirst = true;
                                include_ids = entry.getValue().getU_id();
                            } else {
                                include_ids += "," + entry.getValue().getU_id();
                            }
                        }
                    }
                }
                // total counts checked entries; with zero the request is never sent and the screen
                // stays in selection mode.
                if (total < 1) {
                    Toast.makeText(mContext, "至少选择一个人", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // The UI leaves selection mode before the request is sent, and the adapter is
                    // told to hide its checkboxes.
                    fTopView.setVisibility(View.GONE);
                    topTitle.setText("新建群组");
                    topRight.setVisibility(View.GONE);
                    choose = false;
                    // 更新界面
                    if (adapter != null) {
                        adapter.setChooice(choose);
                    }
                    // A final copy is needed because the anonymous task reads it from another
                    // thread after this method returns.
                    final String ids = include_ids;
                    // 创建讨论组 协议
                    TaskManagerFactory.createDataTaskManager().addTask(
                            new ITask() {
                                @Override
                                public void onTaskNumChanged(int taskNum) {
                                }

                                @Override
                                public void execute() {
                                    // The network call and database write run on the data task
                                    // thread, never on the UI thread.
                                    String groupString = IMNetUtil.grp_newgrp(
                                            mContext, IMToolsUtil.app_id,
                                            IMSharedUtil.getUserId(mContext),
                                            title, ids, null);
                                    ChatGrpInfoBean chatGrpInfoBean = IMParserJson
                                            .chatGrpInfo(groupString);
                                    // Success here is an int errcode of 0, unlike the string "0"
                                    // checked for the friend list.
                                    if (chatGrpInfoBean != null
                                            && chatGrpInfoBean.getErrcode() == 0) {
                                        String grp_chat_id = chatGrpInfoBean
                                                .getChat_grp_id();
                                        Log.d(TAG, "gourp add id:" + grp_chat_id);
                                        // 保存 昵称 用户名头像
                                        boolean isFirst = true;
                                        // Names are joined with commas from the checked entries in
                                        // the same map iteration order used for include_ids, so
                                        // the names and ids line up position by position.
                                        String names = "";
                                        String avatars = "";
                                        Iterator<Entry<String, FriendModel>> iter = map
                                                .entrySet().iterator();
                                        while (iter.hasNext()) {
                                            Entry<String, FriendModel> entry = iter
                                                    .next();
                                            if (entry.getValue().isChecked()) {
                                                if (isFirst) {
                                                    isFirst = false;
                                                    names = entry.getValue()
                                                            .getU_name();
                                                } else {
                                                    names += ","
                                                            + entry.getValue()
                                                            .getU_name();
                                                }
                                            }
                                        }
                                        // 保存 组id 组名 昵称 头像
                                        IMDBAdapter.createDBAdapter(mContext)
                                                .addUpdateGrp(
                                                        grp_chat_id,
                                                        title,
                                                        names,
                                                        avatars,
                                                        IMSharedUtil
                                                                .getUserId(mContext));
                                        // On success the toast is shown and the activity finishes
                                        // without calling setResult.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(mContext,
                                                        "创建群组成功",
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                                FriendChooseActivity.this
                                                        .finish();
                                            }
                                        });
                                    } else {
                                        // On failure only a toast is shown and the activity stays
                                        // open with the selection UI already hidden.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(mContext,
                                                        "创建群组失败",
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        });
                                    }
                                }
                            });

                }
            } else {
                // Reached when the group name field is empty.
                Toast.makeText(mContext, "请输入群组名称", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
