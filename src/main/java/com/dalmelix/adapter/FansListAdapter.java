/*
 * Shows a caller-supplied list of fans, each row with an avatar, a name and a follow or unfollow
 * button. Tapping the avatar opens that user's profile, except for the current user, who gets a
 * toast. The button's image and action depend on the fan's attent value. A tap queues a task that
 * calls the follow or unfollow API, parses the reply and posts the outcome back through a Handler.
 * On success it reopens the fans screen with the current "uid" extra, reloads follow data and
 * finishes the current activity, so the context must be an Activity.
 */
package com.dalmelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.cache.ImageManager;
import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.PersonalInfoActivity;
import com.dalmelix.R;
import com.dalmelix.UserFansActivity;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.model.FansModel;
import com.dalmelix.util.IMDataUtil;
import com.dalmelix.util.IMMD5Util;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

import java.util.ArrayList;

public class FansListAdapter extends BaseAdapter {

    /**
     * Stored as given, so the caller's changes appear after notifyDataSetChanged.
     */
    private ArrayList<FansModel> mList;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Created with the looper of the thread that builds the adapter; task results are posted
     * through it so toasts and activity calls run on that thread.
     */
    private Handler handler = new Handler();

    public FansListAdapter(Context context, ArrayList<FansModel> list) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dalmelix_userlist_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.user_icon);
            holder.content = (TextView) convertView.findViewById(R.id.user_content);
            holder.right = (Button) convertView.findViewById(R.id.user_right);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the listeners capture this row's model. The listeners are replaced on every
        // bind, so a recycled row never acts on a previous fan.
        final FansModel model = mList.get(position);
        holder.icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Compares the logged-in user's id with the fan's id to decide between the toast
                // and opening the profile.
                if (IMSharedUtil.getUserId(mContext).equals(model.getU_id())) {
                    Toast.makeText(mContext, "您自己也是此人的粉丝", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mContext, PersonalInfoActivity.class);
                    intent.putExtra("u_id", model.getU_id());
                    mContext.startActivity(intent);
                }
            }
        });

        holder.content.setText(model.getU_name());

        // 处理图片
        String url = model.getAvatar();
        Bitmap bitmap = null;
        // A null or one-character avatar path skips the lookup. The image cache is keyed by the
        // MD5 of the full URL. A null result, from a miss or a skipped lookup, shows the default
        // icon.
        if (url != null && url.length() > 1) {
            bitmap = ImageManager.instantiate(IMToolsUtil.localDataPath).getBitmap("http://203.0.113.10:8082" + url,
                    IMMD5Util.md5To32("http://203.0.113.10:8082" + url), 100.0F);
        }
        if (bitmap == null) {
            holder.icon.setBackgroundResource(R.drawable.default_icon);
        } else {
            holder.icon.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
        // A null attent or any value other than "0" falls through to the unfollow branch.
        if ("0".equals(model.getAttent())) {// 未关注，显示添加按钮
            holder.right.setBackgroundResource(R.drawable.fans_add);
            holder.right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The network call runs inside the queued task. Its parsed result is handed to
                    // handler so the UI work happens on the handler's thread.
                    TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

                        @Override
                        public void onTaskNumChanged(int aTaskNum) {

                        }

                        @Override
                        public void execute() {
                            // 关注操作
                            String result = IMNetUtil.weibo_friend_add(mContext, IMToolsUtil.app_id,
                                    IMSharedUtil.getUserId(mContext), model.getU_id(), null);
                            // Both a null bean and a non-zero errcode take the failure toast.
                            final BaseBean bean = IMParserJson.base(result);
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (bean != null && bean.getErrcode() == 0) {
                                        Toast.makeText(mContext, "关注好友成功", Toast.LENGTH_SHORT).show();
                                        // On success the fans screen is restarted with the same
                                        // "uid" extra, follow data is reloaded and this activity
                                        // is finished, so the list is rebuilt from fresh data. The
                                        // cast requires an Activity context.
                                        mContext.startActivity(new Intent(mContext, UserFansActivity.class).putExtra("uid", ((Activity) mContext).getIntent().getStringExtra("uid")));
                                        IMDataUtil.initFollows(mContext);
                                        ((Activity) mContext).finish();
                                    } else {
                                        Toast.makeText(mContext, "关注好友失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                }
            });
        } else {// 已关注，显示取消关注按钮
            // Mirrors the follow branch, but calls weibo_friend_del and shows the unfollow
            // messages.
            holder.right.setBackgroundResource(R.drawable.fans_del);
            holder.right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

                        @Override
                        public void onTaskNumChanged(int aTaskNum) {

                        }

                        @Override
                        public void execute() {
                            // 取消关注操作
                            String result = IMNetUtil.weibo_friend_del(mContext, IMToolsUtil.app_id,
                                    IMSharedUtil.getUserId(mContext), model.getU_id(), null);
                            final BaseBean bean = IMParserJson.base(result);
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    // Uses the same success rule as following: a non-null bean
                                    // with errcode 0.
                                    if (bean != null && bean.getErrcode() == 0) {
                                        Toast.makeText(mContext, "取消关注成功", Toast.LENGTH_SHORT).show();
                                        // Reopens the fans screen and finishes this activity, just
                                        // as a successful follow does.
                                        mContext.startActivity(new Intent(mContext, UserFansActivity.class).putExtra("uid", ((Activity) mContext).getIntent().getStringExtra("uid")));
                                        IMDataUtil.initFollows(mContext);
                                        ((Activity) mContext).finish();
                                    } else {
                                        Toast.makeText(mContext, "取消关注失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                }

            });
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView icon;
        TextView content;
        Button right;
    }
}
