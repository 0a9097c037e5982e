package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.findpeople.shenfe.ShenfenData;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.List;

/**
 * 找演员列表：头像和姓名
 */
public class FindPeopleAdapter1 extends BaseAdapter {

	private Context context;
	private List<ShenfenData> list;
	private ImageLoader imageLoader;

	public FindPeopleAdapter1(Context context, List<ShenfenData> list) {
		this.context = context;
		this.list = list;
		imageLoader = ImageLoaderHelper.getImageLoader(context);
	}

	public void updateData(List<ShenfenData> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_findpeople, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img_findpeople);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_findpeople_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShenfenData item = list.get(position);
		if (item.getInfo() != null) {
			imageLoader.displayImage(TextUtil.CCDecodeBase64(item.getInfo().getTouxiang_lj()), holder.img, ImageLoaderHelper.getOptions(R.drawable.icon_header));
			holder.tv_name.setText(TextUtil.CCDecodeBase64(item.getInfo().getXingming()));
		}
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView tv_name;
	}
}
