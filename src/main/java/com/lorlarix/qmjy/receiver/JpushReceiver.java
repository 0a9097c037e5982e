/*
 * Handles JPush broadcasts: it logs every intent, and it reacts to notification events by
 * comparing the "auth" value in the push extras against the login token saved in preferences. When
 * a notification arrives carrying a different token, it shows a modal dialog over the current
 * activity. From that dialog the user either goes back to the login screen or logs in again with
 * the saved phone and password. When a notification is opened, the "pay_type" and "auth" values
 * decide which activity to start.
 */
package com.lorlarix.qmjy.receiver;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.SlidingActivity;
import com.lorlarix.qmjy.activity.login.LoginActivity;
import com.lorlarix.qmjy.activity.personalcenter.MyAccountActivity;
import com.lorlarix.qmjy.activity.personalcenter.MyQianYueActivity;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Kept on the receiver instance so that a second mismatching notification does not stack
     * another dialog while this one is still showing; the button listeners also dismiss it through
     * this field.
     */
    private Dialog dialog;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.e(TAG, "[JpushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        // Only the two notification branches parse this value; it can be null for other actions.
        String jsonresult = bundle.getString(JPushInterface.EXTRA_EXTRA);

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.e(TAG, "[JpushReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // 自定义消息不做处理
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            try {
                JSONObject obj = new JSONObject(jsonresult);
                // getString throws JSONException when "auth" is absent; the catch below logs it,
                // so no dialog appears.
                String auid = obj.getString("auth");
                // An empty saved token means no user is logged in, so nothing happens; for
                // example, saved "a1" with pushed "b2" shows the dialog, while pushed "a1" does
                // nothing.
                if (!TextUtils.isEmpty(SharePreferenceUtil.getU_oauth(context)) && !TextUtils.isEmpty(auid)) { //只有登录了并且不是本次登录引起的才作异地登录的处理
                    if (!auid.equals(SharePreferenceUtil.getU_oauth(context))) {
                        showOtherLoginDialog(context);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.e(TAG, "[JpushReceiver] 用户点击打开了通知");

            try {
                JSONObject obj = new JSONObject(jsonresult);
                String auid = null;
                String pay_type = null;
                // Unlike the received branch, has() is checked first, so missing keys leave these
                // values null instead of throwing.
                if (obj.has("auth")) {
                    auid = obj.getString("auth");
                }
                if (obj.has("pay_type")) {
                    pay_type = obj.getString("pay_type");
                }

                // TextUtils.isEmpty treats null and "" alike, so a push without pay_type lands
                // here; this also keeps the equals calls below from running on null.
                if (TextUtils.isEmpty(pay_type)) { //异地登录的处理
                    //如果统一服务器中获取的token不一致,也就是异地登录进入该分支,会提升到顶部然后表明被挤下线
                    String u_oauth = SharePreferenceUtil.getU_oauth(context);
                    Log.e("error", "我是收到的" + auid);
                    // Same token test as on receipt: the user must be logged in and the pushed
                    // token must differ from the saved one before SlidingActivity opens with the
                    // other_login flag.
                    if (!TextUtils.isEmpty(u_oauth) && !TextUtils.isEmpty(auid) && !auid.equals(u_oauth)) {
                        Intent i = new Intent(context, SlidingActivity.class);
                        i.putExtra("other_login", true);
                        // NEW_TASK is required because a receiver context is not an activity;
                        // CLEAR_TOP reuses an existing instance from the back stack.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    } else {//如果统一服务器中获取的token一致，会提升到顶部
                        Intent i = new Intent(context, MyQianYueActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }
                } else if (pay_type.equals("bm")) { //报名推送显示的地址：我的预约
                    Intent i = new Intent(context, MyQianYueActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);

                } else if (pay_type.equals("mh")) { //买货推送显示的地址：买货收益
                    Intent i = new Intent(context, MyAccountActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[JpushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.e(TAG, "[JpushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.e(TAG, "[JpushReceiver] Unhandled intent - " + intent.getAction());
        }
    }


    /**
     * 异地登录跳转
     *
     * @param context 上下文
     */
    private void showOtherLoginDialog(final Context context) {
        // Builds a new dialog only when none exists or the previous one has been dismissed.
        if (dialog == null || !dialog.isShowing()) {
            final Activity activeActivity = ActivityUtil.getActiveActivity(context);
            // A Dialog needs an activity window, so without a live foreground activity the
            // mismatch is silently ignored.
            if (activeActivity != null && !activeActivity.isDestroyed()) {
                dialog = new Dialog(ActivityUtil.getActiveActivity(context), R.style.alertdialog);
                // Back and outside touches cannot close it, so one of the two buttons must be
                // pressed.
                dialog.setCancelable(false);//防止其他任何地方被点击
                dialog.setCanceledOnTouchOutside(false);
                View contentView = View.inflate(context, R.layout.layout_dialog_other_login, null);
                contentView.findViewById(R.id.tv_dialog_otherLogin_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // First dismisses, then posts "other_login_exit" to EventBus subscribers,
                        // then closes all tracked activities, and only after that starts
                        // LoginActivity in a new task with the other_login flag.
                        dialog.dismiss();
                        System.gc();
                        EventBus.getDefault().post("other_login_exit");
                        ActivityUtil.closeAllActivities();
                        Intent i = new Intent(context, LoginActivity.class);
                        i.putExtra("other_login", true);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);

                    }
                });
                contentView.findViewById(R.id.tv_dialog_otherLogin_relogin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before the request so that the progress dialog shown by
                        // HttpUtil.post is not covered.
                        dialog.dismiss();
                        reLogin();
                    }

                    //重新登录
                    private void reLogin() {
                        // Sends the phone number and password saved in preferences to the
                        // "user"/"login" endpoint.
                        MyMap m = new MyMap("user", "login");
                        m.put("mob", SharePreferenceUtil.getU_phone(context));
                        m.put("pwd", SharePreferenceUtil.getU_password(context));
                        // The value returned here is not used; the request itself is sent by the
                        // post call below.
                        HttpUtil.getHttpUrl("https://api.example/ybnapi.php", m);
                        //执行请求并得到返回的数据
                        HttpUtil.post(activeActivity, MyProgressDialog.MSGType.IS_LOGINING, "https://api.example/ybnapi.php", m, new RequestCallBack<Object>() {
                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                MyProgressDialog.dimessDialog();
                                ToastUtils.showMessage("登录失败");
                            }

                            @Override
                            public void onSuccess(ResponseInfo<Object> arg0) {
                                // Parses the response text into UserBean; identifyJsonCode sees
                                // the rst code before the progress dialog closes.
                                String json_str = arg0.result.toString();
                                Gson gson = new Gson();
                                UserBean lBean = gson.fromJson(json_str, UserBean.class);
                                ActivityUtil.identifyJsonCode(lBean.getRst());
                                MyProgressDialog.dimessDialog();
                                // Only rst "0" counts as success; saving the returned auid as the
                                // token means later pushes carrying that auid match and no longer
                                // trigger the dialog.
                                if (lBean.getRst().equals("0")) {
                                    SharePreferenceUtil.setU_oauth(context, lBean.getAuid());
                                    // Lets EventBus subscribers know that the re-login succeeded.
                                    EventBus.getDefault().post("other_login_tip");
                                    ToastUtils.showMessage("登录成功");
                                } else {
                                    ToastUtils.showMessage("登录失败");
                                }
                            }
                        });

                    }
                });
                TextView tips = (TextView) contentView.findViewById(R.id.tv_dialog_otherLogin_content);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy:MM:dd hh:mm:ss");
                // The time one second before now is formatted and put into the
                // string_other_login_tips template through String.format.
                Date curDate = new Date(System.currentTimeMillis() - 1000);//当前时间前一秒
                String dateStr = formatter.format(curDate);
                tips.setText(String.format(context.getResources().getString(R.string.string_other_login_tips), dateStr));
                dialog.setContentView(contentView);
                dialog.show();
            }
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
