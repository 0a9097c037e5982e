/*
 * Feeds a grid of recommended videos in which position 0 is always an "add video" tile and every
 * later position shows one RecommendBean. Each video shows its title, cover, uploader avatar and
 * like count. Tapping the tile opens RecorderActivity, with extras chosen by number and flid.
 * Tapping the like icon posts a like or unlike request; on a "0" result the icon, its selected
 * state and the displayed count change in place. The icon's selected state is the only record of
 * whether the current user has liked the video, and getView resets it on each bind.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity._17show.RecorderActivity;
import com.lorlarix.qmjy.bean.BaseBean;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.Zan;
import com.lorlarix.qmjy.bean._17show.DianZanBean;
import com.lorlarix.qmjy.bean._17show.RecommendBean;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class AddVideoAdapter extends BaseAdapter implements View.OnClickListener{

	private LayoutInflater mFlater;
	/**
	 * Replaced by the list given to a constructor or setDataSourse, so the adapter shares and
	 * changes the caller's list.
	 */
	private List<RecommendBean> mList = new ArrayList<RecommendBean>();
	// 上下文对象
	private Context mCotext;
	/**
	 * Decoded once per adapter and reused for every bind of the add tile.
	 */
	private Bitmap add_video_bitmap;
	/**
	 * Picks the extras that the add tile passes to RecorderActivity; see onClick.
	 */
	private int number;
	private String flid;
	/**
	 * Holds the most recent like response; it is overwritten on every successful DianZan call.
	 */
	private DianZanBean zanBean;

	/**
	 * Inserts a blank RecommendBean at index 0 of the caller's list, so the list grows by one and
	 * real items begin at position 1.
	 */
	public AddVideoAdapter(Context context,List<RecommendBean> list,int nambry) {
		mList = list;
		mCotext = context;
		this.number = nambry;
		mList.add(0, new RecommendBean());
		mFlater = LayoutInflater.from(context);
		add_video_bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_add);
	}
	public AddVideoAdapter(Context context, List<RecommendBean> list,String flid,int nambry) {
		mList = list;
		mCotext = context;
		this.flid = flid;
		this.number = nambry;
		mList.add(0, new RecommendBean());
		mFlater = LayoutInflater.from(context);
		add_video_bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_add);
	}
	
	/**
	 * Unlike the constructors, this does not insert a placeholder. Position 0 is always drawn as
	 * the add tile, so the list passed in must already have a spare element at index 0.
	 */
	public void setDataSourse(List<RecommendBean> list,String flid,int nambry) {
		this.mList = list;
		this.flid = flid;
		this.number = nambry;
		notifyDataSetChanged();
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
	public int getItemViewType(int position) {
		// Two view types let the list recycle add tiles and video rows separately, so the tag cast
		// below always matches the inflated layout.
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		ViewHolder vh = null;
		AddVideoHolder addHolder = null;
		int type = getItemViewType(position);
		if (cv == null) {
			switch (type) {
			case 0:
				cv = mFlater.inflate(R.layout.item_add_video, null);
				addHolder = new AddVideoHolder();
				addHolder.img_add_video = (ImageView)cv.findViewById(R.id.img_add_video);
				cv.setTag(addHolder);
				break;
			case 1:
				cv=mFlater.inflate(R.layout.item_fragment_recommend_gv, null);
				vh = new ViewHolder();
				vh.img_avatar = (ImageView) cv.findViewById(R.id.img_avatar);
				vh.img_vidio_title = (ImageView) cv.findViewById(R.id.img_vidio_title);
				vh.tv_video_title = (TextView) cv.findViewById(R.id.tv_video_title);
				vh.tv_zanNumber = (TextView) cv.findViewById(R.id.tv_zan);
				vh.iv_zan = (ImageView) cv.findViewById(R.id.imageView1_zan);
				cv.setTag(vh);
				break;
			}
		} else {
			switch (type) {
			case 0:
				addHolder = (AddVideoHolder) cv.getTag();
				break;
			case 1:
				vh = (ViewHolder) cv.getTag();
				break;
			}
		}
		// 填充数据
		switch (type) {
		case 0:
			addHolder.img_add_video.setImageBitmap(add_video_bitmap);
			addHolder.img_add_video.setOnClickListener(this);
			break;
		case 1:
			final RecommendBean rb = mList.get(position);
			final ArrayList<Zan> dianzan = rb.getDianzan();
			// Resets the icon to the not-liked state first, because a recycled row may still show
			// the previous video's liked state.
			vh.iv_zan.setSelected(false);
			vh.iv_zan.setImageResource(R.drawable.icon_zan);
			if(dianzan != null && dianzan.size() !=0){
				for(int i=0; i<dianzan.size(); i++){
					// Marks the row as liked when the logged-in user's id equals any entry's
					// usrid; a logged-out user always sees the not-liked icon.
					if(SharePreferenceUtil.isLogined(mCotext) && (SharePreferenceUtil.getU_id(mCotext).equals(dianzan.get(i).getUsrid()))){
						vh.iv_zan.setImageResource(R.drawable.btn_like);
						vh.iv_zan.setSelected(true);
					}
				}
				// A list whose first entry has an empty usrid counts as zero likes; otherwise the
				// count is the list size, for example three entries show 3.
				if(TextUtils.isEmpty(dianzan.get(0).getUsrid())){
					vh.tv_zanNumber.setText("0");
				}else{
					vh.tv_zanNumber.setText(dianzan.size()+"");
				}
			}else{
				vh.tv_zanNumber.setText("0");
			}
			String biaoti = rb.getBiaoti();
			if(TextUtil.isNotNull(biaoti)){
				vh.tv_video_title.setText(TextUtil.CCDecodeBase64(biaoti));
			}else{
				vh.tv_video_title.setText("没有标题");
			}
			String fengmian_lj = rb.getFengmian_lj();
			if(TextUtil.isNotNull(fengmian_lj)){
				// The cover path is stored Base64-encoded and is decoded into the URL that is
				// passed to the image loader.
				ImageLoaderHelper.getImageLoader(mCotext).displayImage(TextUtil.CCDecodeBase64(fengmian_lj), vh.img_vidio_title);
		  }else{
			  vh.img_vidio_title.setImageResource(R.drawable.icon_shop_default);
		  }
			
			UserBean userBean = rb.getInfo();
			// When info is null the avatar view is left untouched, so a recycled row keeps its
			// previous image.
			if (userBean != null) {
				String touxiang_lj = userBean.getTouxiang_lj();
				if(TextUtil.isNotNull(touxiang_lj)){
					String ing = TextUtil.CCDecodeBase64(touxiang_lj);
					Log.e("头像路劲", ing);
					ImageLoaderHelper.getImageLoader(mCotext).displayImage(TextUtil.CCDecodeBase64(touxiang_lj), vh.img_avatar);
				}else{
					// Clears any loaded image so that the header background drawable shows
					// through.
					vh.img_avatar.setImageDrawable(null);
					vh.img_avatar.setBackgroundResource(R.drawable.icon_header);
				}
						
			}
			// A fresh listener per bind ties the click to this row's bean and views, not to those
			// of a recycled row.
			vh.iv_zan.setOnClickListener(new ZanOnClickListener(rb, vh.iv_zan, vh.tv_zanNumber));
			break;
		}
		return cv;
	}
	
	// 取消点赞，点赞（踩）
	private void QuXiaoDianZan(final RecommendBean item,final ImageView img_zan,final TextView tv,final String type) {
		// Undoes a like or dislike: type "qxdz" or "qxdb" is sent with the user id, auth value and
		// item id. Only an rst of "0" changes the UI. The icon returns to its neutral or dislike
		// image, the selection is cleared, and the count drops by one, for example "5" to "4". On
		// failure the dialog is dismissed and nothing else changes.
		MyMap m = new MyMap("17show", type);
		m.put("usrid", SharePreferenceUtil.getU_id(mCotext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mCotext));
		m.put("id", item.getId()+"");
		HttpUtil.getHttpUrl("https://api.shortvideo.example/ybnapi.php", m);
		HttpUtil.post(mCotext, MyProgressDialog.MSGType.IS_LOADING, "https://api.shortvideo.example/ybnapi.php", m,new RequestCallBack<Object>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						MyProgressDialog.dimessDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<Object> info) {
						String json_str = info.result.toString();
						Gson gson = new Gson();
						BaseBean bean = gson.fromJson(json_str, BaseBean.class);
						ActivityUtil.identifyJsonCode(bean.getRst());
						MyProgressDialog.dimessDialog();
						if (bean.getRst().equals("0")) {
							if(type.equals("qxdz")){
								img_zan.setImageResource(R.drawable.icon_zan);
							}else{
								img_zan.setImageResource(R.drawable.btn_dislike);
							}
							img_zan.setSelected(false);
							// The new count comes from the TextView's current text, not from the
							// bean, so it depends on getView having written a number there.
							int zan = Integer.valueOf(tv.getText().toString())-1;
							tv.setText(zan+"");
						}
					}
				});
	}

	// 点赞（踩）
	private void DianZan(final RecommendBean item,final ImageView img_zan,final TextView tv, final String type) {
		// Sends a like ("dz") or dislike ("db") request for the item. On an rst of "0" the icon is
		// marked selected, so the next tap on this icon sends the matching undo request.
		MyMap m = new MyMap("17show", type);
		m.put("usrid", SharePreferenceUtil.getU_id(mCotext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mCotext));
		m.put("id", item.getId()+"");
		HttpUtil.getHttpUrl("https://api.shortvideo.example/ybnapi.php", m);
		HttpUtil.post(mCotext, MyProgressDialog.MSGType.IS_LOADING, "https://api.shortvideo.example/ybnapi.php", m,
				new RequestCallBack<Object>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						MyProgressDialog.dimessDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<Object> info) {
						String json_str = info.result.toString();
						Gson gson = new Gson();
						zanBean = gson.fromJson(json_str, DianZanBean.class);
						ActivityUtil.identifyJsonCode(zanBean.getRst());
						MyProgressDialog.dimessDialog();
						if (zanBean.getRst().equals("0")) {
							if(type.equals("dz")){
								img_zan.setImageResource(R.drawable.btn_like);
							}else{
								img_zan.setImageResource(R.drawable.icon_cai);
							}
							
							img_zan.setSelected(true);
							// For example "3" becomes "4"; the bean's dianzan list is not updated,
							// so the next getView recomputes the count from the bean.
							int zan = Integer.valueOf(tv.getText().toString())+1;
							tv.setText(zan+"");
							
						}
					}
				});
	}
	
	class ViewHolder {
		ImageView img_avatar,img_vidio_title,iv_zan;
		TextView tv_zanNumber,tv_video_title;
	}
	
	class AddVideoHolder {
		ImageView img_add_video;
	}
	
	// 踩的点赞监听事件
		class BianOnClickListener implements View.OnClickListener {
			RecommendBean item;
			ImageView img_zan;
			TextView tv;

			public BianOnClickListener(RecommendBean item, ImageView img_zan,
					TextView tv) {
				this.item = item;
				this.img_zan = img_zan;
				this.tv = tv;
			}

			@Override
			public void onClick(View v) {
				// Uses the icon's selected state to choose between "db" and its undo "qxdb", in
				// the same way the like listener pairs "dz" with "qxdz".
				if (!img_zan.isSelected()) {
					DianZan(item, img_zan, tv, "db");
				}else{
					QuXiaoDianZan(item, img_zan, tv, "qxdb");
				}
			}
		}
		// 点赞监听事件
				class ZanOnClickListener implements View.OnClickListener {
					RecommendBean item;
					ImageView img_zan;
					TextView tv;

					public ZanOnClickListener(RecommendBean item, ImageView img_zan,
							TextView tv) {
						this.item = item;
						this.img_zan = img_zan;
						this.tv = tv;
					}

					@Override
					public void onClick(View v) {
						// An unselected icon means no like is recorded yet, so a tap sends "dz"; a
						// selected icon sends "qxdz".
						if (!img_zan.isSelected()) {
							DianZan(item, img_zan, tv, "dz");
						}else{
							QuXiaoDianZan(item, img_zan, tv, "qxdz");
						}
					}
				}
				/**
				 * Handles taps on the add tile, which getView wires to this adapter.
				 */
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// number 1 sends flid under "flid", number 10 sends no id, and any other value
					// sends flid under "Jyxid"; for example, number 3 gives Jyxid=flid and
					// number=3. "number" is always included.
					if(number==1){
						bundle.putString("flid", flid);
					}else if(number!=10){
						bundle.putString("Jyxid", flid);
					}
					bundle.putInt("number", number);
					ActivityUtil.openActivity(mCotext, RecorderActivity.class, bundle);
				}
}
