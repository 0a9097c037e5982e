/*
 * Shows the jingyanxiu list of one DataArrayBean as rows, where the first row is an add-video
 * button and the other rows show an item title and the bean's cover picture. The constructor takes
 * the list from the bean and puts an empty SelectItemBean at index 0 when the first entry has a
 * non-empty jyid, so position 0 is held for the add row. Tapping the add button opens
 * ShowJueSeActivity with the whole bean when the user is logged in, and LoginActivity otherwise.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity._17show.ShowJueSeActivity;
import com.lorlarix.qmjy.activity.login.LoginActivity;
import com.lorlarix.qmjy.bean._17show.SelectItemBean;
import com.lorlarix.qmjy.bean.personalcenter.DataArrayBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *类描述:经验秀详情适配器
 */
public class JingYanXiuXiangQingAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mCotext;
    private List<SelectItemBean> mList=new ArrayList<SelectItemBean>();
    private DataArrayBean mBean;
    public JingYanXiuXiangQingAdapter(Context context, DataArrayBean mBeans) {
        mCotext = context;
        mBean=mBeans;
        // The list must hold at least one entry, because index 0 is read right away.
        mList=mBeans.getJingyanxiu();
        // A first entry with no jyid is taken as the placeholder already and nothing is inserted;
        // otherwise a blank entry goes in front, so two real items become three rows: the add row,
        // then item 1 and item 2.
        if (!TextUtils.isEmpty(mList.get(0).getJyid())) {
            mList.add(0,new SelectItemBean());
        }

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types are reported, but getItemViewType is not overridden here, so every row
        // comes from the same layout and the two looks are made by toggling visibility.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mCotext).inflate(R.layout.select_show_item, null);
            holder.img_fengmian= (ImageView) convertView.findViewById(R.id.imageView1_competition_fengmian);
            holder.tv_instructions= (TextView) convertView.findViewById(R.id.textView2_competition_instructions);
            holder.img_add_video= (ImageView) convertView.findViewById(R.id.img_add_video);
            holder.layout= (LinearLayout) convertView.findViewById(R.id.layout_competition);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position 0 hides the content layout and shows the add button, and every other position
        // does the reverse, because a recycled row may have been either kind.
        switch (position) {
            case 0:
                holder.layout.setVisibility(View.GONE);
                holder.img_add_video.setVisibility(View.VISIBLE);
                holder.img_add_video.setOnClickListener(this);
                break;
            default:
                holder.layout.setVisibility(View.VISIBLE);
                holder.img_add_video.setVisibility(View.GONE);
                SelectItemBean mSelectShowBean=mList.get(position);
                // The title is decoded per item, while the cover image comes from the parent bean,
                // so every content row shows the same picture.
                if (!TextUtils.isEmpty(mSelectShowBean.getTitle())) {
                    holder.tv_instructions.setText(TextUtil.CCDecodeBase64(mSelectShowBean.getTitle()));
                }
                if (!TextUtils.isEmpty(mBean.getPic1_lj())) {
                    ImageLoaderHelper.getImageLoader(mCotext).displayImage(TextUtil.CCDecodeBase64(mBean.getPic1_lj()),holder.img_fengmian, ImageLoaderHelper.getOptions());
                }
                break;

        }
        return convertView;
    }

    class ViewHolder {
        ImageView img_fengmian, img_add_video;
        TextView tv_instructions;
        LinearLayout layout;
    }

    @Override
    public void onClick(View v) {
        // Login state from SharePreferenceUtil picks the target, and the bean is passed as a
        // Serializable under the key juese.
        if (SharePreferenceUtil.isLogined(mCotext)) {
            Bundle bun = new Bundle();
            bun.putSerializable("juese", mBean);
            ActivityUtil.openActivity(mCotext, ShowJueSeActivity.class,bun);
        } else {
            ActivityUtil.openActivity(mCotext, LoginActivity.class);
        }
    }

}
