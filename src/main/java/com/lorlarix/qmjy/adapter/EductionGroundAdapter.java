package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlarix.qmjy.bean.personalcenter.JiaoYuBean;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.List;

/** 个人详情里的教育背景：学校、学历和在校时间 */
public class EductionGroundAdapter extends BaseAdapter {
	private Context mContext;
	private List<JiaoYuBean> mList;

	public EductionGroundAdapter(Context context, List<JiaoYuBean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		row.setPadding(12, 8, 12, 8);
		JiaoYuBean bean = mList.get(position);
		row.setText(TextUtil.CCDecodeBase64(bean.getXuexiaoming()) + "  " + TextUtil.CCDecodeBase64(bean.getXueli()) + "\n"
				+ (bean.getRxsj() == null ? "" : bean.getRxsj()) + " — " + (bean.getBysj() == null ? "" : bean.getBysj()));
		return row;
	}
}
