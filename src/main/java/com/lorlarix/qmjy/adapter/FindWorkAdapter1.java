/*
 * Binds FWBeanIII rows to item_findwork: the picture goes through the shared ImageLoader, and the
 * name and the 档期 range go into two text views. upDateView replaces the list by reference and
 * redraws every row.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.findwork.actor.FWBeanIII;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ViewHolder;

import java.util.List;

/**
 * 找工作列表：剧组图片、角色名和档期
 */
public class FindWorkAdapter1 extends ComAdapter<FWBeanIII> {

	private ImageLoader imageLoader;

	public FindWorkAdapter1(Context context, List<FWBeanIII> list) {
		super(context, R.layout.item_findwork, list);
		imageLoader = ImageLoaderHelper.getImageLoader(context);
	}

	public void upDateView(List<FWBeanIII> list) {
		mDatas = list;
		notifyDataSetChanged();
	}

	@Override
	public void customSet(ViewHolder holder, FWBeanIII item, int position) {
		ImageView img = holder.getView(R.id.img_findwork);
		TextView name = holder.getView(R.id.tv_findwork_name);
		TextView dangqi = holder.getView(R.id.tv_findwork_dangqi);
		// Picture and name both pass through CCDecodeBase64 before use.
		imageLoader.displayImage(TextUtil.CCDecodeBase64(item.getTouxiang()), img, ImageLoaderHelper.getOptions());
		name.setText(TextUtil.CCDecodeBase64(item.getXingming()));
		// The two fields are joined as they are, without CCDecodeBase64. A start of "3" and an end
		// of "5" give "档期 3-5", and a null field prints as "null".
		dangqi.setText("档期 " + item.getDangqistar() + "-" + item.getDangqiend());
	}
}
