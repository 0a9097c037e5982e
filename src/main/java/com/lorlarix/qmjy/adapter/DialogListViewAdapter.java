/*
 * Shows a list of strings as item_dialog rows, each with a radio button, and keeps at most one row
 * checked through the public states map, keyed by the position as a string. A click clears every
 * recorded state, stores the clicked button's checked value, redraws the list, and writes the
 * position and the row text into static fields of SecondActivity. Each bind records false for a
 * row with no entry, so states gains keys as rows are shown.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.findpeople.SecondActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogListViewAdapter extends BaseAdapter {

	/**
	 * The no-argument constructor keeps this empty list, so getCount returns 0 instead of failing.
	 */
	private List<String> moveGroup = new ArrayList<String>();
	public HashMap<String, Boolean> states = new HashMap<String, Boolean>();
	private Context context;

	
	public DialogListViewAdapter() {
	}
	public DialogListViewAdapter(Context context, List<String> list) {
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
			holder.listView = (TextView) convertView
					.findViewById(R.id.search_user_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The radio button is looked up on every bind, not cached when the row is inflated.
		RadioButton radio = (RadioButton) convertView
				.findViewById(R.id.radio_btn);
		holder.button = radio;
		holder.listView.setText(moveGroup.get(position));
		final ViewHolder clickHolder = holder;
		holder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//重置，确保最多只有一项被选中
                for(String key: states.keySet()){
                    states.put(key, false);
                }
                states.put(String.valueOf(position), clickHolder.button.isChecked());
                DialogListViewAdapter.this.notifyDataSetChanged();
                SecondActivity.number=position;
                SecondActivity.tv_Show.setText(clickHolder.listView.getText().toString());
			}

		});
		boolean res = false;
		// A missing or false entry unchecks the button and records false. For example, after row 2
		// is clicked, states holds "0" and "1" false and "2" true, so the redraw checks only row
		// 2.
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
		TextView listView;
		RadioButton button;
	}

}
