/*
 * Shows a list of WorkTypeBeanX entries as single-line text rows; ComAdapter inflates or recycles
 * item_singleline_text and then calls customSet for each row.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.content.Context;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.adapter.ComAdapter;
import com.lorlarix.qmjy.bean.personalcenter.WorkTypeBeanX;
import com.lorlarix.qmjy.util.ViewHolder;

import java.util.List;

/**
 * 工种列表Adapter
 */
public class WorkTypeAdapter1 extends ComAdapter<WorkTypeBeanX> {

	public WorkTypeAdapter1(Context context, List<WorkTypeBeanX> list) {
		super(context, R.layout.item_singleline_text, list);
	}

	@Override
	public void customSet(ViewHolder holder, WorkTypeBeanX item, int position) {
		// Only the name is shown; the code stays on the item for callers that read it through
		// getItem.
		holder.setText(R.id.tv_singleline_text, item.getValue());
	}
}
