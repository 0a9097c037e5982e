/*
 * Shows a privacy screen of two checkboxes inside a fragment hosted by this activity, keeps their
 * state in a shared-preferences store, and sends each change to the server. When the view is
 * built, checkLocalInfo reads cached values into two boolean fields; if nothing is cached, a
 * background task fetches them, stores them with setLocalInfo(bean) and refreshes the boxes on the
 * UI thread. Toggling a box flips its field, rewrites both cached values and posts both to the
 * server in another background task. Two rows open separate list activities.
 */
package com.dalmelix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.bean.SettingInfoBean;
import com.dalmelix.util.L;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.SPUtils;

/**
 * 设置 -> 隐私
 */
public class SettingPrivateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing fragment and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new SettingNotifFragment()).commit();
        }
    }

    public static class SettingNotifFragment extends Fragment {
        private static final String TITLE = "隐私";
        /**
         * These are the preferences file name and its two int keys; each key holds the stored
         * setting, and a missing key reads back as -1 in checkLocalInfo.
         */
        private static final String SHARE_DATA_SETTING = "share_data_setting";
        private static final String PREFS_NEED_VERIFY = "SettingNotifFragment.PREFS_NEED_VERIFY";
        private static final String PREFS_SEARCH_BY_NAME = "SettingNotifFragment.PREFS_SEARCH_BY_NAME";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.dalmelix_setting_private_layout, container, false);

            // mContext is the host activity; both background tasks cast it to Activity to post
            // back to the UI thread, so it must be set before loadPrivateSetting runs.
            mContext = getActivity();
            setHeader(v);

            mVerifyBox = (CheckBox) v.findViewById(R.id.cb_setting_private_verfiy);
            mVerifyBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // XOR is true only when the new state differs from the field, so updateUI,
                    // which sets the field before calling setChecked, never triggers a write or a
                    // server request. Example: field true, box set to true gives false, so nothing
                    // is saved.
                    boolean changed = mSetVerify ^ isChecked;
                    if (changed) {
                        mSetVerify = isChecked;
                        setLocalInfo();
                    }
                }
            });

            mSerachableBox = (CheckBox) v.findViewById(R.id.cb_setting_private_searchme);
            mSerachableBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // This uses the same guard as the verify box; a real change saves both fields,
                    // not just this one, and then sends both to the server.
                    boolean changed = mSetSearchable ^ isChecked;
                    if (changed) {
                        mSetSearchable = isChecked;
                        setLocalInfo();
                    }
                }
            });

            RelativeLayout rl_heilist = (RelativeLayout) v.findViewById(R.id.rl_setting_private_heilist);
            RelativeLayout rl_notsee = (RelativeLayout) v.findViewById(R.id.rl_setting_private_notsee);
            rl_heilist.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WeiboBlackActivity.class);
                    startActivity(intent);
                }
            });
            rl_notsee.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WeiboNotLookActivity.class);
                    startActivity(intent);
                }
            });
            // This runs after both listeners are attached, so the setChecked calls in updateUI
            // pass through the XOR guards above.
            loadPrivateSetting();
            return v;
        }

        /**
         * This pushes the two fields onto the boxes, so the fields must be loaded before it is
         * called.
         */
        private void updateUI() {
            mVerifyBox.setChecked(mSetVerify);
            mSerachableBox.setChecked(mSetSearchable);
        }

        private void setHeader(View v) {
            Button backButton = (Button) v.findViewById(R.id.dalmelix_top_left);
            backButton.setVisibility(View.VISIBLE);
            backButton.setBackgroundResource(R.drawable.dalmelix_top_left_back_btn);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            TextView titleTv = (TextView) v.findViewById(R.id.dalmelix_top_title);
            titleTv.setText(TITLE);
        }

        /**
         * Uses cached prefs when present; otherwise fetches from the server on a background task
         * and stores and shows the result.
         */
        private void loadPrivateSetting() {
            // checkLocalInfo fills both fields as a side effect, so updateUI can show the cached
            // values without another read.
            if (checkLocalInfo()) {
                this.updateUI();
            } else {
                TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

                    @Override
                    public void onTaskNumChanged(int taskNum) {

                    }

                    @Override
                    public void execute() {
                        // This runs off the UI thread; the response is parsed into a bean that may
                        // be null.
                        String result = IMNetUtil.setting_get(mContext, IMToolsUtil.app_id, IMSharedUtil.getUserId(mContext), null);
                        final SettingInfoBean bean = IMParserJson.settingInfo(result);
                        L.d("[SettingInfoBean] " +bean);
                        ((Activity) mContext).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Only errcode 0 counts as success; a null bean or any other code
                                // leaves the cache untouched and shows a toast.
                                if (bean != null && bean.getErrcode() == 0) {
                                    setLocalInfo(bean);
                                    // This re-reads the just-stored values so the server's ints
                                    // become booleans in the fields before updateUI shows them.
                                    checkLocalInfo();
                                    updateUI();
                                } else {
                                    L.d("[loadPrivateSetting] 失败");
                                    Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            }
        }

        private boolean checkLocalInfo() {
            // A missing key defaults to -1, and any value except 0, including -1, maps to true, so
            // with an empty cache both fields become true.
            int verfy = (Integer) SPUtils.get(mContext, SHARE_DATA_SETTING).get(PREFS_NEED_VERIFY, -1);
            mSetVerify = (verfy == 0) ? false : true;

            int searchable = (Integer) SPUtils.get(mContext, SHARE_DATA_SETTING).get(PREFS_SEARCH_BY_NAME, -1);
            mSetSearchable = (searchable == 0) ? false : true;

            // Only the verify key decides whether the cache counts as present; for example, verify
            // 0 with no search key returns true, with mSetSearchable true.
            return (verfy >= 0) ? true : false;
        }

        /**
         * The server's two values are stored as given, with no mapping to 1 or 0; checkLocalInfo
         * later treats any non-zero value as true.
         */
        final void setLocalInfo(SettingInfoBean bean) {
            SPUtils.get(mContext, SHARE_DATA_SETTING).put(PREFS_NEED_VERIFY, bean.getIs_friend_agree()).put(PREFS_SEARCH_BY_NAME, bean.getIs_name_search());
        }

        /**
         * Both booleans are written as 1 or 0 before the request starts, so the local cache keeps
         * the new values whatever the server answers.
         */
        final void setLocalInfo() {
            SPUtils.get(getActivity(), SHARE_DATA_SETTING).put(PREFS_NEED_VERIFY, changeType(mSetVerify)).put(PREFS_SEARCH_BY_NAME, changeType(mSetSearchable));
            commitPrivateSetting();
        }

        final int changeType(boolean boo) {
            return boo ? 1 : 0;
        }


        /**
         * The task reads mSetVerify and mSetSearchable when it executes, not when it is queued;
         * two fixed "0" arguments sit between the two settings, and the session id goes last.
         */
        private void commitPrivateSetting() {

            TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

                @Override
                public void onTaskNumChanged(int taskNum) {

                }

                @Override
                public void execute() {
                    String result = IMNetUtil.chat_setting(mContext, IMToolsUtil.app_id,
                            IMSharedUtil.getUserId(mContext),
                            changeType(mSetVerify) + "", "0", "0",
                            changeType(mSetSearchable) + "",
                            IMSharedUtil.getUserSessionId(mContext));
                    final BaseBean bean = IMParserJson.base(result);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    // Only errcode 0 shows the success toast; a null bean or any other code shows
                    // the failure toast, and the cached values are not rolled back.
                    if (bean != null && bean.getErrcode() == 0) {
                        Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "设置失败", Toast.LENGTH_SHORT).show();
                    }
                        }
                    });
                }

            });
        }

        /**
         * mSetVerify and mSetSearchable mirror the cached preferences and are what the boxes, the
         * cache writes and the server request all read.
         */
        Context mContext;
        CheckBox mVerifyBox;
        boolean mSetVerify;
        CheckBox mSerachableBox;
        boolean mSetSearchable;

    }
}
