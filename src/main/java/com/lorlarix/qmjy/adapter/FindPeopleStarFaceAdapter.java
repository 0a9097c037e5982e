package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.findpeople.star.StarBean;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.List;

/**
 * 明星脸列表：明星照片和名字
 */
public class FindPeopleStarFaceAdapter extends BaseAdapter {

	private Context context;
	private List<StarBean> list;
	private ImageLoader imageLoader;

	public FindPeopleStarFaceAdapter(Context context, List<StarBean> list) {
		this.context = context;
		this.list = list;
		imageLoader = ImageLoaderHelper.getImageLoader(context);
	}

	public void upDateView(List<StarBean> list) {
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
			convertView = View.inflate(context, R.layout.item_star_face, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img_star);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_star_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StarBean item = list.get(position);
		String pic = item.getPic1_thumb() != null ? item.getPic1_thumb() : item.getPic1_lj();
		imageLoader.displayImage(TextUtil.CCDecodeBase64(pic), holder.img, ImageLoaderHelper.getOptions());
		holder.tv_name.setText(TextUtil.CCDecodeBase64(item.getMingxing()));
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView tv_name;
	}
}
