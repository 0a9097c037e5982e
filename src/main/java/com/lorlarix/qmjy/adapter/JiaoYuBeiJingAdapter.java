/*
 * Binds a list of JiaoYuBean education entries to rows showing school, start date, end date and
 * degree. getView reuses rows through a ViewHolder kept in the view tag, and updateData swaps the
 * whole list and asks the list view to redraw.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.personalcenter.JiaoYuBean;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToolsUtil;

import java.util.List;

/**
 * 类描述:个人资料页教育背景适配器
 */
public class JiaoYuBeiJingAdapter extends BaseAdapter {
    private Context mContext;

    private List<JiaoYuBean> mBean;

    public JiaoYuBeiJingAdapter(Context context,List<JiaoYuBean> mListDatas){
        this.mContext = context;
        this.mBean = mListDatas;
    }

    /**
     * Replaces the list reference instead of copying into it, then notifies so getCount and
     * getView read the new list.
     */
    public void updateData(List<JiaoYuBean> mListDatas){
        this.mBean = mListDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBean.size();
    }

    @Override
    public Object getItem(int position) {
        return mBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Inflating and looking up the four text views happens only for new rows; recycled rows
        // take the holder from the tag.
        if(view == null){
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_jiaoyubeijing,null);
            holder.school = (TextView) view.findViewById(R.id.tv_jiaoyu_biyexuexiao);
            holder.starttime = (TextView) view.findViewById(R.id.tv_jiaoyu_starttime);
            holder.endtime = (TextView) view.findViewById(R.id.tv_jiaoyu_endtime);
            holder.xueli = (TextView) view.findViewById(R.id.tv_jiaoyu_xueli);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        JiaoYuBean mData = mBean.get(position);
        // School and degree go through TextUtil.CCDecodeBase64, while both dates go through
        // ToolsUtil.str2stemp3 with the pattern pair yyyy/MM/dd and yyyy-MM-dd.
        holder.school.setText(TextUtil.CCDecodeBase64(mData.getXuexiaoming()));
        holder.starttime.setText(ToolsUtil.str2stemp3(mData.getRxsj(),"yyyy/MM/dd","yyyy-MM-dd"));
        final String str = ToolsUtil.str2stemp3(mData.getBysj(), "yyyy/MM/dd", "yyyy-MM-dd");
        holder.endtime.setText(str);
        // Debug output only; it formats the end date with yyyy-MM-dd for both patterns, a
        // different pair from the text shown on screen.
        Log.d("success","jiaoyubeijingadapter"+ToolsUtil.str2stemp3(mData.getBysj(), "yyyy-MM-dd", "yyyy-MM-dd"));
        holder.xueli.setText(TextUtil.CCDecodeBase64(mData.getXueli()));

        return view;
    }

    class ViewHolder{
        TextView school;
        TextView starttime;
        TextView endtime;
        TextView xueli;
    }
}
