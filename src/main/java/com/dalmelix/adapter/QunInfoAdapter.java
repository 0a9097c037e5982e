/*
 * Binds a group's member list into grid cells and appends sentinel entries to the caller's list,
 * so the grid ends with an add tile (u_id "-1") and, for managers, a delete-mode tile (u_id "-2").
 * Tapping the add tile opens a friend picker for result 210. Tapping the delete-mode tile flips
 * the adapter-wide isclick flag, toggles each member's own flag and redraws, so member cells show
 * or hide their remove icon. A remove tap calls the server on a new thread and, on errcode 0,
 * posts a message carrying the position to the supplied Handler; what the list does next is up to
 * that Handler.
 */
package com.dalmelix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelix.FriendChooseActivity;
import com.dalmelix.PersonalInfoActivity;
import com.dalmelix.QunInfoActivity;
import com.dalmelix.R;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.model.UserModel;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.ImageLoaderHelper;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class QunInfoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private QunInfoActivity mActivity;
	private ArrayList<UserModel> mList;
	private ImageLoader imageLoader;
	/**
	 * Holds only the holder from the latest getView call; each call reassigns it before use.
	 */
	private ViewHolder holder;
	private int itenWidth;
	private Handler handler;
	private String chat_grp_id;
	private int is_manager;
	/**
	 * Adapter-wide delete mode: it picks the icon of the "-2" tile and flips on each tap of that
	 * tile.
	 */
	private boolean isclick;

	public QunInfoAdapter(QunInfoActivity activity,
			ArrayList<UserModel> list, String chat_grp_id, Handler hander,int manager) {
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		mActivity = activity;
		this.chat_grp_id = chat_grp_id;
		this.is_manager=manager;
		this.handler = hander;
		if (mList == null) {
			mList = new ArrayList<UserModel>();
		}
		// Sentinels go into the list object passed in, so the caller's list gains them too. A
		// manager (is_manager == 1) gets both tiles; anyone else gets only the add tile.
		if (is_manager==1) {
			UserModel model = new UserModel();
			model.setU_id("-1");// 添加标志位
			UserModel model2 = new UserModel();
			model2.setU_id("-2");// 删除标志位
			mList.add(model);
			mList.add(model2);
		}else{
			UserModel model = new UserModel();
			model.setU_id("-1");
			mList.add(model);
		}
		imageLoader = ImageLoader.getInstance();
		// 初始化ImageLoader
		 ImageLoaderHelper.getImageLoader(activity, imageLoader);

		int sWidth = IMMethods.getScreenWidth(mActivity);

		// Square icon size derived from screen width; for example, a 720 px screen gives 720/6 -
		// 30 = 90 px.
		itenWidth = sWidth / 6 - 30;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dalmelix_quninfo_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.main_grid_icon);
			holder.textView = (TextView) convertView
					.findViewById(R.id.main_grid_name);
			holder.imageViewDelte = (ImageView) convertView
					.findViewById(R.id.imageview_jian_friend);
			LayoutParams layoutparams = holder.imageView
					.getLayoutParams();
			layoutparams.width = itenWidth;
			layoutparams.height = itenWidth;
			holder.imageView.setLayoutParams(layoutparams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final UserModel bean = mList.get(position);
		if (bean.isIsclick()) {
			holder.imageViewDelte.setVisibility(View.VISIBLE);
		}else{
			holder.imageViewDelte.setVisibility(View.GONE);
		}
		
		// Rows are recycled, so any pending load for this ImageView is cancelled and the old
		// picture and background are cleared; otherwise a stale avatar could land in a reused
		// cell.
		imageLoader.cancelDisplayTask(holder.imageView);
		holder.imageView.setImageDrawable(null);
		holder.imageView.setBackgroundResource(0);
		if("-1".equals(bean.getU_id())){
			holder.imageView.setBackgroundResource(R.drawable.addsomebody);
			convertView.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
		               Intent intent=new Intent();
		               intent.setClass(mActivity, FriendChooseActivity.class);
		               intent.putExtra("choose", true);
		               intent.putExtra("resultCode", 210);
		               intent.putExtra("isqun", true);
		               // The extra carries the whole list, sentinel entries included.
		               intent.putExtra("user_list", mList);
		               mActivity.startActivityForResult(intent, 210);
	            }
	        });
			holder.textView.setVisibility(View.INVISIBLE);
		}else if("-2".equals(bean.getU_id()) ){
			//1,uid为-2并且为默认状态2,uid为-2并且为点击状态
			//3,uid正常，但已经为点击状态时4,uid正常，但为默认状态
			if (isclick) {
				holder.imageView.setBackgroundResource(R.drawable.donnot_addsomebody);
			}else{
				holder.imageView.setBackgroundResource(R.drawable.btn_puls);
			}
			
			
			convertView.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	isclick=!isclick;
	            	// The loop stops at index size-2, so it touches only indices 0..size-3; with a
	            	// manager's two sentinels at the end, both are skipped. The current user's own
	            	// entry is always cleared, and every other entry has its flag inverted rather
	            	// than set to isclick.
	            	for (int i = 0; i < mList.size(); i++) {
	            		if (i==mList.size()-2) {
							break;
						}
						if (mList.get(i).getU_id().equals(IMSharedUtil.getUserId(mActivity))) {
							mList.get(i).setIsclick(false);
						}else{
							if (mList.get(i).isIsclick()) {
								mList.get(i).setIsclick(false);
							}else{
								mList.get(i).setIsclick(true);
							}
						}
					}
	            	notifyDataSetChanged();
	            }
	        });
			holder.textView.setVisibility(View.INVISIBLE);
		}else{
			//给icon设置头像
			if (bean.isHasPic()) {
				if (bean.getAvatar()==null) {
					holder.imageView.setBackgroundResource(R.drawable.default_icon);
				}else{
					imageLoader.displayImage("http://203.0.113.10:8082"+bean.getAvatar(),
							holder.imageView, ImageLoaderHelper.getRoundImageOptions(R.drawable.default_icon));
				}
			}else{
				holder.imageView.setBackgroundResource(R.drawable.dalmelix_login_picture);			
			}
			holder.textView.setVisibility(View.VISIBLE);
			holder.textView.setText(bean.getU_name());
			// Set on every bind because position and bean change when the cell is reused.
			holder.imageViewDelte.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Runs off the UI thread; the removed id is read from mList at click
							// time, not from bean.
							String jsonData=IMNetUtil.deleGrp(mActivity, "1", IMSharedUtil.getUserId(mActivity), chat_grp_id, IMSharedUtil.getUserSessionId(mActivity), mList.get(position).getU_id());
							// A null reply, a null parse or a nonzero errcode each end silently,
							// with no message sent.
							if (jsonData!=null) {
								Gson gson = new Gson();
								BaseBean baseBean = gson
										.fromJson(jsonData, BaseBean.class);
								if (baseBean!=null) {
									if (baseBean.getErrcode() == 0) {
										// arg1 = 1 marks a successful removal and obj holds the
										// boxed row position.
										Message mse =new  Message();
										mse.arg1=1;
										mse.obj=position;
										handler.sendMessage(mse);
									}
								}
							}
						}
					}).start();
				}
			});
			convertView.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	Intent intent=new Intent(mActivity, PersonalInfoActivity.class);
	            	intent.putExtra("u_id", bean.getU_id());
	            	mActivity.startActivity(intent);
	            }
	        });
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		ImageView imageViewDelte;
		TextView textView;
	}
}
