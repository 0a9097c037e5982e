/*
 * Shows a user's profile page for the id passed in the "u_id" extra, and lets the viewer follow or
 * unfollow, open a chat or start adding that user as a friend. onCreate reads the id, binds the
 * views, sets up the image loader and then calls getPersonalInfo, which fetches the profile in a
 * task, parses it with Gson into the shared userModel field and fills the views on the UI thread.
 * Follow and unfollow requests run on a plain thread and report back through mHandler, which
 * refetches the profile so the labels match the server. Returning from AddFriendActivity refetches
 * once, through the isadd flag checked in onResume.
 */
package com.dalmelix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.model.GlobalDataManager;
import com.dalmelix.model.GuoanUserModel;
import com.dalmelix.util.CommonUtils;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.ImageLoaderHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PresonalInfoActivity";
    private Context mContext = this;
    private View container;
    /**
     * Id of the profile being shown. It is sent with every profile, follow, chat and broadcast
     * request, and compared with the signed-in user's id to hide the friend actions on one's own
     * profile.
     */
    protected String userId;
    private ImageLoader imageLoader;
    private Intent intent;

    private int sWidth;
    private int sHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dalmelix_presonal_info_layout);

        checkNet(mContext, findViewById(R.id.layout_head_tips));
        // Order matters: initData must run first because getPersonalInfo sends userId. initView
        // must come before initImageLoader, which writes the title view, and before
        // getPersonalInfo, which hides container.
        initData();
        initView();
        initImageLoader();
        getPersonalInfo();
        updateUI();
    }

    private void updateUI() {
        GlobalDataManager.getInstance(mContext).isFriend(userId);
    }

    private void initData() {
        // Callers must start this activity with a "u_id" string extra, because every request below
        // uses it.
        userId = getIntent().getExtras().getString("u_id");
    }

    private void initImageLoader() {
        // Title reads "User profile". It relies on initView having already bound mtTextViewTitle.
        mtTextViewTitle.setText("用户资料");
        imageLoader = ImageLoader.getInstance();
        // Hands the singleton loader to ImageLoaderHelper before any avatar is displayed in the
        // fetch callback.
        ImageLoaderHelper.getImageLoader(mContext, imageLoader);
    }

    private ImageView mImageViewUserHaed, mImageViewsex, mImageViewLeft;
    private TextView mtTextViewTitle, mTextViewUserName, mTextViewQianming, mTextViewGuanZhu, mTextViewFans, mTextViewlv, mTextViewTouxian, mTextViewCity, mTextViewBirth, mTextViewWeixin, mTextViewQQ, mTextViewWeibo;
    private ProgressBar mProgressBar;
    private TextView textViewDongti, imageViewGuanzhu, imgPresonalJiahaoyou;
    private LinearLayout info_xinxi, layout_info_xinxi2, layoutPersonalInfoMore;
    private RelativeLayout layoutAddfriend;
    private Button btnPersonInfoReport, btnPersonInfoCancel;

    private void initView() {
        container = findViewById(R.id.scrollview1);

        mImageViewUserHaed = (ImageView) findViewById(R.id.imageView_user_details_avatar);
        mImageViewsex = (ImageView) findViewById(R.id.iv_user_details_sex);
        mTextViewUserName = (TextView) findViewById(R.id.tv_user_details_u_nick);
        mTextViewQianming = (TextView) findViewById(R.id.tv_friend_details_signature);
        mTextViewGuanZhu = (TextView) findViewById(R.id.tv_user_details_interest_num);
        mTextViewFans = (TextView) findViewById(R.id.tv_user_details_fans_num);
        mTextViewlv = (TextView) findViewById(R.id.textView_user_details_grade);
        mTextViewTouxian = (TextView) findViewById(R.id.tv_user_details_touxian);
        mTextViewCity = (TextView) findViewById(R.id.textview_user_details_city_visible);
        mTextViewBirth = (TextView) findViewById(R.id.textview_user_details_birth_visible);
        mTextViewWeixin = (TextView) findViewById(R.id.textview_user_details_weixin_visible);
        mTextViewQQ = (TextView) findViewById(R.id.textview_user_details_qqnumber_visible);
        mTextViewWeibo = (TextView) findViewById(R.id.textview_user_details_xinlang_visible);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_user_grade);
        textViewDongti = (TextView) findViewById(R.id.txt_personal_info_dongtai);
        imgPresonalJiahaoyou = (TextView) findViewById(R.id.img_presonal_jiahaoyou);
        imageViewGuanzhu = (TextView) findViewById(R.id.img_presonal_guanzhu);
        layoutPersonalInfoMore = (LinearLayout) findViewById(R.id.layout_personal_info_more);
        btnPersonInfoReport = (Button) findViewById(R.id.btn_person_info_report);
        btnPersonInfoCancel = (Button) findViewById(R.id.btn_person_info_cancel);
        info_xinxi = (LinearLayout) findViewById(R.id.layout_info_xinxi);
        layout_info_xinxi2 = (LinearLayout) findViewById(R.id.layout_info_xinxi2);
        layoutAddfriend = (RelativeLayout) findViewById(R.id.layout_personal_info_dongtai);

        mtTextViewTitle = (TextView) findViewById(R.id.dalmelix_top_title);
        mImageViewLeft = (ImageView) findViewById(R.id.dalmelix_top_left);
        // The back arrow is made visible here. It and the action buttons below all route to this
        // activity's onClick.
        mImageViewLeft.setVisibility(View.VISIBLE);

        mImageViewLeft.setOnClickListener(this);
        imageViewGuanzhu.setOnClickListener(this);
        imgPresonalJiahaoyou.setOnClickListener(this);
        btnPersonInfoReport.setOnClickListener(this);
        btnPersonInfoCancel.setOnClickListener(this);
        textViewDongti.setOnClickListener(this);
        sWidth = IMMethods.getScreenWidth(this);
        sHeight = IMMethods.getScreenHeight(this);
    }

    @Override
    public void onClick(View v) {
        // The profile-dependent branches require userModel != null, so clicks that arrive before
        // the first fetch has parsed are ignored.
        int id = v.getId();
        if (id == R.id.dalmelix_top_left) {
            finish();
        } else if (id == R.id.dalmelix_top_right) {
            // 不处理
        } else if (id == R.id.img_presonal_guanzhu && userModel != null) {
            // This progress dialog is closed only in mHandler, when the worker thread posts its
            // result.
            CommonUtils.startDialog(mContext, "操作中..", null);
            // 关注 取消关注
            if (userModel.getIs_attention().equals("0")) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // The network call runs on a new thread. Every outcome, including a null
                        // response or a nonzero errcode, posts a message with arg1 = 1, so the
                        // dialog is dismissed and the profile reloaded in each case.
                        String result = IMNetUtil.getAttention(mContext, IMSharedUtil.getUserId(mContext), IMSharedUtil.getUserSessionId(mContext), userId, "1");
                        if (result != null) {
                            BaseBean base = IMParserJson.base(result);
                            // Only errcode 0 counts as success. A response that cannot be parsed
                            // into a BaseBean falls into the failure message.
                            if (base != null && base.getErrcode() == 0) {
                                Message mes = new Message();
                                mes.arg1 = 1;
                                mes.obj = "关注成功";
                                mHandler.sendMessage(mes);
                            } else {
                                Message mes = new Message();
                                mes.arg1 = 1;
                                mes.obj = "关注失败";
                                mHandler.sendMessage(mes);
                            }
                        } else {
                            Message mes = new Message();
                            mes.arg1 = 1;
                            mes.obj = "关注失败";
                            mHandler.sendMessage(mes);
                        }

                    }
                }).start();

            } else if (userModel.getIs_attention().equals("1")) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Same flow as the follow request, but with action code "2" and the
                        // unfollow success and failure texts.
                        String result = IMNetUtil.getAttention(mContext, IMSharedUtil.getUserId(mContext), IMSharedUtil.getUserSessionId(mContext), userId, "2");
                        if (result != null) {
                            BaseBean base = IMParserJson.base(result);
                            if (base != null && base.getErrcode() == 0) {
                                Message mes = new Message();
                                mes.arg1 = 1;
                                mes.obj = "关注已取消";
                                mHandler.sendMessage(mes);
                            } else {

                                Message mes = new Message();
                                mes.arg1 = 1;
                                mes.obj = "关注取消失败";
                                mHandler.sendMessage(mes);
                            }
                        } else {
                            Message mes = new Message();
                            mes.arg1 = 1;
                            mes.obj = "关注取消失败";
                            mHandler.sendMessage(mes);
                        }

                    }
                }).start();

            }
        } else if (id == R.id.txt_personal_info_dongtai && userModel != null) {
            // 发送广播
            intent = new Intent();
            // Any receiver registered for this action gets the viewed user's id and name.
            intent.putExtra("show_u_id", userId);
            intent.putExtra("show_u_name", userModel.getUser_name());
            intent.setAction("com.guan.circle");
            sendBroadcast(intent);
        } else if (id == R.id.img_presonal_jiahaoyou && userModel != null) {

            // is_friend "1" means already a friend, so the button opens a chat. "2" means not a
            // friend, so it opens AddFriendActivity.
            if (userModel.getIs_friend().equals("1")) {

                startChat(userModel);
                // 发送消息
            } else if (userModel.getIs_friend().equals("2")) {
                // 加好友
                isadd = true;
                // isadd is set before launching so that onResume reloads the profile when the user
                // comes back, updating the friend label.
                Intent intent2 = new Intent(this, AddFriendActivity.class);
                intent2.putExtra("addfriend", userId);
                startActivity(intent2);
            }

        } else if (id == R.id.btn_person_info_report || id == R.id.btn_person_info_cancel) {
            // Report and cancel both just hide the "more" panel.
            layoutPersonalInfoMore.setVisibility(View.GONE);
        }

    }

    /**
     * Opens ChatActivity with the viewed user's id, passing the user name both as name and as chat
     * title. Does nothing when the model is null.
     */
    private void startChat(GuoanUserModel mod) {
        if (mod != null) {
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("f_uid", userId);
            intent.putExtra("u_name", mod.getUser_name());
            intent.putExtra("title", mod.getUser_name());
            intent.putExtra("avatar", mod.getAvatar());
            startActivity(intent);
        }
    }

    // 关注
    private Handler mHandler = new Handler() {
        // The handler is created during construction on the UI thread, so it uses the main looper
        // and can touch views for messages posted by worker threads. arg1 1 is the only kind
        // handled: close the dialog, toast the result text, then refetch so the follow label and
        // counts match the server.
        public void handleMessage(android.os.Message msg) {
            switch (msg.arg1) {
            case 1:
                CommonUtils.stopDialog();
                Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                getPersonalInfo();// 再次获取个人信息
                break;
            default:
                break;
            }
        }
    };

    // 加好友 需要刷新
    private boolean isadd;

    @Override
    protected void onResume() {
        super.onResume();
        // isadd starts false, so the onResume that follows onCreate does not duplicate the first
        // load. Clearing it before refetching gives exactly one reload per AddFriendActivity
        // visit.
        if (isadd) {
            isadd = false;
            getPersonalInfo();// 再次获取个人信息
        }
    }

    /**
     * Last parsed profile. The fetch task writes it and onClick and the UI callback read it. It
     * stays null until a response parses and is replaced on each refetch.
     */
    private GuoanUserModel userModel;

    /**
     * 获取个人信息
     */
    private void getPersonalInfo() {
        // Shows the loading state and hides the scroll container until the callback below makes it
        // visible again, so stale values are not shown during a refetch.
        setLoadingShow(true, false, true, null, null);
        container.setVisibility(View.INVISIBLE);
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

            @Override
            public void onTaskNumChanged(int arg0) {
            }

            @Override
            public void execute() {
                Log.e(TAG, "获取用户信息userId == " + userId);
                // Sends the signed-in user's id and session together with the id of the profile to
                // load.
                String jsonData = IMNetUtil.getGuoanUserInfo(mContext, IMSharedUtil.getUserId(mContext), IMSharedUtil.getUserSessionId(mContext), userId);
                Log.e(TAG, "获取用户信息json == " + jsonData);
                Gson gson = new Gson();
                Type type = new TypeToken<GuoanUserModel>() {
                }.getType();
                // Gson returns null for null or empty JSON, which leads to the "no data" message
                // below.
                userModel = gson.fromJson(jsonData, type);
                // View updates are posted to the UI thread with runOnUiThread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Loading is cleared and the container shown again before the result is
                        // checked, so even the error paths leave the page visible.
                        setLoadingShow(false, false, true, null, null);
                        container.setVisibility(View.VISIBLE);
                        if (null != userModel) {
                            // errcode "0" means success. Any other value shows the server's
                            // err_info instead of filling the fields.
                            if (userModel.getErrcode().equals("0")) {
                                // On one's own profile the add-friend and follow row is hidden.
                                if (userId.equals(IMSharedUtil.getUserId(mContext))) {
                                    layoutAddfriend.setVisibility(View.GONE);
                                } else {
                                    layoutAddfriend.setVisibility(View.VISIBLE);
                                }

                                mTextViewUserName.setText(userModel.getUser_name()); // 用户名
                                mTextViewQianming.setText(userModel.getUser_sign());
                                mTextViewGuanZhu.setText(userModel.getAttention());
                                mTextViewFans.setText(userModel.getFans());
                                mTextViewlv.setText("Lv " + userModel.getUser_rank());
                                mTextViewTouxian.setText(userModel.getUser_title());
                              
                                
                                
                                // City always shows the fixed text "Beijing", whatever the
                                // response holds.
                                mTextViewCity.setText("北京");// 城市固定显示
                               
                                 // A null or empty field shows the placeholder "not filled in yet"
                                 // in light gray #dfdfdf. WeChat, Weibo and QQ below follow the
                                 // same rule.
                                 if (userModel.getBirthday() == null||userModel.getBirthday().length()==0) {
								
                                	 mTextViewBirth.setText("该用户暂未填写");
                                		mTextViewBirth.setTextColor(Color.parseColor("#dfdfdf"));
								}else {
									
									 mTextViewBirth.setText(userModel.getBirthday());
								}

                              
                                if (userModel.getWeixin()==null||userModel.getWeixin().length()==0) {
                                	mTextViewWeixin.setText("该用户暂未填写");
                                	mTextViewWeixin.setTextColor(Color.parseColor("#dfdfdf"));
                                	
								}else
								{
								  mTextViewWeixin.setText(userModel.getWeixin());
								}
                                if (userModel.getBlog_sina()==null||userModel.getBlog_sina().length()==0) {
									mTextViewWeibo.setText("该用户暂未填写");
									
									mTextViewWeibo.setTextColor(Color.parseColor("#dfdfdf"));
								} else {
									 mTextViewWeibo.setText(userModel.getBlog_sina());
								}
                              
                                if (userModel.getQq()==null||userModel.getQq().length()==0) {
                                	mTextViewQQ.setText("该用户暂未填写");
                                	mTextViewQQ.setTextColor(Color.parseColor("#dfdfdf"));
								} else {
									   mTextViewQQ.setText(userModel.getQq());
	                            
								}
                              
                                // Gender "1" shows the male icon and "2" the female one. Any other
                                // value leaves the layout's image.
                                if (userModel.getGender().equals("1")) {
                                    mImageViewsex.setImageResource(R.drawable.icon_nan);
                                } else if (userModel.getGender().equals("2")) {
                                    mImageViewsex.setImageResource(R.drawable.icon_nv);
                                }
                                // Both experience strings must be non-null and non-empty before
                                // they are parsed as integers.
                                if (null != userModel.getUser_exp_current() && null != userModel.getUser_exp_next() && userModel.getUser_exp_current().length() > 0 && userModel.getUser_exp_next().length() > 0) {
                                    // The sum of current and next experience becomes the bar's
                                    // maximum. For example, current 30 and next 70 give max 100
                                    // and progress 30, a 30% fill. A zero sum leaves the bar
                                    // unchanged.
                                    int v = Integer.parseInt(userModel.getUser_exp_current()) + Integer.parseInt(userModel.getUser_exp_next());
                                    if (v != 0) {
                                        mProgressBar.setMax(v);
                                        mProgressBar.setProgress(Integer.parseInt(userModel.getUser_exp_current()));
                                    }
                                }
                                // 显示头像
                                if (userModel.getAvatar() != null && !userModel.getAvatar().equals("")) {
                                    // The avatar field holds a relative path, which is prefixed
                                    // with a fixed server base URL and shown with the round image
                                    // options.
                                    imageLoader.displayImage("http://203.0.113.1:8082" + userModel.getAvatar(), mImageViewUserHaed, ImageLoaderHelper.getRoundImageOptions());
                                }
                                // The button label names the action a click will take: "Follow"
                                // when not yet followed, "Unfollow" when already followed.
                                if (userModel.getIs_attention().equals("0")) {
                                    // 加关注
                                    imageViewGuanzhu.setText("关注");
                                } else if (userModel.getIs_attention().equals("1")) {
                                    // 已关注
                                    imageViewGuanzhu.setText("取消关注");
                                }
                                // Likewise "Send message" for a friend and "Add friend" otherwise,
                                // matching the branches in onClick.
                                if (userModel.getIs_friend().equals("1")) {
                                    // 已加为好友
                                    imgPresonalJiahaoyou.setText("发消息");

                                } else if (userModel.getIs_friend().equals("2")) {
                                    // 未加为好友
                                    imgPresonalJiahaoyou.setText("加好友");
                                }

                            } else {
                                // Shows the server's error text when errcode is not "0".
                                IMMethods.showMessage(mContext, userModel.getErr_info());
                            }
                        } else {
                            // Shown when nothing parsed, for example on a null or empty response.
                            IMMethods.showMessage(mContext, "没有获取到数据");

                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
