/*
 * Shows the details of one casting role and lets the user bookmark it or open the crew's own page.
 * onCreate first loads the bundled check_workType.json into typeMap, then runs initView,
 * initListener and initData in that order, because initData relies on the views and on the ids
 * that initView reads from the intent. The TYPE extra picks the mode: "1" fetches the role and
 * shows everything, including bookmark state and whether the user already applied; "2" fetches
 * nothing; "3" fetches the same data but hides the apply row. Each response is parsed into fwad,
 * and only its first data item is used. jzid is then replaced with the crew id from that item, so
 * the look button opens the crew the server returned.
 */
package com.lorlarix.qmjy.activity.findwork;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.yixia.weibo.sdk.util.ToastUtils;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.personalcenter.JuZuXiangQing_JianZuActivity;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.findpeople.Toudi;
import com.lorlarix.qmjy.bean.findwork.FWDList;
import com.lorlarix.qmjy.bean.findwork.adet.FWADBase;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.JsonUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 寻找剧组 详情
 */
public class FindworkDetailActivity extends Activity
{

    /**
     * Set in initView and used as the Context for preferences, dialogs and HTTP calls, so it is
     * null until initView runs.
     */
    private FindworkDetailActivity mActivity;
    /**
     * Role id, sent as "zyyid" in both the detail request and the bookmark request.
     */
    String zId;
    /**
     * Display mode taken from the "TYPE" extra; initView defaults it to "1", so it is never null
     * when initData compares it.
     */
    String Type;
    private TextView back;// 返回
    private TextView look;
    private TextView dabiaoti;// 剧组大标题
    private TextView tv_toudi;//投递简历
    private ImageView renzheng;// 认证
    private ImageButton btn_collect;// 收藏
    private RelativeLayout rlToudijianli;
    /**
     * Only its crew title is filled in, from the decoded title of the detail response.
     */
    FWDList fwdList = new FWDList();
    /**
     * Key/value pairs from the check_workType asset, kept sorted by key because this is a TreeMap.
     */
    private TreeMap<String, String> typeMap = new TreeMap<String, String>();
    /**
     * Holds the most recently parsed response; the detail callback and the bookmark callback both
     * overwrite it.
     */
    private FWADBase fwad;
    /**
     * Whether the role is bookmarked: set from is_collection in mode "1", and set to true after a
     * successful bookmark request.
     */
    private boolean is_select;// 是否选中
    private String renz;// 认证
    private Toudi toudi;
    /**
     * Starts as the "juzuid" extra and is replaced by the server's jzid once a detail response
     * succeeds.
     */
    private String jzid;//剧组id

    /**
     * Text put on the apply button when the current user's id appears in the response's applicant
     * list.
     */
    private String SEND = "报名成功";

