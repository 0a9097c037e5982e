/*
 * Lists FWADIP demand entries, showing a work-type label, title, date range and count for each
 * row. The label comes from a key-to-name map loaded by JsonUtil.getWorkType when the adapter is
 * built. That map is matched against each bean's gongzhong value inside getView. updateData swaps
 * the held list reference and triggers a redraw, and a null list shows no rows.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.findwork.pdet.FWADIP;
import com.lorlarix.qmjy.util.JsonUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToolsUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 我的专业的需求列表
 *
 * 待租演员列表 Adapter
 */
public class XuQiuMajorAdapter extends BaseAdapter {

	private Context mContext;
	private List<FWADIP> mBean;
	private Map<String, String> workType;

	public XuQiuMajorAdapter(Context mContext,List<FWADIP> mListDatas) {
		this.mContext = mContext;
		this.mBean=mListDatas;
		// Loaded once at construction and reused for every row the adapter draws.
		workType = JsonUtil.getWorkType(mContext);
		
	}
	public void updateData(List<FWADIP> mListDatas) {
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
			convertView = View.inflate(mContext, R.layout.item_list_major, null);
			viewHolder.tv_zhiye = (TextView) convertView.findViewById(R.id.tv_major_zhiye);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_major_xuqiu_title);
			viewHolder.tv_dqfrom = (TextView) convertView.findViewById(R.id.tv_major_dqfrom);
			viewHolder.tv_dqto = (TextView) convertView.findViewById(R.id.tv_major_dqto);
			viewHolder.tv_num_jiznli = (TextView) convertView.findViewById(R.id.tv_num_major_jianli);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FWADIP b = mBean.get(position);
		// The label defaults to an empty string, so a gongzhong value not in the map blanks the
		// view. Without this default, a recycled row would keep the previous row's text.
		String zhiye = "";
		Set<String> keys = workType.keySet();
		// Scans the keys and stops at the first one equal to gongzhong. For a non-null gongzhong
		// this matches a direct lookup by key.
		for (String key : keys) {
			if(key.equals(b.getGongzhong())){
				zhiye = workType.get(key);
				break;
			}
		}
		viewHolder.tv_zhiye.setText(zhiye);
		viewHolder.tv_title.setText(TextUtil.CCDecodeBase64(b.getTitle()));
		String format1="yyyy-MM-dd";
		String format4="yyyy年MM月dd日";
		viewHolder.tv_dqfrom.setText(ToolsUtil.str2stemp3(b.getDq_from(),format1,format4)+" — ");
		viewHolder.tv_dqto.setText(ToolsUtil.str2stemp3(b.getDq_to(),format1,format4));
		// The count rule matches the actor list: the toudi size is shown only if the first entry
		// has a tdid. Two entries with a tdid on the first show "2", and a null or empty list
		// shows "0".
		if (b.getToudi()!=null&&b.getToudi().size()>0&&b.getToudi().get(0)!=null&&TextUtil.isNotNull(b.getToudi().get(0).getTdid())) {
			viewHolder.tv_num_jiznli.setText(b.getToudi().size()+"");
		}else {
			viewHolder.tv_num_jiznli.setText("0");
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv_zhiye;
		private TextView tv_title;
		private TextView tv_dqfrom;
		private TextView tv_dqto;
		private TextView tv_num_jiznli;
	}
}
