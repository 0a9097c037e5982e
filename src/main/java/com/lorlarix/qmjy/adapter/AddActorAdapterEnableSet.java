/*
 * Binds ZhaoYanYuanBean items to rows that show a Base64-decoded name and introduction, plus a
 * look control. Tapping that control starts ActorXiangqingActivity with the item's zyyid as the
 * "zyyid" extra. The constructor swaps in an empty list when the given one is null or empty, or
 * when its first item's zyyid fails TextUtil.isNotNull.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.personalcenter.ActorXiangqingActivity;
import com.lorlarix.qmjy.bean.personalcenter.ZhaoYanYuanBean;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class AddActorAdapterEnableSet extends BaseAdapter{
	
	private Context context;
	private List<ZhaoYanYuanBean> list;
	public AddActorAdapterEnableSet(Context context,List<ZhaoYanYuanBean> list){
		// Only element 0 is tested, so later items with an empty zyyid are still shown.
		if (list == null || list.isEmpty()
				|| !TextUtil.isNotNull(list.get(0).getZyyid())) {
			list = new ArrayList<ZhaoYanYuanBean>();
		}
		this.list = list; 
		this.context = context;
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
		convertView = new ViewHolder().getView(convertView);
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		final ZhaoYanYuanBean bean = list.get(position);
		// A null bean leaves the row as it was, so a recycled view keeps its earlier text and
		// listener.
		if(bean != null){
			String introduce = TextUtil.CCDecodeBase64(bean.getCont());
			String name = TextUtil.CCDecodeBase64(bean.getTitle());
			if(TextUtil.isNotNull(introduce)){
				holder.tv_introduce.setText(introduce);
			}else{
				// An empty string is set explicitly so text from a recycled row does not remain
				// when the decoded value is empty.
				holder.tv_introduce.setText("");
			}
			if(TextUtil.isNotNull(name)){
				holder.tv_name.setText(name);
			}else{
				holder.tv_name.setText("");
			}
			// A new listener is attached on each bind, so it always captures this row's bean
			// rather than the recycled view's earlier one.
			holder.btn_look.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, ActorXiangqingActivity.class);
					i.putExtra("zyyid", bean.getZyyid());
					context.startActivity(i);
				}
			});
		
			
		}
		
		return convertView;
	}
	private class ViewHolder{
		private ViewHolder holder;
		public TextView tv_name;
		public TextView tv_introduce;
		public TextView btn_look;
		
		/**
		 * Creates and tags the holder only for a fresh view; recycled views already carry the
		 * holder from their first inflation.
		 */
		public View getView(View v){
			if(v == null){
				v = View.inflate(context, R.layout.item_addjuzu_listactors_enableset, null);
				holder = new ViewHolder();
				holder.tv_introduce = (TextView)v.findViewById(R.id.item_addjuzu_listactorset_cont);
				holder.tv_name = (TextView)v.findViewById(R.id.item_addjuzu_listactorset_name);
				holder.btn_look = (TextView)v.findViewById(R.id.item_addjuzu_listactorset_look);
				v.setTag(holder);
			}
			return v;
		}
	}
}
