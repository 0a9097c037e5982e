/*
 * Shows DaShangBean records in item_dashang rows, with avatar, name, getChange_amount with a unit
 * suffix, and getInsert_time unchanged. The constructor takes the loader singleton and passes it
 * with the context to the ImageLoaderHelper in com.dalmelix.util, so it is set up before getView
 * loads any avatar through it. updateData replaces the list and redraws, and getCount maps a null
 * list to zero rows.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.personalcenter.DaShangBean;
import com.lorlarix.qmjy.widget.CircleImageView;

import java.util.List;

public class DaShangToOtherAdapterOne extends BaseAdapter {
	/**
	 * Shared by every getView call; it is assigned only in the constructor.
	 */
	ImageLoader imageLoader;
	private Context mContext;
	private List<DaShangBean> mBeans;
	private LayoutInflater mInflater;

	public DaShangToOtherAdapterOne(Context context, List<DaShangBean> mListDatas) {
		this.mContext = context;
		this.mBeans = mListDatas;
		mInflater = LayoutInflater.from(mContext);
		// The size is read here, so the constructor needs a non-null list even though getCount
		// accepts null later.
		Log.d("success", "DaShangToMeAdapter1"+mListDatas.size());
		imageLoader = ImageLoader.getInstance();
		// This runs after getInstance so the helper works on the same loader that getView uses.
		ImageLoaderHelper.getImageLoader(mContext, imageLoader);
	}

	public void updateData(List<DaShangBean> mListDatas) {
		this.mBeans = mListDatas;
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
		if (convertView == null) {
			holder = new viewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dashang, null);
			holder.img_head = (CircleImageView) convertView.findViewById(R.id.img_dashang_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_dashang_name);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_dashang_num_money);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_dashang_time);
			// Only logged for newly inflated rows.
			Log.d("success", "position="+position);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// Logged on every bind, including recycled rows.
		Log.d("success", "DaShangToMeAdapter1"+mBeans.get(position));
		DaShangBean bean = mBeans.get(position);
		imageLoader.displayImage(bean.getTouxiang_lj(),holder.img_head);
		holder.tv_name.setText(bean.getXingming());
		holder.tv_money.setText(bean.getChange_amount()+"影宝币");
		
		// The raw stored time is shown, unlike DaShangToOtherAdapter, which reformats it.
		holder.tv_time.setText(bean.getInsert_time());

		return convertView;
	}

	class viewHolder {
		CircleImageView img_head;
		TextView tv_name;
		TextView tv_money;
		TextView tv_time;
	}

}
