/*
 * Shows a user's posts as list rows with author, shortened text, time and a cached avatar. The
 * date column is filled only when a row's day differs from the row above it. Each row converts its
 * own update_time and, for comparison, the previous row's through IMToolsUtil. Both the whole row
 * and its right-hand button open the same details screen, passing the post and author fields plus
 * whether the signed-in user wrote it.
 */
package com.dalmelix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zcore.cache.ImageManager;
import com.dalmelix.R;
import com.dalmelix.DalmelixWeiboDetailsActivity;
import com.dalmelix.model.WeiboModel;
import com.dalmelix.util.IMMD5Util;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

import java.util.ArrayList;

public class UserListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<WeiboModel> mList;
    /**
     * Reassigned on every getView call; only the current row's holder matters.
     */
    private ViewHolder holder;
    /**
     * Scratch values for a single getView call, kept in fields but not read elsewhere.
     */
    private String currentTime;
    private String lastTime;


    public UserListAdapter(Context context, ArrayList<WeiboModel> list) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mList = list;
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dalmelix_userblog_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.user_icon);
            holder.content = (TextView) convertView
                    .findViewById(R.id.user_content);
            holder.author = (TextView) convertView
                    .findViewById(R.id.comm_author);
            holder.blogdate = (TextView) convertView
                    .findViewById(R.id.blogdate);
            holder.blogtime = (TextView) convertView
                    .findViewById(R.id.blogtime);
            holder.right = (Button) convertView.findViewById(R.id.user_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final WeiboModel model = mList.get(position);
        currentTime = IMToolsUtil.str2stemp(mList.get(position)
                .getUpdate_time());
        // The first row has no row above it, so "0" is used as the previous stamp for the date
        // comparison.
        if (position > 0) {
            lastTime = IMToolsUtil.str2stemp(mList.get(position - 1)
                    .getUpdate_time());
        } else {
            lastTime = "0";
        }
        // Only show the date on the first entry of each day
        if (IMToolsUtil.stemp2SdateStr(currentTime).equals(
                IMToolsUtil.stemp2SdateStr(lastTime))) {
            holder.blogdate.setText(" ");
        } else {
            holder.blogdate.setText(IMToolsUtil.stemp2SdateStr(currentTime));
        }
        holder.blogtime.setText(IMToolsUtil.stemp2StimeStr(currentTime));
        holder.author.setText(model.getU_name());
        holder.author.setTextColor(Color.BLUE);
        String content = model.getContent();
        // Text longer than 40 characters is cut to the first 40 plus "..."; for example, a
        // 45-character post shows 43 characters. Text of 40 or fewer characters is shown
        // unchanged.
        if (content.length() > 40) {
            content = content.substring(0, 40) + "...";
        }
        holder.content.setText(content);

        Bitmap bitmap = null;
        // An empty avatar path skips the lookup and leaves bitmap null, which leads to
        // default_icon.
        if (model.getAvatar().length() > 0) {
            // The cache is queried synchronously with the full URL, keyed by that URL's
            // 32-character MD5; a null result also falls back to default_icon.
            bitmap = ImageManager.instantiate(IMToolsUtil.localDataPath)
                    .getBitmap("http://203.0.113.10:8082" + model.getAvatar(),
                            IMMD5Util.md5To32("http://203.0.113.10:8082" + model.getAvatar()),
                            100.0F);
        }
        if (bitmap == null) {
            holder.icon.setBackgroundResource(R.drawable.default_icon);
        } else {
            holder.icon.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
        // Listeners are rebound on each call so they capture this row's model, not a recycled one.
        convertView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, DalmelixWeiboDetailsActivity.class);
                intent.putExtra("activity", "UserListAdapter");
                intent.putExtra("f_uid", model.getU_id());
                intent.putExtra("u_name", model.getU_name());
                intent.putExtra("avatar", model.getAvatar());
                intent.putExtra("weibo_id", model.getWeibo_id());
                // my_weibo is true only when the stored user id equals the post's author id.
                if (IMSharedUtil.getUserId(mContext).equals(model.getU_id())) {
                    intent.putExtra("my_weibo", true);
                } else {
                    intent.putExtra("my_weibo", false);
                }
                mContext.startActivity(intent);
            }
        });
        // Builds the same intent as the row click, so either target opens the identical details
        // view.
        holder.right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, DalmelixWeiboDetailsActivity.class);
                intent.putExtra("activity", "UserListAdapter");
                intent.putExtra("f_uid", model.getU_id());
                intent.putExtra("u_name", model.getU_name());
                intent.putExtra("avatar", model.getAvatar());
                intent.putExtra("weibo_id", model.getWeibo_id());
                if (IMSharedUtil.getUserId(mContext).equals(model.getU_id())) {
                    intent.putExtra("my_weibo", true);
                } else {
                    intent.putExtra("my_weibo", false);
                }
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView author;
        TextView content;
        TextView blogdate;
        TextView blogtime;
        Button right;
        ImageView icon;
    }
}
