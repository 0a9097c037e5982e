/*
 * Renders one row per OnlineData entry, showing the avatar and name from its UserInfo. The avatar
 * URL and the name are passed through TextUtil.CCDecodeBase64 first. The avatar is loaded with
 * round-image options that use icon_header as the placeholder. updateData swaps in another list
 * and redraws.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelix.util.ImageManager2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.personalcenter.online.OnlineData;
import com.lorlarix.qmjy.bean.personalcenter.online.UserInfo;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.ArrayList;

public class UserTouJianLiAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<OnlineData> mBean;
	private ImageLoader imageLoader;
	public UserTouJianLiAdapter(Context mContext,ArrayList<OnlineData> bean) {
		this.mContext = mContext;
		this.mBean = bean;
		// One loader is fetched here and reused for every row.
		imageLoader = ImageLoaderHelper.getImageLoader(mContext);
	}
	
	public void updateData(ArrayList<OnlineData> bean){
		this.mBean = bean;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// mBean must not be null, whether it came from the constructor or from updateData, because
		// it is used here without a check.
		return mBean.size();
	}

	@Override
	public Object getItem(int position) {
		return mBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			// Child lookups run only for a freshly inflated row; recycled rows get their holder
			// back from the tag.
			view = View.inflate(mContext, R.layout.item_user_toujianli, null);
			holder.img_header = (ImageView) view.findViewById(R.id.img_user_toujianli_header);
			holder.tv_userName = (TextView) view.findViewById(R.id.tv_user_toujianli_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		UserInfo info = mBean.get(position).getInfo();
		if(info!=null){
			String imgUrl = info.getTouxiang_lj();
			// Only a non-empty stored URL is decoded and loaded; otherwise the default icon is set
			// directly, with no loader call.
			if (TextUtil.isNotNull(imgUrl)) {
				imgUrl = TextUtil.CCDecodeBase64(imgUrl);
				imageLoader.displayImage(imgUrl, holder.img_header,
						ImageLoaderHelper.getRoundImageOptions(R.drawable.icon_header),
						ImageManager2.getImageLoadingListenerRound());
				imageLoader.displayImage(imgUrl, holder.img_header,
						ImageLoaderHelper.getRoundImageOptions(R.drawable.icon_header),
						ImageManager2.getImageLoadingListenerRound());
			}else{
				holder.img_header.setImageResource(R.drawable.icon_header);
			}
			// The name is decoded with no emptiness check, unlike the avatar URL.
			holder.tv_userName.setText(TextUtil.CCDecodeBase64(info.getXingming()));
		}else{
			// With no UserInfo the row falls back to the default icon and a blank name, so a
			// recycled row does not keep the previous user.
			holder.img_header.setImageResource(R.drawable.icon_header);
			holder.tv_userName.setText("");
		}
		return view;
	}

	class ViewHolder {
		ImageView img_header;
		TextView tv_userName;
	}

}
