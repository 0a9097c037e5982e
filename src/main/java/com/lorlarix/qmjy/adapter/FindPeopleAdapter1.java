/*
 * Binds ShenfenData rows to item_findpeople. Each row's avatar goes through the shared ImageLoader
 * and its name is set, both read from the item's info and passed through CCDecodeBase64.
 * updateData swaps the backing list and redraws.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.findpeople.shenfe.ShenfenData;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ViewHolder;

import java.util.List;

/**
 * 找演员列表：头像和姓名
 */
public class FindPeopleAdapter1 extends ComAdapter<ShenfenData> {

	private ImageLoader imageLoader;

	public FindPeopleAdapter1(Context context, List<ShenfenData> list) {
		super(context, R.layout.item_findpeople, list);
		imageLoader = ImageLoaderHelper.getImageLoader(context);
	}

	public void updateData(List<ShenfenData> list) {
		// Replaces the list reference without copying, so later changes to the passed list show
		// after the next notify.
		mDatas = list;
		notifyDataSetChanged();
	}

	@Override
	public void customSet(ViewHolder holder, ShenfenData item, int position) {
		// When info is null nothing is bound, so the row keeps whatever the layout or an earlier
		// binding put there.
		if (item.getInfo() != null) {
			ImageView img = holder.getView(R.id.img_findpeople);
			TextView name = holder.getView(R.id.tv_findpeople_name);
			// icon_header is passed as the option resource for avatars, instead of the
			// icon_shop_default that getOptions() uses.
			imageLoader.displayImage(TextUtil.CCDecodeBase64(item.getInfo().getTouxiang_lj()), img, ImageLoaderHelper.getOptions(R.drawable.icon_header));
			name.setText(TextUtil.CCDecodeBase64(item.getInfo().getXingming()));
		}
	}
}
