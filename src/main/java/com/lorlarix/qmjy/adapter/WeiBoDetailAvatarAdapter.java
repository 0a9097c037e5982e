/*
 * Fills a grid with the avatars of LikeModel entries, sizing each avatar to a fifteenth of the
 * given screen width and loading it with round-image options. The name is written into each row
 * but kept hidden. Tapping an avatar opens PersonDetailActivity with that user's id. Views are
 * looked up once per inflated row and reused through a ViewHolder.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelix.model.LikeModel;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.findpeople.PersonDetailActivity;

import java.util.List;

public class WeiBoDetailAvatarAdapter extends BaseAdapter{
	private static final String TAG = "WeiBoDetailAvatarAdapter";
	private Context context;
	private ImageLoader mImageLoader;
	
	private List<LikeModel> likeList;
	
	/**
	 * 屏幕宽度
	 */
	private int sWidth;
	/**
	 * 每个图片的宽高
	 */
	private int itenWidth;
	
	public WeiBoDetailAvatarAdapter(Context context, List<LikeModel> likeList, int sWidth) {
		super();
		this.context = context;
		this.likeList = likeList;
		this.sWidth = sWidth;
		// Integer division: a screen width of 1080 gives square avatars of 72 pixels, and any
		// width under 15 gives 0.
		itenWidth=sWidth/15;
		Log.i(TAG, "每個图片的宽高："+itenWidth);
		initImageLoader();
	}
	private void initImageLoader() {
		// The field is still null here; the helper's return value becomes the loader for every
		// row.
		mImageLoader = ImageLoaderHelper.getImageLoader(context, mImageLoader);
	}
	@Override
	public int getCount() {
		return likeList == null ? 0 : likeList.size();
	}
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.dalmelix_weibo_detail_zan_avatar_item, null);
			holder.imgAvatar=(ImageView)convertView.findViewById(R.id.main_grid_icon);
			holder.tvName=(TextView)convertView.findViewById(R.id.main_grid_name);
			
			// The size is set only when a row is inflated, which is enough because every row uses
			// the same itenWidth.
			ViewGroup.LayoutParams layoutparams=holder.imgAvatar.getLayoutParams();
			layoutparams.width=itenWidth;
			layoutparams.height=itenWidth;
			holder.imgAvatar.setLayoutParams(layoutparams);
			
			convertView.setTag(holder);			
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		LikeModel likeModel=likeList.get(position);
		// The avatar path goes through addHttpUrl from the app's own ImageLoaderHelper, while the
		// round options come from the dalmelix class of the same name.
		mImageLoader.displayImage(
				com.lorlarix.qmjy.util.ImageLoaderHelper.addHttpUrl(likeModel.getAvatar()),
				holder.imgAvatar,
				ImageLoaderHelper
						.getRoundImageOptions(R.drawable.icon_friends_head));
		holder.tvName.setText(likeModel.getU_name());
		holder.tvName.setVisibility(View.GONE);
		holder.imgAvatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent_avatar=new Intent(context, PersonDetailActivity.class);
				// The list is read when the click happens, and the id is passed under the key
				// position. No new-task flag is added, so context must be an Activity for
				// startActivity to work.
				intent_avatar.putExtra("position", likeList.get(position).getU_id());
				context.startActivity(intent_avatar);
			}
		});
		return convertView;
	}
	class ViewHolder{
		private ImageView imgAvatar;
		private TextView tvName;
	}
}
