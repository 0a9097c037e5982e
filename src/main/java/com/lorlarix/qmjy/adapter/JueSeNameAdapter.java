/*
 * Lists ZhaoYanYuanBean roles for single selection with radio buttons and writes the pick into
 * static members of ShowJueSeActivity. The number field acts as a mode: 0 makes every row show a
 * no-roles prompt, and any other value shows each role's decoded title. Rows whose type is "1"
 * show a text marker instead of a button and cannot be picked. Selection state lives in the states
 * map keyed by position string, and each click resets it and redraws the list.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity._17show.ShowJueSeActivity;
import com.lorlarix.qmjy.bean.personalcenter.ZhaoYanYuanBean;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 类描述:角色名称的适配器
 */
public class JueSeNameAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ZhaoYanYuanBean> groupNameList;

    /**
     * Mode switch read in getView; it stays 0 when the two-argument constructor is used, so that
     * constructor gives the prompt-only rows.
     */
    private int number;
    /**
     * Never assigned in this class, so the three-argument constructor appends null when number is
     * 0.
     */
    private ZhaoYanYuanBean yuanBean;
    //用于记录每个RadioButton的状态，并保证只可选一个
    public HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    class ViewHolder {
        TextView tv_name,tv_shows ;
        public RadioButton button;
    }

    public JueSeNameAdapter(Context context, List<ZhaoYanYuanBean> groupNameList) {
        this.groupNameList = groupNameList;
        mInflater = LayoutInflater.from(context);
    }

    public JueSeNameAdapter(Context context, List<ZhaoYanYuanBean> groupNameList, int number) {
        this.groupNameList = groupNameList;
        this.number = number;
        if (number == 0) {
            // Adds one row so the list has an entry to show the prompt; with number 0, getView
            // never reads list elements, so the null entry is not dereferenced.
            this.groupNameList.add(yuanBean);
        }
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces list and mode together and refreshes; unlike the constructor, it does not append a
     * prompt row when number is 0.
     */
    public void setData(List<ZhaoYanYuanBean> groupNameList, int number){
        this.groupNameList = groupNameList;
        this.number = number;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return groupNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (null==view) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.competitive_play_item, null);
            holder.tv_name = (TextView) view.findViewById(R.id.textView1_name);
            holder.button = (RadioButton) view.findViewById(R.id.radio_select_btn);
            holder.tv_shows = (TextView) view.findViewById(R.id.textView1_play_shows);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        // In prompt mode every row shows the same message, so the number of prompt rows equals the
        // list size.
        if (number == 0) {
            holder.button.setVisibility(View.GONE);
            holder.tv_name.setText("您暂无角色,请到我的角色中添加角色");
        }else {
            // getType must not return null here; type "1" rows hide the radio button, show
            // tv_shows and get no click listener.
            if (groupNameList.get(position).getType().equals("1")) {
                holder.button.setVisibility(View.GONE);
                holder.tv_shows.setVisibility(View.VISIBLE);
                holder.tv_name.setText(TextUtil.CCDecodeBase64(groupNameList.get(position).getTitle()));
            }else {
                holder.tv_shows.setVisibility(View.GONE);
                holder.button.setVisibility(View.VISIBLE);
                holder.tv_name.setText(TextUtil.CCDecodeBase64(groupNameList.get(position).getTitle()));
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The activity flag is set before the map is updated, then the chosen bean
                        // and a label made of & plus the decoded title plus 角色 are stored on the
                        // activity.
                        ShowJueSeActivity.flag=true;
                        for (String key : states.keySet()) {
                            states.put(key, false);
                        }
                        states.put(String.valueOf(position), holder.button.isChecked());
                        JueSeNameAdapter.this.notifyDataSetChanged();
                        ShowJueSeActivity.yuanBean = groupNameList.get(position);
                        ShowJueSeActivity.tv_juese.setText("&"+TextUtil.CCDecodeBase64(groupNameList.get(position).getTitle())+"角色");
                    }
                });
                boolean res = false;
                // A missing key counts as unchecked and is added as false, so the reset loop in
                // the listener includes it later.
                if(states.get(String.valueOf(position)) == null || states.get(String.valueOf(position))== false){
                    res = false;
                    states.put(String.valueOf(position), false);
                }
                else {
                    res = true;
                }

                // Applied on every bind so a recycled row shows the state stored for its new
                // position, not its old one.
                holder.button.setChecked(res);
                holder.tv_name.setText(TextUtil.CCDecodeBase64(groupNameList.get(position).getTitle()));
            }

        }


        return view;
    }



}
