/*
 * Lists JuseGroup entries by role name in item_dialog rows, with a radio button per row and at
 * most one checked, tracked in the public states map keyed by the position as a string. Entries
 * whose getIsbeSigned is "1" show a status label in place of the button, so they cannot be chosen.
 * A click clears all recorded states, stores the clicked button's checked value, redraws, and
 * copies the row text and position into ThirdActivity's static show view and posi field. getView
 * records false for any row it binds that has no entry yet.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.findpeople.ThirdActivity;
import com.lorlarix.qmjy.bean.findpeople.juzu.JuseGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogListViewAdapter2 extends BaseAdapter {

	/**
	 * Stays empty under the no-argument constructor, so getCount returns 0.
	 */
	private List<JuseGroup> moveGroup = new ArrayList<JuseGroup>();
	public HashMap<String, Boolean> states = new HashMap<String, Boolean>();
	private Context context;

	
	public DialogListViewAdapter2() {
	}
	public DialogListViewAdapter2(Context context, List<JuseGroup> list) {
		this.moveGroup = list;
		this.context = context;
		
		

	}

	@Override
	public int getCount() {
		return moveGroup.size();
	}

	@Override
	public Object getItem(int position) {
		return moveGroup.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_dialog, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.search_user_name);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fetched again on each bind rather than kept from inflation; the holder field is then
		// overwritten with it.
		RadioButton radio = (RadioButton) convertView
				.findViewById(R.id.radio_btn);
		holder.button = radio;
		holder.textView.setText(moveGroup.get(position).getRoleName());
		// For a signed entry the button is both hidden and disabled, so no click listener on it
		// can fire for that row.
		if("1".equals(moveGroup.get(position).getIsbeSigned())){
			holder.tv_status.setVisibility(View.VISIBLE);
			holder.button.setVisibility(View.GONE);
			holder.button.setEnabled(false);
		} else {
			// 复用的行需恢复为可选状态
			holder.tv_status.setVisibility(View.GONE);
			holder.button.setVisibility(View.VISIBLE);
			holder.button.setEnabled(true);
		}
		final ViewHolder clickHolder = holder;
		holder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//重置，确保最多只有一项被选中
                for(String key: states.keySet()){
                    states.put(key, false);
                }
                states.put(String.valueOf(position), clickHolder.button.isChecked());
                DialogListViewAdapter2.this.notifyDataSetChanged();
               
                // The row's shown role name, not the JuseGroup itself, is handed to ThirdActivity,
                // along with the position.
                ThirdActivity.show.setText(clickHolder.textView.getText());
                ThirdActivity.posi = position;
                
			}

		});
		boolean res = false;
		// A missing or false entry becomes an unchecked button and is stored as false. With states
		// holding "1" true, only row 1 binds as checked; a signed row still gets setChecked on its
		// hidden button.
		if (states.get(String.valueOf(position)) == null
				|| states.get(String.valueOf(position)) == false) {
			res = false;
			states.put(String.valueOf(position), false);
		} else
			res = true;

		holder.button.setChecked(res);
		return convertView;
	}

	class ViewHolder {
		TextView textView;
		RadioButton button;
		TextView tv_status;
	}

}
