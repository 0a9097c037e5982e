/*
 * Shows one row per CommentModel: a round avatar, the commenter's name, the comment time and the
 * comment text, all taken from the model as they are, with no decoding. Child views are looked up
 * once per inflated row and kept in a ViewHolder. The list is fixed at construction, and no method
 * here replaces it.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelix.model.CommentModel;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;

import java.util.List;

public class WeiBoDetailCommentAdapter extends BaseAdapter{
	private Context context;
	private List<CommentModel> commentList;
	private ImageLoader mImageLoader;
	public WeiBoDetailCommentAdapter(Context context,
			List<CommentModel> commentList) {
		super();
		this.context = context;
		this.commentList = commentList;
		initImageLoader();
	}
	private void initImageLoader() {
		// The field is still null when passed; the helper's return value becomes the single loader
		// that every row shares.
		mImageLoader = ImageLoaderHelper.getImageLoader(context, mImageLoader);
	}
	@Override
	public int getCount() {
		// A null list shows as an empty list, not an error.
		return commentList == null ? 0 : commentList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.dalmelix_weibo_details_comment_item, null);
			holder.imgCommentAvatar=(ImageView)convertView.findViewById(R.id.img_weibo_details_comment_avatar);
			holder.tvCommentName=(TextView)convertView.findViewById(R.id.tv_weibo_details_comment_name);
			holder.tvCommentTime=(TextView)convertView.findViewById(R.id.tv_weibo_details_comment_time);
			holder.tvCommentContext=(TextView)convertView.findViewById(R.id.tv_weibo_details_comment_context);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		// The path is completed by the app's addHttpUrl, while the round options with the
		// icon_friends_head placeholder come from the dalmelix ImageLoaderHelper.
		mImageLoader.displayImage(
				com.lorlarix.qmjy.util.ImageLoaderHelper.addHttpUrl(commentList.get(position).getAvatar()),
				holder.imgCommentAvatar,
				ImageLoaderHelper.getRoundImageOptions(R.drawable.icon_friends_head));
		// Name, time and text are all set on every bind, so a recycled row never keeps another
		// comment's text.
		holder.tvCommentName.setText(commentList.get(position).getU_name());
		holder.tvCommentTime.setText(commentList.get(position).getWd_time());
		holder.tvCommentContext.setText(commentList.get(position).getContent());
		return convertView;
	}
	class ViewHolder{
		private ImageView imgCommentAvatar;
		private TextView tvCommentName;
		private TextView tvCommentTime;
		private TextView tvCommentContext;
	}
}