    // 剧情
    private TextView tv_RoleName;// 角色名称
    private TextView tv_RoleGender;// 性别
    private TextView tv_AgeGroup;// 年龄
    private TextView tv_PersonStory;// 小传
    private TextView tv_DramaTask;// 内容
    private TextView tv_Note;// 备注
    /**
     * Request built by initData; initCollect builds its own local map instead, so a bookmark never
     * replaces these detail parameters.
     */
    MyMap requestParams;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findwork_detail);

        // 加载工作类型表
        String json = JsonUtil.getFromAssets(this, "check_workType.json");
        Log.i("YYY", "json=" + json);
        // If the asset is not a valid JSON object, this outer catch leaves typeMap empty and the
        // screen still builds.
        try
        {
            JSONObject jsonObj = new JSONObject(json);
            Iterator<String> keys = jsonObj.keys();

            while (keys.hasNext())
            {
                String name = keys.next();
                // A single value that cannot be read as a string is skipped, and the remaining
                // keys still load.
                try
                {
                    typeMap.put(name, jsonObj.getString(name));
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The order matters: initData reads zId, Type and the bound views, which initView sets up.
        initView();
        initListener();
        initData();
    }

    private void initView()
    {
        mActivity = this;
        back = (TextView) findViewById(R.id.tv_back);
        look = (TextView) findViewById(R.id.lookup);
        renzheng = (ImageView) findViewById(R.id.img_renzheng);
        dabiaoti = (TextView) findViewById(R.id.tv_dabiaoti);
        rlToudijianli = (RelativeLayout) findViewById(R.id.rl_toudijianli);
        tv_RoleName = (TextView) findViewById(R.id.tv_RoleName);// 角色名称
        tv_RoleGender = (TextView) findViewById(R.id.tv_RoleGender);// 性别
        tv_AgeGroup = (TextView) findViewById(R.id.tv_AgeGroup);// 年龄
        tv_PersonStory = (TextView) findViewById(R.id.tv_PersonStory);// 小传
        tv_DramaTask = (TextView) findViewById(R.id.tv_DramaTask);// 内容
        tv_Note = (TextView) findViewById(R.id.tv_Note);// 备注

        // 投递
        tv_toudi = (TextView) findViewById(R.id.tv_toudi);
        //收藏
        btn_collect = (ImageButton) findViewById(R.id.btn_collect);

        // 接收角色id和剧组id
        Bundle bundle = getIntent().getExtras();
        // getString with a default returns the fallback only when "jueseid" is absent or null. For
        // example, extras {FWF:"9"} give zId "9", while {jueseid:"4", FWF:"9"} give "4".
        zId = bundle.getString("jueseid", bundle.getString("FWF"));
        jzid=bundle.getString("juzuid");

        // When no TYPE extra is passed, the screen behaves as mode "1".
        Type = bundle.getString("TYPE", "1");
    }

    /**
     * @Title: initListener
     * @Description: 初始化 事件监听
     */
    private void initListener()
    {
        back.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // 返回
                finish();
            }
        });
        // Uses jzid as it is at click time: the server's value if a detail response has arrived,
        // otherwise the intent's "juzuid".
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it=new Intent(FindworkDetailActivity.this, JuZuXiangQing_JianZuActivity.class);
                it.putExtra("JZID",jzid);
                it.putExtra("ISFROMJ","YES");
                startActivity(it);

            }
        });
        btn_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initCollect();
            }
        });

    }

    /**
     * @Title: showChoosePaymentDialog
     * @Description: dialog
     */
    void showChoosePaymentDialog()
    {
        // The dialog ignores taps outside its content. Its layout is inflated with no listeners
        // attached here.
        Dialog dialog = new Dialog(mActivity, R.style.alertdialog);
        dialog.setCanceledOnTouchOutside(false);
        View convertView = View.inflate(mActivity, R.layout.layout_choosepaymentdialog, null);
        dialog.setContentView(convertView);
        dialog.show();
    }

    /**
     * 收藏
     */
    protected void initCollect()
    {
        // Bookmark request with type "2" and the same zyyid role id as the detail request.
        MyMap requestParams = new MyMap("collection", "tjsc");
        requestParams.put("usrid", SharePreferenceUtil.getU_id(mActivity));
        requestParams.put("auid", SharePreferenceUtil.getU_oauth(mActivity));
        requestParams.put("zyyid", zId);
        requestParams.put("type", "2");
        HttpUtil.getHttpUrl("http://api.service.example/api.php", requestParams);

        HttpUtil.post(mActivity, MyProgressDialog.MSGType.IS_LOADING, "http://im.service.example/interface.php", requestParams, new RequestCallBack<Object>()
        {

            // On failure only the progress dialog is dismissed; the bookmark icon and is_select
            // stay as they were.
            @Override
            public void onFailure(HttpException arg0, String arg1)
            {
                MyProgressDialog.dimessDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<Object> arg0)
            {
                Gson gson = new Gson();
                // Replaces fwad with the bookmark response, so any later read of fwad sees this
                // response rather than the role details.
                fwad = gson.fromJson(arg0.result.toString(), FWADBase.class);
                MyProgressDialog.dimessDialog();
                // Only rst "0" changes state. This path only ever sets the bookmark and never
                // clears it, so tapping again simply sends another request.
                if ("0".equals(fwad.getRst())) {
                    // Posts the plain string "SHOUCANGACTORS" on the default EventBus, so
                    // subscribers that take String events can react to the new bookmark.
                    EventBus.getDefault().post("SHOUCANGACTORS");
                    is_select = true;
                    btn_collect.setImageResource(R.drawable.btn_collect_pressed);
                    ToastUtils.showToast(mActivity, 0, "收藏成功");
                }
            }
        });
    }


    private void initData() {
        // Mode "1": full detail, including bookmark state and the user's own application status.
        if (Type.equals("1")) {
            requestParams = new MyMap("zhaoyanyuan", "xq");
            requestParams.put("usrid", SharePreferenceUtil.getU_id(mActivity));
            requestParams.put("auid", SharePreferenceUtil.getU_oauth(mActivity));
            requestParams.put("zyyid", zId);
            HttpUtil.getHttpUrl("http://api.service.example/api.php", requestParams);

            HttpUtil.post(mActivity, MyProgressDialog.MSGType.IS_LOADING, "http://api.service.example/api.php", requestParams, new RequestCallBack<Object>() {

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    MyProgressDialog.dimessDialog();
                }

                @Override
                public void onSuccess(ResponseInfo<Object> arg0) {
                    Gson gson = new Gson();
                    fwad = gson.fromJson(arg0.result.toString(), FWADBase.class);
                    MyProgressDialog.dimessDialog();
                    // All view updates depend on rst "0"; any other code leaves every view at its
                    // layout default.
                    if ("0".equals(fwad.getRst())) {
                        // A null or empty is_collection leaves the icon and is_select untouched.
                        // "1" shows the pressed icon, and any other non-empty value shows the
                        // normal one.
                        if (!TextUtils.isEmpty(fwad.getData().get(0).getIs_collection())) {
                            if ("1".equals(fwad.getData().get(0).getIs_collection())) {
                                btn_collect.setImageResource(R.drawable.btn_collect_pressed);
                                is_select = true;
                            } else {
                                btn_collect.setImageResource(R.drawable.btn_collect_normal);
                                is_select = false;
                            }
                        }

                        // 大标题
                        if (fwad.getData().get(0).getJuzu().getTitle() != null) {
                            dabiaoti
                                    .setText(TextUtil.CCDecodeBase64(fwad.getData().get(0).getJuzu().getTitle()));
                            fwdList.setJuzubiaoti(TextUtil.CCDecodeBase64(fwad
                                    .getData().get(0).getJuzu().getTitle()));
                        }

                        //已投递简历的显示
                        for(int i=0;i<fwad.getData().get(0).getToudi().size();i++){
                            if(SharePreferenceUtil.getU_id(mActivity).equals(fwad.getData().get(0).getToudi().get(i).getUsr())){
                                tv_toudi.setText(SEND);
                            }
                        }
                        // 角色名称
                        if (fwad.getData().get(0).getJuzu().getTitle() != null) {
                            tv_RoleName.setText(TextUtil.CCDecodeBase64(fwad
                                    .getData().get(0).getTitle()));
                        }
                        // 性别
                        if (fwad.getData().get(0).getJuese() != null) {
                            if ("1".equals(fwad.getData().get(0).getJuese())) {
                                tv_RoleGender.setText("男");
                            } else if ("2".equals(fwad.getData().get(0)
                                    .getJuese())) {
                                tv_RoleGender.setText("女");
                            }
                        }
                        // 年龄段
                        if (fwad.getData().get(0).getXq_agegroup() != null) {
                            tv_AgeGroup.setText(fwad.getData().get(0)
                                    .getXq_agegroup());
                        }
                        // 小传
                        if (fwad.getData().get(0).getXiaozhuan() != null) {
                            tv_PersonStory.setText(fwad.getData().get(0)
                                    .getXiaozhuan());
                        }
                        // 内容
                        if (fwad.getData().get(0).getCont() != null) {
                            tv_DramaTask.setText(TextUtil.CCDecodeBase64(fwad
                                    .getData().get(0).getCont()));
                        }
                        // 备注
                        if (fwad.getData().get(0).getBeizhu() != null) {
                            tv_Note.setText(fwad.getData().get(0).getBeizhu());
                        }

                        // 认证
                        if (fwad.getData().get(0).getJuzu().getRenzheng() != null) {
                            renz = fwad.getData().get(0).getJuzu()
                                    .getRenzheng();
                            if (renz.equals("2")) {
                                renzheng.setVisibility(View.VISIBLE);
                            } else if (renz.equals("1")) {
                                renzheng.setVisibility(View.GONE);
                            }
                        } else {
                            renzheng.setBackgroundColor(8388522);
                        }
                        // After this, the look button opens this role's crew instead of the one
                        // passed in the intent.
                        if (fwad.getData().get(0).getJzid() != null) {
                            jzid = fwad.getData().get(0).getJzid();
                        }
                    }
                }
            });
        }
        else if (Type.equals("2"))
        {
            // 类型2不请求数据
        } else
        {

            // Only "3" triggers work in this branch; any TYPE other than "1", "2" or "3" leaves
            // the screen unfilled.
            if ("3".equals(Type))
            {
                // 隐藏投递简历
                rlToudijianli.setVisibility(View.GONE);
                // Same request parameters as mode "1"; the only difference is how the response is
                // displayed.
                requestParams = new MyMap("zhaoyanyuan", "xq");
                requestParams.put("usrid", SharePreferenceUtil.getU_id(mActivity));
                requestParams.put("auid", SharePreferenceUtil.getU_oauth(mActivity));
                requestParams.put("zyyid", zId);

                HttpUtil.getHttpUrl("http://api.service.example/api.php", requestParams);

                HttpUtil.post(mActivity, MyProgressDialog.MSGType.IS_LOADING, "http://api.service.example/api.php", requestParams, new RequestCallBack<Object>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        MyProgressDialog.dimessDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Object> arg0) {
                        Gson gson = new Gson();
                        fwad = gson.fromJson(arg0.result.toString(), FWADBase.class);
                        MyProgressDialog.dimessDialog();
                        // Fills the same fields as mode "1" but skips bookmark state and the
                        // applicant check. Here the role name is guarded by the role's own title.
                        if ("0".equals(fwad.getRst())) {
                            // 大标题
                            if (fwad.getData().get(0).getJuzu().getTitle() != null) {
                                dabiaoti
                                        .setText(TextUtil.CCDecodeBase64(fwad.getData().get(0).getJuzu().getTitle()));
                                fwdList.setJuzubiaoti(TextUtil.CCDecodeBase64(fwad
                                        .getData().get(0).getJuzu().getTitle()));
                            }

                            // 角色名称
                            if (fwad.getData().get(0).getTitle() != null) {
                                tv_RoleName.setText(TextUtil.CCDecodeBase64(fwad
                                        .getData().get(0).getTitle()));
                            }
                            // 性别
                            if (fwad.getData().get(0).getJuese() != null) {
                                if ("1".equals(fwad.getData().get(0).getJuese())) {
                                    tv_RoleGender.setText("男");
                                } else if ("2".equals(fwad.getData().get(0)
                                        .getJuese())) {
                                    tv_RoleGender.setText("女");
                                }
                            }
                            // 年龄段
                            if (fwad.getData().get(0).getXq_agegroup() != null) {
                                tv_AgeGroup.setText(fwad.getData().get(0).getXq_agegroup());
                            }
                            // 小传
                            if (fwad.getData().get(0).getXiaozhuan() != null) {
                                tv_PersonStory.setText(fwad.getData().get(0).getXiaozhuan());
                            }
                            // 内容
                            if (fwad.getData().get(0).getCont() != null) {
                                tv_DramaTask.setText(TextUtil.CCDecodeBase64(fwad.getData().get(0).getCont()));
                            }
                            // 备注
                            if (fwad.getData().get(0).getBeizhu() != null) {
                                tv_Note.setText(fwad.getData().get(0).getBeizhu());
                            }

                            // 认证
                            if (fwad.getData().get(0).getJuzu().getRenzheng() != null) {
                                renz = fwad.getData().get(0).getJuzu().getRenzheng();
                                if (renz.equals("2")) {
                                    renzheng.setVisibility(View.VISIBLE);
                                } else if (renz.equals("1")) {
                                    renzheng.setVisibility(View.GONE);
                                }
                            } else {
                                renzheng.setBackgroundColor(8388522);
                            }

                            if (fwad.getData().get(0).getJzid()!=null){
                                jzid=fwad.getData().get(0).getJzid();
                            }
                        }
                    }
                });
            }
        }
    }

}
