/*
 * Lists saved crew entries (FWBeanIIJuZu reached through ShouCangDataBean), showing a title, a
 * picture and a from-to date range per row. upDateView replaces the list and redraws. Rows reuse
 * their inflated views through the ViewHolder tag. Each date is reformatted from a "yyyy-MM-dd"
 * input pattern to a year-month pattern, and the zero timestamp the data can carry becomes a "not
 * set" label.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.findwork.actor.FWBeanIIJuZu;
import com.lorlarix.qmjy.bean.personalcenter.ShouCangDataBean;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToolsUtil;

import java.util.List;

public class MyshoucangActorAdapter extends BaseAdapter {
	private Context mContext;
	private List<ShouCangDataBean> data;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public MyshoucangActorAdapter(Context context,
			List<ShouCangDataBean> listData) {
		mContext = context;
		this.data = listData;
	}

	public void upDateView(List<ShouCangDataBean> listData) {
		this.data = listData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getItem and getView, which index without a check, are
		// not reached then.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {

			convertView = View.inflate(mContext,
					R.layout.item_fragment_findwork, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.title = (ImageView) convertView.findViewById(R.id.img_show);
			holder.dangqi = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// getJuzu() must be non-null for every entry; its fields feed all three views below.
		FWBeanIIJuZu juzuInfo = data.get(position).getJuzu();

		String juzuName = juzuInfo.getTitle();
		// An empty title is written as "" so a recycled row does not keep the previous entry's
		// name.
		if (TextUtils.isEmpty(juzuName)) {
			holder.tv_name.setText("");
		} else {
			holder.tv_name.setText(juzuName);
		}

		String touXiangUrl = juzuInfo.getPic1_lj();

		// With no URL the placeholder is set directly, which also replaces any picture left by a
		// recycled row.
		if (TextUtils.isEmpty(touXiangUrl)) {
			holder.title.setImageResource(R.drawable.icon_life_other);
		} else {
			ImageLoaderHelper.getImageLoader(mContext).displayImage(
					touXiangUrl, holder.title, ImageLoaderHelper.getOptions());
		}

		// The input pattern "yyyy-MM-dd" and the output pattern are passed to
		// ToolsUtil.str2stemp3; the result is used as is unless the check below replaces it.
		String DQFrom = ToolsUtil.str2stemp3(juzuInfo.getDq_from(),
				"yyyy-MM-dd", "yyyy年MM月");
		String DQTo = ToolsUtil.str2stemp3(juzuInfo.getDq_to(), "yyyy-MM-dd",
				"yyyy年MM月");

		// This runs after formatting, so the "未设置" label wins over anything str2stemp3 returned
		// for the all-zero timestamp; each end is checked on its own, giving results such as
		// "2020年05月-未设置".
		if ("0000-00-00 00:00:00".equals(juzuInfo.getDq_from()))
			DQFrom = "未设置";
		if ("0000-00-00 00:00:00".equals(juzuInfo.getDq_to()))
			DQTo = "未设置";

		String dq = DQFrom + "-" + DQTo;

		if (TextUtil.isNotNull(dq)) {
			holder.dangqi.setText(dq);
		} else {
			holder.dangqi.setText("");
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_name, dangqi;
		ImageView title;
	}

}
