/*
 * Lists ZhaoYanYuanBean actor roles with a description, a name and a button labelled with the
 * number of sign-ups. The button opens LookVideoListByJueseIDActivity with that role's id and the
 * logged-in user id. The inner ViewHolder inflates new rows and also serves as the type stored in
 * the row tag.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.personalcenter.LookVideoListByJueseIDActivity;
import com.lorlarix.qmjy.bean.personalcenter.ZhaoYanYuanBean;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置剧组的时候演员列表适配器
 */
public class LookActorListAdapter extends BaseAdapter {
	private List<ZhaoYanYuanBean> list;
	private Context context;
	private String usrID;//登录者的用户id

	/**
	 * A null or empty list, or one whose first entry has no zyyid by TextUtil.isNotNull, is
	 * replaced by a new empty list, so getCount returns 0 instead of drawing a blank row.
	 */
	public LookActorListAdapter(Context context,List<ZhaoYanYuanBean> list,String usrid) {
		// 由于兼容  空对象，为空直接new一个
		this.list = (list==null || list.isEmpty() || !TextUtil.isNotNull(list.get(0).getZyyid()) ?
				new ArrayList<ZhaoYanYuanBean>() : list);
		this.context = context;
		this.usrID = usrid;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		// A temporary holder inflates the row when convertView is null and stores a second holder
		// in the tag; that tag holder is read back so the text views come from the row itself, for
		// new and recycled rows alike.
		ViewHolder viewHolder = new ViewHolder();
		convertView = viewHolder.getView(convertView);
		viewHolder = (ViewHolder) convertView.getTag();
		//开始给View中的各个控件赋值
		final ZhaoYanYuanBean bean = list.get(position);
		if(bean != null) {
			String cont = TextUtil.CCDecodeBase64(bean.getCont());
			String name = TextUtil.CCDecodeBase64(bean.getTitle());
			// Empty decoded text is written as an empty string so a recycled row does not keep the
			// previous item's text.
			if(TextUtil.isNotNull(cont)){
				viewHolder.tv_introduce.setText(cont);
			}else{
				viewHolder.tv_introduce.setText("");
			}
			if(TextUtil.isNotNull(name)){
				viewHolder.tv_name.setText(name);
			}else {
				viewHolder.tv_name.setText("");
			}
			// Example: bmrs of 3 gives the label 已报名3人.
			viewHolder.btn_look.setText("已报名" + bean.getBmrs() + "人");

			viewHolder.btn_look.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 跳转到查看的模块的列表
					Intent i = new Intent(context, LookVideoListByJueseIDActivity.class);
					// bean is final and captured per row, so each listener carries its own role
					// id; usrID comes from the constructor.
					i.putExtra("juese_id",bean.getZyyid());
					i.putExtra("usrid",usrID);
					context.startActivity(i);
				}
			});
		}

		return convertView;
	}

	private class ViewHolder {
		private ViewHolder holder;
		public TextView tv_introduce, tv_name, btn_look;

		public View getView(View v) {
			if (v == null) {
				v = View.inflate(context, R.layout.item_addjuzu_listactors_enableset, null);
				holder = new ViewHolder();
				holder.tv_introduce = (TextView) v.findViewById(R.id.item_addjuzu_listactorset_cont);
				holder.tv_name = (TextView) v.findViewById(R.id.item_addjuzu_listactorset_name);
				holder.btn_look = (TextView) v.findViewById(R.id.item_addjuzu_listactorset_look);
				v.setTag(holder);
			}
			return v;
		}
	}
}
