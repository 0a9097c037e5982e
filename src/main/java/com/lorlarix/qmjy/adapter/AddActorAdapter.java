/*
 * Binds a list of ZhaoYanYuanBean items to rows that show a decoded name and introduction, each
 * with a look button. An optional state flag hides and disables the button on every row. Only
 * beans of type "1" get a button that opens the competition details screen with the item's zyyid.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity._17show.CompetitionDetailsActivity;
import com.lorlarix.qmjy.activity.personalcenter.JuZuXiangQing_JianZuActivity;
import com.lorlarix.qmjy.bean.personalcenter.ZhaoYanYuanBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class AddActorAdapter extends BaseAdapter{

	private Context context;
	private List<ZhaoYanYuanBean> list;
	private boolean state;
	/**
	 * If the list is null or empty, or the first item's title fails TextUtil.isNotNull, an empty
	 * list is used instead and no rows appear. Only element 0 is checked: three beans whose first
	 * title is empty give getCount 0.
	 */
	public AddActorAdapter(Context context,List<ZhaoYanYuanBean> list){
		if (list == null || list.isEmpty()
				|| !TextUtil.isNotNull(list.get(0).getTitle())) {
			list = new ArrayList<ZhaoYanYuanBean>();
		}
		this.list = list;
		this.context = context;
	}
	/**
	 * Same list check as the two-argument constructor; state set to true hides the look button on
	 * every row whatever the bean's type.
	 */
	public AddActorAdapter(Context context, List<ZhaoYanYuanBean> list,boolean state) {
		if (list == null || list.isEmpty()
				|| !TextUtil.isNotNull(list.get(0).getTitle())) {
			list = new ArrayList<ZhaoYanYuanBean>();
		}
		this.list = list;
		this.context = context;
		this.state = state;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The ViewHolder built here only inflates rows; the holder read from the tag is a second
		// instance made on first inflation, and a recycled view keeps that tag.
		convertView = new ViewHolder().getView(convertView);
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		final ZhaoYanYuanBean bean = list.get(position);
		holder.tv_introduce.setText(TextUtil.CCDecodeBase64(bean.getCont()));
		holder.tv_name.setText(TextUtil.CCDecodeBase64(bean.getTitle()));
		// A recycled row is re-shown and re-enabled here before the rules below hide it again.
		holder.btn_look.setVisibility(View.VISIBLE);
		holder.btn_look.setEnabled(true);
		if(state){
			holder.btn_look.setVisibility(View.INVISIBLE);
			holder.btn_look.setEnabled(false);
		}
		// Rows of any other type are disabled and invisible, so a listener left over from a
		// recycled type "1" row cannot be reached.
		if(bean.getType().equals("1")){
			holder.btn_look.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle=new Bundle();
					bundle.putString("zyy_id", bean.getZyyid());
					ActivityUtil.openActivity(context, CompetitionDetailsActivity.class, bundle);
					JuZuXiangQing_JianZuActivity.is_show=false;
				}
			});
		}else{
			holder.btn_look.setEnabled(false);
			holder.btn_look.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	class ViewHolder{
		private ViewHolder holder;
		public TextView tv_name;
		public TextView tv_introduce;
		public Button btn_look;
		
		/**
		 * Inflates and tags a row only when no view is passed in; a recycled view is returned
		 * unchanged with its existing tag.
		 */
		public View getView(View v){
			if(v == null){
				v = View.inflate(context, R.layout.item_addjuzu_listactors, null);
				holder = new ViewHolder();
				holder.tv_introduce = (TextView)v.findViewById(R.id.item_addjuzu_listactor_introduce);
				holder.tv_name = (TextView)v.findViewById(R.id.item_addjuzu_listactor_name);
				holder.btn_look = (Button)v.findViewById(R.id.item_addjuzu_listactor_look);
				v.setTag(holder);
			}
			return v;
		}
	}
}
