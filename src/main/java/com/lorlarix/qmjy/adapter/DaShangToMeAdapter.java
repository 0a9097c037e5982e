/*
 * Shows DaShangBean records in rows of item_dashang, with the avatar from getTouxiang_lj, the
 * name, getChange_amount followed by a fixed unit suffix, and getInsert_time reformatted. The list
 * is held by reference and replaced through updateData, which triggers a redraw, and getCount
 * treats a null list as empty.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.personalcenter.DaShangBean;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.ToolsUtil;
import com.lorlarix.qmjy.widget.CircleImageView;

import java.util.List;

public class DaShangToMeAdapter extends BaseAdapter{

	private Context mContext;
	private List<DaShangBean> mBeans;
	
	public DaShangToMeAdapter(Context context,List<DaShangBean> mListDatas) {
		this.mContext = context;
		this.mBeans = mListDatas;
	}
	
	public void updateData(List<DaShangBean> mListDatas){
		this.mBeans  = mListDatas;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mBeans == null ? 0 : mBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		// A new row is inflated only when there is nothing to recycle; the holder stored in its
		// tag is reused after that.
		if(convertView == null ){
			holder = new viewHolder();
			convertView = View.inflate(mContext, R.layout.item_dashang, null );
			holder.img_head = (CircleImageView) convertView.findViewById(R.id.img_dashang_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_dashang_name);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_dashang_num_money);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_dashang_time);
			convertView.setTag(holder);
		}else{
			holder = (viewHolder) convertView.getTag();
		}
		
		DaShangBean bean = mBeans.get(position);
		// The loader comes from the app's ImageLoaderHelper on each bind, with the context passed
		// in every time.
		ImageLoaderHelper.getImageLoader(mContext).displayImage(bean.getTouxiang_lj(),holder.img_head);
		holder.tv_name.setText(bean.getXingming());
		holder.tv_money.setText(bean.getChange_amount()+"朵花");
		
		// The stored time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and written back with
		// year, month and day characters between the date fields.
		holder.tv_time.setText(ToolsUtil.str2stemp3(bean.getInsert_time(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH:mm:ss"));
		
		return convertView;
	}
	
	class viewHolder{
		CircleImageView img_head;
		TextView tv_name;
		TextView tv_money;
		TextView tv_time;
	}

}
