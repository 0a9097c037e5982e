/*
 * Binds StarBean rows to item_star_face. Each star's picture goes through the shared ImageLoader
 * and the name is set, both after CCDecodeBase64. upDateView replaces the list and redraws.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.findpeople.star.StarBean;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ViewHolder;

import java.util.List;

/**
 * 明星脸列表：明星照片和名字
 */
public class FindPeopleStarFaceAdapter extends ComAdapter<StarBean> {

	private ImageLoader imageLoader;

	public FindPeopleStarFaceAdapter(Context context, List<StarBean> list) {
		super(context, R.layout.item_star_face, list);
		imageLoader = ImageLoaderHelper.getImageLoader(context);
	}

	public void upDateView(List<StarBean> list) {
		// Keeps the caller's list by reference rather than a copy.
		mDatas = list;
		notifyDataSetChanged();
	}

	@Override
	public void customSet(ViewHolder holder, StarBean item, int position) {
		// Prefers the thumbnail: a non-null pic1_thumb wins even when it is empty, and only a null
		// one falls back to pic1_lj.
		String pic = item.getPic1_thumb() != null ? item.getPic1_thumb() : item.getPic1_lj();
		ImageView img = holder.getView(R.id.img_star);
		TextView name = holder.getView(R.id.tv_star_name);
		// getOptions() with no arguments uses icon_shop_default as its resource.
		imageLoader.displayImage(TextUtil.CCDecodeBase64(pic), img, ImageLoaderHelper.getOptions());
		name.setText(TextUtil.CCDecodeBase64(item.getMingxing()));
	}
}
