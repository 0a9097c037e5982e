package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.findwork.actor.FWBeanIII;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.List;

/**
 * 找工作列表：剧组图片、角色名和档期
 */
public class FindWorkAdapter1 extends BaseAdapter {

	private Context context;
	private List<FWBeanIII> list;
	private ImageLoader imageLoader;

	public FindWorkAdapter1(Context context, List<FWBeanIII> list) {
		this.context = context;
		this.list = list;
		imageLoader = ImageLoaderHelper.getImageLoader(context);
	}

	public void upDateView(List<FWBeanIII> list) {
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
			convertView = View.inflate(context, R.layout.item_findwork, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img_findwork);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_findwork_name);
			holder.tv_dangqi = (TextView) convertView.findViewById(R.id.tv_findwork_dangqi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FWBeanIII item = list.get(position);
		imageLoader.displayImage(TextUtil.CCDecodeBase64(item.getTouxiang()), holder.img, ImageLoaderHelper.getOptions());
		holder.tv_name.setText(TextUtil.CCDecodeBase64(item.getXingming()));
		holder.tv_dangqi.setText("档期 " + item.getDangqistar() + "-" + item.getDangqiend());
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView tv_name;
		TextView tv_dangqi;
	}
}
