/*
 * Shows one row per FWBeanI entry, with a title, a from–to date range and a count taken from the
 * bean's toudi list. The adapter holds the list reference without copying it. updateData swaps
 * that reference and asks the attached view to redraw. Rows are reused through the ViewHolder
 * stored as the view's tag.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.findwork.actor.FWBeanI;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToolsUtil;

import java.util.List;

/**
 * 全部买家的需求列表
 * 
 * 
 * 待租演员列表 Adapter
 */
public class XuQiuActorAdapter extends BaseAdapter {

	private Context mContext;
	private List<FWBeanI> mBean;
	public XuQiuActorAdapter(Context mContext,List<FWBeanI> mListDatas) {
		this.mContext = mContext;
		this.mBean=mListDatas;
	}
	/**
	 * Replaces the held reference and accepts null, which getCount reports as zero rows.
	 */
	public void updateData(List<FWBeanI> mListDatas) {
		this.mBean = mListDatas;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mBean == null ? 0 : mBean.size();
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
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_list_xuqiu, null);
			viewHolder.tv_actor = (TextView) convertView.findViewById(R.id.tv_xuqiu_title);
			viewHolder.tv_dnagqifrom = (TextView) convertView.findViewById(R.id.tv_xuqiu_dangqifrom);
			viewHolder.tv_dangqito = (TextView) convertView.findViewById(R.id.tv_xuqiu_dangqito);
			viewHolder.tv_num_jianli = (TextView) convertView.findViewById(R.id.tv_xuqiu_num_jianli);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FWBeanI b = mBean.get(position);
		viewHolder.tv_actor.setText(TextUtil.CCDecodeBase64(b.getTitle()));
		String format1="yyyy-MM-dd";
		String format4="yyyy年MM月dd日";
		// Both dates go through ToolsUtil.str2stemp3 with the same two patterns. Only the start
		// date gets the " — " suffix, so the two views read as one range.
		viewHolder.tv_dnagqifrom.setText(ToolsUtil.str2stemp3(b.getDq_from(),format1,format4)+" — ");
		viewHolder.tv_dangqito.setText(ToolsUtil.str2stemp3(b.getDq_to(),format1,format4));
		// The count is the toudi size only when the first entry exists and its tdid passes
		// TextUtil.isNotNull. For example, three entries with a tdid on the first show "3", while
		// a list whose first entry lacks a tdid shows "0" whatever its size.
		if (b.getToudi()!=null&&b.getToudi().size()>0&&b.getToudi().get(0)!=null&&TextUtil.isNotNull(b.getToudi().get(0).getTdid())) {
			viewHolder.tv_num_jianli.setText(b.getToudi().size()+"");
		}else {
			viewHolder.tv_num_jianli.setText("0");
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv_actor;
		private TextView tv_dnagqifrom;
		private TextView tv_dangqito;
		private TextView tv_num_jianli;
	}
}
