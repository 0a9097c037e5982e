/*
 * Shows a list of DataArrayBean entries as rows with a name and a radio button, and a click picks
 * one row and writes that choice into static members of ShowJuZuActivity. The states map, keyed by
 * position string, keeps single choice: a click sets every stored key to false, stores the clicked
 * button's checked state, then refreshes the list so getView reapplies each stored state. A row
 * whose title is empty hides its button and shows a prompt text instead.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity._17show.ShowJuZuActivity;
import com.lorlarix.qmjy.bean.personalcenter.DataArrayBean;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 类描述:剧组名称的适配器
 */
public class GroupNameAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<DataArrayBean> groupNameList;
    class ViewHolder {
        TextView tv_name ;
        public RadioButton button;
    }

    public GroupNameAdapter(Context context, List<DataArrayBean> groupNameList) {
        this.groupNameList = groupNameList;
        mInflater = LayoutInflater.from(context);
    }

    //用于记录每个RadioButton的状态，并保证只可选一个
    public HashMap<String, Boolean> states = new HashMap<String, Boolean>();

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
        // Recycled rows keep their holder in the view tag, so only new rows inflate the layout and
        // look up the name view.
        if (null==view) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.competitive_play_item, null);
            holder.tv_name = (TextView) view.findViewById(R.id.textView1_name);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // The radio button is looked up on every call, for new and recycled rows alike, so the
        // listener below always captures this row's button.
        holder.button = (RadioButton) view.findViewById(R.id.radio_select_btn);
       if (TextUtils.isEmpty(groupNameList.get(position).getTitle())) {
           holder.button.setVisibility(View.GONE);
           holder.tv_name.setText("您暂无剧组,请到我的剧组中添加剧组");
       }else {
           holder.button.setVisibility(View.VISIBLE);
           // The title is passed through TextUtil.CCDecodeBase64 before display.
           holder.tv_name.setText(TextUtil.CCDecodeBase64(groupNameList.get(position).getTitle()));
       }

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (String key : states.keySet()) {
                    states.put(key, false);
                }
                // Example: with keys 0 and 2 stored as true and false, clicking row 2 first sets
                // both to false, then sets 2 to the button's checked state, so at most one key
                // stays true.
                states.put(String.valueOf(position), holder.button.isChecked());

                GroupNameAdapter.this.notifyDataSetChanged();
                // The chosen position and the row text with the 剧组 suffix are written to static
                // members of ShowJuZuActivity.
                ShowJuZuActivity.number=position;
                if (!TextUtils.isEmpty(holder.tv_name.getText())) {
                    ShowJuZuActivity.tv_name.setText(holder.tv_name.getText()+"剧组");
                }
            }
        });
        boolean res = false;
        // A missing key counts as unchecked and is added as false, so the reset loop in the click
        // listener covers this position later.
        if(states.get(String.valueOf(position)) == null || states.get(String.valueOf(position))== false){
            res = false;
            states.put(String.valueOf(position), false);
        }
        else {
            res = true;
        }

        // Checked state is set from the map on every bind, so a recycled button does not keep the
        // state of the row it showed before.
        holder.button.setChecked(res);

        return view;
    }



}
