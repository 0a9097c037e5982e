/*
 * Lists Mark comments for a video, each row showing the time, the decoded content, the decoded
 * user name and the avatar. A list is kept only when it is non-empty and its first item has
 * non-empty content; otherwise mList2 stays null or is emptied, and the count is zero. update
 * applies the same test to a new list and notifies observers in both branches. pauseVideoPlay
 * stops the VideoView held in mWebView when one is set.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean.Mark;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.CircleImageView;

import java.util.List;

/**
 * 视频评论的Adapter
 */
public class VideoDetailAdapter extends BaseAdapter{
    private List<Mark> mList2 = null;
    private Context mContext;
    private LayoutInflater mFlater;
    private VideoView mWebView;

	public VideoDetailAdapter(Context context, List<Mark> list) {
		mContext = context;
		mFlater = LayoutInflater.from(context);
		// Only the first item's content is tested; later items with empty content are still kept
		// and shown as blank rows.
		if(list!=null&&!list.isEmpty()&&!TextUtils.isEmpty(list.get(0).getCont())){
			mList2 = list;
		}
	}
	public void update(List<Mark> list){
		if(list!=null&&!list.isEmpty()&&!TextUtils.isEmpty(list.get(0).getCont())){
			// The old list is cleared only when a different object arrives, because clearing the
			// same object would wipe the data just passed in. The clear empties the caller's
			// earlier list itself, since mList2 is that same list, not a copy.
			if(mList2!=null&&mList2!=list){
				mList2.clear();
			}
			mList2 = list;
			notifyDataSetChanged();
		}else{
			// A rejected list empties the current one in place, or leaves mList2 null, so getCount
			// drops to 0 either way.
			if(mList2!=null){
				mList2.clear();
			}
			notifyDataSetChanged();
		}
	}
    @Override
    public int getCount() {
        // Stays null until a list passes the first-item content test.
        return mList2 == null ? 0 : mList2.size();
    }

    @Override
    public Object getItem(int position) {
        return mList2.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup arg2) {
    	BodyHolder bHoder = null;
        if (cv == null) {
        	bHoder = new BodyHolder();
            cv = mFlater.inflate(R.layout.item_user_comments, null);
            bHoder.tv_mark_content = (TextView) cv.findViewById(R.id.tv_mark_content);
            bHoder.tv_mark_time = (TextView) cv.findViewById(R.id.tv_mark_time);
            bHoder.tv_mark_name = (TextView) cv.findViewById(R.id.tv_mark_username);
            bHoder.img_user_avatar = (CircleImageView) cv.findViewById(R.id.img_user_avatar);
            cv.setTag(bHoder);
        } else {
        	bHoder = (BodyHolder) cv.getTag();
        }
        Mark item = mList2.get(position);
        String mark_time = item.getLastupdate();
        // Time, content, name and avatar are each cleared when empty, so a recycled row does not
        // keep an earlier comment's values for missing fields.
        if(TextUtil.isNotNull(mark_time)){
        	bHoder.tv_mark_time.setText(mark_time);
        }else{
        	bHoder.tv_mark_time.setText("");
        }
        String neirong = item.getCont();
        if(TextUtil.isNotNull(neirong)){
        	bHoder.tv_mark_content.setText(TextUtil.CCDecodeBase64(neirong));
        }else{
        	bHoder.tv_mark_content.setText("");
        }
        UserBean beanUser = item.getInfo();
        if(beanUser!=null){
        	String xingming = beanUser.getXingming();
        	if(TextUtil.isNotNull(xingming)){
        		bHoder.tv_mark_name.setText(TextUtil.CCDecodeBase64(xingming));
        	}else{
        		bHoder.tv_mark_name.setText("");
        	}
        	String touxiang_lj = beanUser.getTouxiang_lj();
        	if(TextUtil.isNotNull(touxiang_lj)){
        		ImageLoaderHelper.getImageLoader(mContext).
        		displayImage(TextUtil.CCDecodeBase64(touxiang_lj), 
        				bHoder.img_user_avatar);
        	}else{
        		// A null URI makes the image loader replace the image in place of loading one, so
        		// a recycled row does not keep an earlier avatar.
        		ImageLoaderHelper.getImageLoader(mContext).displayImage(null, bHoder.img_user_avatar);
        	}
        }else{
        	bHoder.tv_mark_name.setText("");
        	ImageLoaderHelper.getImageLoader(mContext).displayImage(null, bHoder.img_user_avatar);
        }
        return cv;
    }
    /**
     * 暂停视频播放
     */
    public void pauseVideoPlay(){
    	// Does nothing while no VideoView has been assigned to mWebView.
    	if(mWebView!=null){
    		mWebView.stopPlayback();
    	}
    }
	  class BodyHolder {
	      TextView tv_mark_content;
	      TextView tv_mark_time;
	      TextView tv_mark_name;
	      CircleImageView img_user_avatar;
	    }
}
