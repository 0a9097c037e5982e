/*
 * Binds the owning activity's recent-conversation list into rows showing a name, a short message
 * preview, a formatted time, an avatar and an unread badge. Every count, item and bind reads the
 * activity's mList field directly, so the activity has to call notifyDataSetChanged after changing
 * that list. Rows are recycled through a holder kept in the view's tag. Group conversations get a
 * fixed head icon and a preview prefixed with the sender's name. One-to-one conversations load a
 * round avatar asynchronously from the server path.
 */
package com.dalmelix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelix.ChatLastActivity;
import com.dalmelix.R;
import com.dalmelix.model.ChatModel;
import com.dalmelix.ui.FaceTextView;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChatLastAdapter extends BaseAdapter {

    private final static String TAG = "ChatLastAdapter";
    /**
     * Holder of the row currently being bound; it is reassigned on each getView call and carries
     * nothing from one row to the next.
     */
    private ViewHolder holder;
    private LayoutInflater inflater;
    private ChatLastActivity mActivity;
    // 设置异步加载图片
    private ImageLoader mImageLoader;

    public ChatLastAdapter(ChatLastActivity mActivity) {
        super();
        this.inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mActivity = mActivity;

        initImageLoader();
    }

    private void initImageLoader() {
        mImageLoader = ImageLoaderHelper.getImageLoader(mActivity, null);
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows rather than failing.
        return mActivity.mList == null ? 0 : mActivity.mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null check, so it is only valid for positions below getCount.
        return mActivity.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dalmelix_chatlast_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.chat_icon);
            holder.name = (TextView) convertView.findViewById(R.id.chat_name);
            holder.time = (TextView) convertView.findViewById(R.id.chat_time);
            holder.msg = (FaceTextView) convertView.findViewById(R.id.chat_content);
            holder.new_num = (TextView) convertView.findViewById(R.id.chat_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChatModel model = mActivity.mList.get(position);

        // The title is used when present; otherwise the user name is shown.
        if (model.getTitle() != null) {
            holder.name.setText(model.getTitle());
        } else {
            holder.name.setText(model.getU_name());
        }
        // 聊天内容转换
        String nType = "";
        // The preview is chosen in this order: voice, image, location, text. A URL counts as
        // present only when it is longer than 7 characters. Text longer than 8 characters is cut,
        // so "Hello, world!" becomes "Hello, w...". Empty text leaves an empty preview.
        if (model.getVoice_url() != null && model.getVoice_url().length() > 7) {
            nType = "[语音]";
        } else if (model.getImg_url() != null && model.getImg_url().length() > 7) {
            nType = "[图片]";
        } else if (model.getText().length() > 0) {
            // Text beginning with this marker is shown as the location placeholder instead of its
            // raw content.
            if (model.getText().startsWith("MapLocation#")) {
                nType = "[位置]";
            } else {
                if (model.getText().length() > 8)
                    nType = model.getText().substring(0, 8) + "...";
                else
                    nType = model.getText();
            }
        }
        holder.msg.setText(nType);
        // 聊天时间转换
        String currentTime = IMToolsUtil.str2stemp(model.getTime());
        // The stored time is converted by str2stemp and then formatted with style 5 of fmttoCN.
        holder.time.setText(IMToolsUtil.fmttoCN(currentTime, 5));

        // A non-empty group id marks a group row. In that case the name is set to the title even
        // when the title is null, replacing the user-name fallback above.
        if (model.getChat_grp_id() != null && !"".equals(model.getChat_grp_id())) {
            holder.name.setText(model.getTitle());
            Log.e(TAG, "-------------title---------" + model.getTitle());
            holder.icon.setImageResource(R.drawable.icon_friends_head);
            // Gives a group preview such as "Ann: [图片]", with the sender before the content
            // placeholder.
            holder.msg.setText(model.getU_name() + ": " + nType);
        } else {
            // The avatar path is appended to the server base and loaded with the round options,
            // using the default head as the placeholder. Both branches set the icon and the
            // preview, so a recycled row never keeps the previous row's values.
            mImageLoader.displayImage("http://203.0.113.10:8082" + model.getAvatar(), holder.icon,
                    ImageLoaderHelper.getRoundImageOptions(R.drawable.icon_friends_head));
            holder.msg.setText(nType);
        }

        // 判断未读消息
        if (model.getUnReadNum() > 0) {
            // Both branches set the badge's visibility, so a recycled row does not keep a stale
            // unread count.
            holder.new_num.setText("" + model.getUnReadNum());
            holder.new_num.setVisibility(View.VISIBLE);
        } else {
            holder.new_num.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView icon;
        TextView name;
        TextView time;
        FaceTextView msg;
        TextView new_num;
    }
}
