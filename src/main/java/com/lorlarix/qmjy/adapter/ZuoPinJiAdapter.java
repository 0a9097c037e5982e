/*
 * Shows ShiPinBean video entries with a cover image, title and review label. The three-argument
 * constructor always inserts an empty placeholder bean at index 0 of the caller's list. When who
 * is true, getView draws that row as an add-video button. Clicking the button opens
 * RecorderActivity, unless the list already holds 8 or more entries.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.os.Bundle;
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
import com.lorlarix.qmjy.bean.personalcenter.ShiPinBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ZuoPinJiAdapter extends BaseAdapter implements View.OnClickListener{
	
	private List<ShiPinBean> mList = new ArrayList<ShiPinBean>();
	private Context context;
	private ImageLoader imageLoader;
	/**
	 * Set only by the three-argument constructor and false otherwise. When true, row 0 is the add
	 * button and the later rows update the review label.
	 */
	private boolean who; 
	
	public ZuoPinJiAdapter(Context context,List<ShiPinBean> mList) {
		super();
		this.context=context;
		this.mList = mList;
		imageLoader = ImageLoaderHelper.getImageLoader(this.context);
	}
	
	
	public ZuoPinJiAdapter(Context context,List<ShiPinBean> mList,boolean who) {
		super();
		this.context=context;
		this.who=who;
		this.mList = mList;
		ShiPinBean bb=new ShiPinBean();
		// Inserts into the caller's own list, so the caller sees one more element. refreshData
		// adds no placeholder, so with who true, whatever sits at index 0 of the new list is drawn
		// as the add button.
		mList.add(0,bb);
		imageLoader = ImageLoaderHelper.getImageLoader(this.context);
	}
	public void refreshData(List<ShiPinBean> list){
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if(mList!=null&&!mList.isEmpty()){
			return mList.size();
		}else{
			return 0;
		}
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_my_show_item, null);
			viewHolder.iv_title = (ImageView) convertView.findViewById(R.id.img_my_show_title);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_my_show_title);
			viewHolder.tv_shenhe = (TextView) convertView.findViewById(R.id.tv_shenheing);
			viewHolder.img_add_video = (ImageView) convertView.findViewById(R.id.img_add_video2);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout_competition2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ShiPinBean ZuoPinJiDataBean = mList.get(position);
		String fenmian = ZuoPinJiDataBean.getFengmian_lj();
		String title = ZuoPinJiDataBean.getBiaoti();
		String shenhe_jg = ZuoPinJiDataBean.getShenhe_jg();
		
		// Each branch sets the visibility of both img_add_video and layout, because a recycled row
		// may come from the other kind of position.
		if(who){
			if(position==0){
				viewHolder.layout.setVisibility(View.GONE);
				viewHolder.img_add_video.setVisibility(View.VISIBLE);
				viewHolder.img_add_video.setOnClickListener(this);
			}else {
				viewHolder.img_add_video.setVisibility(View.GONE);
				viewHolder.layout.setVisibility(View.VISIBLE);
				if (TextUtil.isNotNull(title)) {
					viewHolder.tv_title.setText(TextUtil.CCDecodeBase64(title));
				} else {
					viewHolder.tv_title.setText("未设置");
				}
				if (TextUtil.isNotNull(fenmian)) {
					imageLoader.displayImage(TextUtil.CCDecodeBase64(fenmian),
							viewHolder.iv_title,
							ImageLoaderHelper.getOptions());
				} else {
					viewHolder.iv_title.setImageResource(R.drawable.icon_shop_default);
				}
//				"shenhe_jg": "未审核时1  申请视频审核成功2"
				if(TextUtil.isNotNull(shenhe_jg)){
					if(shenhe_jg.equals("1")){
						viewHolder.tv_shenhe.setVisibility(View.VISIBLE);
					}else if(shenhe_jg.equals("2")){
						viewHolder.tv_shenhe.setVisibility(View.GONE);
					}
				}
			}
		}else{
			viewHolder.img_add_video.setVisibility(View.GONE);
			viewHolder.layout.setVisibility(View.VISIBLE);
			if (TextUtil.isNotNull(title)) {
				viewHolder.tv_title.setText(TextUtil.CCDecodeBase64(title));
			} else {
				viewHolder.tv_title.setText("未设置");
			}
			if (TextUtil.isNotNull(fenmian)) {
				imageLoader.displayImage(TextUtil.CCDecodeBase64(fenmian),
						viewHolder.iv_title,
						ImageLoaderHelper.getOptions());
			} else {
				viewHolder.iv_title.setImageResource(R.drawable.icon_shop_default);
			}
		}
		
		return convertView;
	}
	class ViewHolder {
		ImageView iv_title;
		TextView tv_title,tv_shenhe;
		ImageView img_add_video;
		LinearLayout layout;
	}
	
	/**
	 * Public, static and mutable. It is sent as the "number" extra to RecorderActivity on each add
	 * click, starting at 10.
	 */
	public static int number=10;
	@Override
	public void onClick(View v) {
		// The size includes the placeholder when one was inserted. For example, seven videos plus
		// the placeholder make 8, which shows the limit message instead of opening the recorder.
		if(mList!=null&&mList.size()>=8){
			ToastUtils.showMessage("上传视频数量不得大于8个，请编辑原来视频集进行上传");
		}else{
			Bundle bb=new Bundle();
			bb.putInt("number", number);
			ActivityUtil.openActivity(context, RecorderActivity.class, bb);
		}
	}

	
}
