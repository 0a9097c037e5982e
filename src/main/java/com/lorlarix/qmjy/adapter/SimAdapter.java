package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.findpeople.simlar.SimData;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 相似演员列表：头像和姓名
 */
public class SimAdapter extends ComAdapter<SimData> {

	private ImageLoader imageLoader;

	public SimAdapter(Context context, ArrayList<SimData> list) {
		super(context, R.layout.item_simlar, list);
		imageLoader = ImageLoaderHelper.getImageLoader(context);
	}

	public void upDateView(ArrayList<SimData> list) {
		mDatas = list;
		notifyDataSetChanged();
	}

	@Override
	public void customSet(ViewHolder holder, SimData item, int position) {
		if (item.getUserinfo() != null) {
			ImageView img = holder.getView(R.id.img_simlar);
			TextView name = holder.getView(R.id.tv_simlar_name);
			imageLoader.displayImage(TextUtil.CCDecodeBase64(item.getUserinfo().getTouxiang_lj()), img, ImageLoaderHelper.getOptions(R.drawable.icon_header));
			name.setText(TextUtil.CCDecodeBase64(item.getUserinfo().getXingming()));
		}
	}
}
