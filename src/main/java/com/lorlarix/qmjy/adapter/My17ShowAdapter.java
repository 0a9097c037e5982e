/*
 * Shows RecommendBean items as rows with a cover image and a title, and can put an add-video row
 * at position 0 that opens RecorderActivity. The number field picks the mode: with 10, the second
 * constructor inserts a blank item first and getView treats position 0 as the add row and shows
 * cover and title as given. With any other value every row is a content row, and the cover link
 * and title are decoded with TextUtil.CCDecodeBase64. A missing cover is replaced by a cleared,
 * grey image.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity._17show.RecorderActivity;
import com.lorlarix.qmjy.bean._17show.RecommendBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.ArrayList;

/**
 * 类描述:17秀适配器
 */
public class My17ShowAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private ArrayList<RecommendBean> mList = new ArrayList<RecommendBean>();
	private RecommendBean recommendBean;
	private ImageLoader imageLoader;
	private int number;

	public My17ShowAdapter(Context context, ArrayList<RecommendBean> mList) {
		super();
		this.context = context;
		this.mList = mList;
		imageLoader = ImageLoaderHelper.getImageLoader(context);
		// The list must not be empty, since index 0 is read. The blank item inserted here leaves
		// number at 0, so getView draws it as an ordinary content row with the grey placeholder
		// and the title 没有标题.
		if (!TextUtils.isEmpty(mList.get(0).getShipin_lj())) {
			this.mList.add(0,new RecommendBean());
		}
	}

	public My17ShowAdapter(Context context, ArrayList<RecommendBean> mList, int number) {
		super();
		this.context = context;
		this.mList = mList;
		this.number=number;
		imageLoader = ImageLoaderHelper.getImageLoader(context);
		// Only number 10 inserts the add row; any other value keeps the list as passed.
		if (number==10) {
			this.mList.add(0,new RecommendBean());
		}
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_my_show_item, null);
			holder.iv_title = (ImageView) convertView.findViewById(R.id.img_my_show_title);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_my_show_title);
			holder.img_add_video = (ImageView) convertView.findViewById(R.id.img_add_video2);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_competition2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Mode 10 uses the bean's strings as they are, while the else branch decodes them first.
		if (number==10) {
			switch (position) {
				case 0:
					holder.layout.setVisibility(View.GONE);
					holder.img_add_video.setVisibility(View.VISIBLE);
					holder.img_add_video.setOnClickListener(this);
					break;
				default:
					holder.layout.setVisibility(View.VISIBLE);
					holder.img_add_video.setVisibility(View.GONE);
					// recommendBean is a field reused by every bind and only holds the last bound
					// item.
					recommendBean = mList.get(position);
					String fengmian_lj = recommendBean.getFengmian_lj();
					if (TextUtil.isNotNull(fengmian_lj)) {
						imageLoader.displayImage(fengmian_lj,holder.iv_title,ImageLoaderHelper.getOptions());
					}else {
						// Cancelling the pending load keeps an earlier image request for this
						// recycled view from landing after the placeholder is set.
						imageLoader.cancelDisplayTask(holder.iv_title);
						holder.iv_title.setImageDrawable(null);
						holder.iv_title.setBackgroundColor(Color.parseColor("#E8E8E8"));
					}
					String biaoti = recommendBean.getBiaoti();
					if (TextUtil.isNotNull(biaoti)) {
						holder.tv_title.setText(biaoti);
					}else {
						holder.tv_title.setText("没有标题");
					}
					break;
			}

		}else {
		recommendBean = mList.get(position);
		String fengmian_lj = recommendBean.getFengmian_lj();
		if (TextUtil.isNotNull(fengmian_lj)) {
			fengmian_lj = TextUtil.CCDecodeBase64(fengmian_lj);
			imageLoader.displayImage(fengmian_lj,holder.iv_title,ImageLoaderHelper.getOptions());
		}else {
			imageLoader.cancelDisplayTask(holder.iv_title);
			holder.iv_title.setImageDrawable(null);
			holder.iv_title.setBackgroundColor(Color.parseColor("#E8E8E8"));
		}
		String biaoti = recommendBean.getBiaoti();
		if (TextUtil.isNotNull(biaoti)) {
			holder.tv_title.setText(TextUtil.CCDecodeBase64(biaoti));
		}else {
			holder.tv_title.setText("没有标题");
		}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv_title,img_add_video;
		TextView tv_title;
		LinearLayout layout;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// The add-video button is the only view given this listener, and number is forwarded so
		// RecorderActivity receives the mode this adapter was built with.
		bundle.putInt("number",number);
		ActivityUtil.openActivity(context, RecorderActivity.class,bundle);
	}
}
