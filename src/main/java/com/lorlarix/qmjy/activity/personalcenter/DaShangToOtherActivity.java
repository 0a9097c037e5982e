/*
 * Reuses the parent's request and list, changing only the header title, the type sent as "1" and
 * the row adapter.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.widget.ListAdapter;

import com.lorlarix.qmjy.adapter.DaShangToOtherAdapterOne;
import com.lorlarix.qmjy.bean.personalcenter.DaShangBean;

import java.util.List;

/**
 * 我给别人的全部打赏
 */
public class DaShangToOtherActivity extends DaShangToMeActivity {

	@Override
	protected String getHeaderTitle() {
		return "我打赏的";
	}

	@Override
	protected String getType() {
		return "1";
	}

	@Override
	protected ListAdapter getAdapter(List<DaShangBean> data) {
		return new DaShangToOtherAdapterOne(mContext, data);
	}
}
