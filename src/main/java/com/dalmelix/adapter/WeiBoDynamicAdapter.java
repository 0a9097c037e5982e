/*
 * Binds each WeiboModel in the list to a feed row with avatar, name, time, text, a grid of up to
 * nine pictures, like and comment counts, a delete button, and an embedded block for a reposted
 * item. Taps on these parts open other screens or queue network tasks. The like, unlike and delete
 * tasks post their parsed reply back through the activity's UI thread, change the shared
 * weiboList, and call setDataSource so the rows redraw. The activity is kept apart from the
 * context because detail screens are started for a result through it.
 */
package com.dalmelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.DalmelixWeiboCommentActivity;
import com.dalmelix.DalmelixWeiboDetailsActivity;
import com.dalmelix.DalmelixWeiboDetails_ForWardActivity;
import com.dalmelix.PersonalInfoActivity;
import com.dalmelix.R;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.model.WeiBoForWardModel;
import com.dalmelix.model.WeiboModel;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表适配器
 * 
 */
public class WeiBoDynamicAdapter extends BaseAdapter {
	private final static String TAG = "WeiBoDynamicAdapter";
	private Activity activity;
	private Context context;
	/**
	 * Backing list for every row; setDataSource replaces it and the like handlers edit its items
	 * in place, so click handlers read whichever list is current when tapped.
	 */
	private List<WeiboModel> weiboList;
	/**
	 * Width handed to each picture grid adapter, which sizes its cells as a fraction of it.
	 */
	private int sWidth;
	private ImageLoader mImageLoader;
	private int gridHight = 0;

	public WeiBoDynamicAdapter(Activity activity, Context context, List<WeiboModel> weiboList, int sWidth) {
		this.activity = activity;
		this.context = context;
		this.weiboList = weiboList;
		this.sWidth = sWidth;
		initImageLoader();
	}

	/**
	 * The helper is given the field while it is still null and its return value becomes the loader
	 * used for every avatar in this adapter.
	 */
	private void initImageLoader() {
		// 缓存显示图片的配置
		mImageLoader = ImageLoaderHelper.getImageLoader(context, mImageLoader);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the adapter can be attached before any data arrives.
		return weiboList == null ? 0 : weiboList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row runs the findViewById lookups; the holder is stored as the
		// view's tag so recycled rows reuse the same references.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dalmelix_circle_item, null);
			holder.layoutCircleAll = (LinearLayout) convertView.findViewById(R.id.layout_circle_item_all);
			holder.imgCircleAvatar = (ImageView) convertView.findViewById(R.id.img_circle_item_avatar);
			holder.tvCircleName = (TextView) convertView.findViewById(R.id.tv_circle_item_name);
			holder.tvCircleTime = (TextView) convertView.findViewById(R.id.tv_circle_item_time);
			holder.tvCircleContext = (TextView) convertView.findViewById(R.id.tv_circle_item_context);
			holder.layoutCirclePic = (LinearLayout) convertView.findViewById(R.id.layout_circle_item_picContext);
			holder.gvCirclePic = (GridView) convertView.findViewById(R.id.gv_circle_item_pic);
			holder.layoutForWardAll = (LinearLayout) convertView.findViewById(R.id.layout_circle_item_forward_all);
			holder.imgForWardAvatar = (ImageView) convertView.findViewById(R.id.img_circle_item_forward_avatar);
			holder.tvForWardName = (TextView) convertView.findViewById(R.id.tv_circle_item_forward_name);
			holder.tvForWardTime = (TextView) convertView.findViewById(R.id.tv_circle_item_forward_time);
			holder.tvForWardContext = (TextView) convertView.findViewById(R.id.tv_circle_item_forward_context);
			holder.layoutForWardPic = (LinearLayout) convertView.findViewById(R.id.layout_circle_item_forward_picContext);
			holder.gvForWardPic = (GridView) convertView.findViewById(R.id.gv_circle_item_forward_pic);
			holder.imgCirclePinglun = (ImageView) convertView.findViewById(R.id.img_circle_item_pinglun);
			holder.imgCircleZan = (ImageView) convertView.findViewById(R.id.img_circle_item_zan);
			holder.imgCircleShanchu = (Button) convertView.findViewById(R.id.btn_circle_item_shanchu);
			holder.tvCirclePingLun = (TextView) convertView.findViewById(R.id.tv_circle_item_pinglun);
			holder.tvCircleZan = (TextView) convertView.findViewById(R.id.tv_circle_item_zan);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A new list on every bind keeps pictures of the row's previous item from carrying over.
		List<String> picList = new ArrayList<String>();
		
		// Avatar paths are appended to a fixed host prefix to form the image URL; the repost
		// avatar and grid pictures use the same prefix.
		WeiboModel weibo = weiboList.get(position);
		// 头像
		 mImageLoader.displayImage("http://203.0.113.1:8082" + weibo.getAvatar(), holder.imgCircleAvatar, ImageLoaderHelper.getRoundImageOptions());
		// 名称
		holder.tvCircleName.setText(weibo.getU_name());
		// 更新时间
		holder.tvCircleTime.setText(weibo.getUpdate_time());
		// 动态内容
		holder.tvCircleContext.setText(weibo.getContent());
		// 九宫格图片
		if(weibo.getPic1() != null && !weibo.getPic1().equals("")){
			// Each of pic1 to pic9 is added only if it is non-null and non-empty, keeping slot
			// order and closing gaps: with pic1 and pic3 set and pic2 empty the list is [pic1,
			// pic3] and the grid gets two cells.
			picList.add(weibo.getPic1());
		}
		
		if(weibo.getPic2() != null && !weibo.getPic2().equals("")){
			picList.add(weibo.getPic2());
		}
		
		if(weibo.getPic3() != null && !weibo.getPic3().equals("")){
			picList.add(weibo.getPic3());
		}
		
		if(weibo.getPic4() != null && !weibo.getPic4().equals("")){
			picList.add(weibo.getPic4());
		}
		
		if(weibo.getPic5() != null && !weibo.getPic5().equals("")){
			picList.add(weibo.getPic5());
		}
		
		if(weibo.getPic6() != null && !weibo.getPic6().equals("")){
			picList.add(weibo.getPic6());
		}
		
		if(weibo.getPic7() != null && !weibo.getPic7().equals("")){
			picList.add(weibo.getPic7());
		}
		
		if(weibo.getPic8() != null && !weibo.getPic8().equals("")){
			picList.add(weibo.getPic8());
		}
		
		if(weibo.getPic9() != null && !weibo.getPic9().equals("")){
			picList.add(weibo.getPic9());
		}
		
		// A new grid adapter is built on every bind. With no pictures the grid is GONE and takes
		// no space, and a recycled row that now has pictures is made VISIBLE again.
		if(picList != null && picList.size() > 0){
			holder.gvCirclePic.setVisibility(View.VISIBLE);
			WeiBoPicGridviewAdapter adapter = new WeiBoPicGridviewAdapter(context, picList, sWidth);
			holder.gvCirclePic.setAdapter(adapter);
		}else{
			holder.gvCirclePic.setVisibility(View.GONE);
		}
		
		// 是否点赞
		if(weibo.getIsLike() == 1){
			// Only isLike == 1 counts as liked; any other value shows the not-liked icon.
			holder.imgCircleZan.setImageResource(R.drawable.dalmelix_circle_zan_yes);
		}else{
			holder.imgCircleZan.setImageResource(R.drawable.dalmelix_circle_zan_no);
		}
		
		// 点赞个数
		if(weibo.getLike_num() != -1 && weibo.getLike_num() > 0){
			// Counts of zero or below, including -1, make the number INVISIBLE, which keeps its
			// space so the icons do not shift; like_num 3 shows "3".
			holder.tvCircleZan.setVisibility(View.VISIBLE);
			holder.tvCircleZan.setText(weibo.getLike_num() + "");
		}else{
			holder.tvCircleZan.setVisibility(View.INVISIBLE);
		}
		
		// 评论个数
		if(weibo.getComment_num() != -1 && weibo.getComment_num() > 0){
			// Same rule as the like count: comment_num 0 hides the number, 12 shows "12".
			holder.tvCirclePingLun.setVisibility(View.VISIBLE);
			holder.tvCirclePingLun.setText(weibo.getComment_num() + "");
		}else{
			holder.tvCirclePingLun.setVisibility(View.INVISIBLE);
		}
		
		// 删除按钮
		if(weibo.getU_id().equals(IMSharedUtil.getUserId(context))){
			// The delete button appears only when the item's u_id equals the user id stored on the
			// device.
			holder.imgCircleShanchu.setVisibility(View.VISIBLE);
		}else{
			holder.imgCircleShanchu.setVisibility(View.INVISIBLE);
		}
		
		if(weibo.getWeibo_forword() != null){
			// The repost block shows only when the item carries a reposted object; its time field
			// is not filled here.
			holder.layoutForWardAll.setVisibility(View.VISIBLE);
			WeiBoForWardModel weiboForWard = weibo.getWeibo_forword();
			Log.e(TAG, "转发的微博" + weiboForWard);
			// The reposted item's pictures are gathered by the same non-empty check into a
			// separate list and grid.
			List<String> forWardPicList = new ArrayList<String>();
			// 头像
			mImageLoader.displayImage("http://203.0.113.1:8082" + weiboForWard.getAvatar(), holder.imgForWardAvatar, ImageLoaderHelper.getRoundImageOptions());
			// 名称
			holder.tvForWardName.setText(weiboForWard.getU_name());
			// 动态内容
			holder.tvForWardContext.setText(weiboForWard.getContent());
			// 九宫格图片
			if(weiboForWard.getPic1() != null && !weiboForWard.getPic1().equals("")){
				forWardPicList.add(weiboForWard.getPic1());
			}
			
			if(weiboForWard.getPic2() != null && !weiboForWard.getPic2().equals("")){
				forWardPicList.add(weiboForWard.getPic2());
			}
			
			if(weiboForWard.getPic3() != null && !weiboForWard.getPic3().equals("")){
				forWardPicList.add(weiboForWard.getPic3());
			}
			
			if(weiboForWard.getPic4() != null && !weiboForWard.getPic4().equals("")){
				forWardPicList.add(weiboForWard.getPic4());
			}
			
			if(weiboForWard.getPic5() != null && !weiboForWard.getPic5().equals("")){
				forWardPicList.add(weiboForWard.getPic5());
			}
			
			if(weiboForWard.getPic6() != null && !weiboForWard.getPic6().equals("")){
				forWardPicList.add(weiboForWard.getPic6());
			}
			
			if(weiboForWard.getPic7() != null && !weiboForWard.getPic7().equals("")){
				forWardPicList.add(weiboForWard.getPic7());
			}
			
			if(weiboForWard.getPic8() != null && !weiboForWard.getPic8().equals("")){
				forWardPicList.add(weiboForWard.getPic8());
			}
			
			if(weiboForWard.getPic9() != null && !weiboForWard.getPic9().equals("")){
				forWardPicList.add(weiboForWard.getPic9());
			}
			if(forWardPicList != null && forWardPicList.size() > 0){
				holder.gvForWardPic.setVisibility(View.VISIBLE);
				WeiBoPicGridviewAdapter adapter = new WeiBoPicGridviewAdapter(context, forWardPicList, sWidth);
				holder.gvForWardPic.setAdapter(adapter);
			}else{
				holder.gvForWardPic.setVisibility(View.GONE);
			}
		}else{
			// Hiding the block here stops a recycled row from still showing a previous item's
			// repost.
			holder.layoutForWardAll.setVisibility(View.GONE);
		}
		
		// 点击查看资料
		holder.imgCircleAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Listeners are set again on every bind, replacing those from the row's previous
				// item, and each one captures this bind's position.
				Intent intent_avatar = new Intent(context, PersonalInfoActivity.class);
				intent_avatar.putExtra("u_id", weiboList.get(position).getU_id());
				context.startActivity(intent_avatar);
			}
		});
		
		// 全部布局
		holder.layoutCircleAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole row, the picture area and any grid cell all open the same detail
				// screen; the tapped cell's own pos is ignored.
				getIntentWeiboDetails(weiboList, position);
			}
		});
		// 图片布局
		holder.layoutCirclePic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getIntentWeiboDetails(weiboList, position);
			}
		});
		holder.gvCirclePic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				getIntentWeiboDetails(weiboList, position);
			}
		});
		// 点赞
		holder.imgCircleZan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The choice is made on isLike at tap time, which the like tasks update on
				// success, so repeated taps alternate between liking and unliking.
				if(weiboList.get(position).getIsLike() == 1){
					// 取消点赞
					getZanNo(weiboList, position);
				}else{
					// 点赞
					getZanYes(weiboList, position);
				}
			}
		});
		// 评论
		holder.imgCirclePinglun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The comment screen receives the weibo id and a fixed tag naming the screen it
				// came from.
				Intent intent_comment = new Intent(context, DalmelixWeiboCommentActivity.class);
				intent_comment.putExtra("weibo_id", weiboList.get(position).getWeibo_id());
				intent_comment.putExtra("activity", "DalmelixCircleActivity");
				context.startActivity(intent_comment);
			}
		});
		// 删除微博
		holder.imgCircleShanchu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion is queued with no confirmation step.
				getDelete(weiboList, position);
			}
		});
		return convertView;
	}
	
	/**
	 * A forward_id other than "0" marks a repost, which opens the repost detail screen with the
	 * reposted object attached; otherwise the plain detail screen gets the source tag. Both
	 * receive weibo_id and start through the activity with request code 100, so the result comes
	 * back to that activity's onActivityResult.
	 */
	private void getIntentWeiboDetails(List<WeiboModel> weiboList, int position) {
		Intent intent_all;
		if(!weiboList.get(position).getForward_id().equals("0")){
			intent_all = new Intent(context, DalmelixWeiboDetails_ForWardActivity.class);
			intent_all.putExtra("weibo_forward", weiboList.get(position).getWeibo_forword());
		}else{
			intent_all = new Intent(context, DalmelixWeiboDetailsActivity.class);
			intent_all.putExtra("activity", "DalmelixCircleActivity");
		}
		intent_all.putExtra("weibo_id", weiboList.get(position).getWeibo_id());
		activity.startActivityForResult(intent_all, 100);
	}

	/**
	 * Holds the views found when a row is inflated; its fields are set once and reused for each
	 * item later bound into that row.
	 */
	class ViewHolder {
		private LinearLayout layoutCircleAll;
		private ImageView imgCircleAvatar; // 头像
		private TextView tvCircleName; // 名称
		private TextView tvCircleTime; // 时间
		private TextView tvCircleContext; // 动态内容
		private LinearLayout layoutCirclePic; // 九宫格图片布局

		private LinearLayout layoutForWardAll; // 转发全部布局
		private ImageView imgForWardAvatar; // 头像
		private TextView tvForWardName; // 名称
		private TextView tvForWardTime; // 时间
		private TextView tvForWardContext; // 动态内容
		private LinearLayout layoutForWardPic; // 九宫格图片布局
		
		private ImageView imgCirclePinglun; // 评论图片
		private ImageView imgCircleZan; // 赞图片
		private Button imgCircleShanchu; // 删除按钮
		private TextView tvCirclePingLun; // 评论数量
		private TextView tvCircleZan; // 赞数量
		private GridView gvCirclePic; // 展示图片布局
		private GridView gvForWardPic; // 展示图片布局
	}
	
	
	// 点赞
	private void getZanYes(final List<WeiboModel> weiboList, final int position) {
		// 添加执行任务
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {
			}
			@Override
			public void execute() {
				// Inside the queued task, the like request is sent with the app id, user id and
				// weibo id, and the reply is parsed into a BaseBean.
				String u_id = IMSharedUtil.getUserId(context);
				String weibo_id = weiboList.get(position).getWeibo_id();
				String json_zan = IMNetUtil.info_like(context, IMToolsUtil.app_id, u_id, weibo_id, null);
				final BaseBean bean = IMParserJson.base(json_zan);
				Log.e(TAG, "微博赞：" + json_zan);
				// Result handling is posted to the UI thread because it shows messages, edits the
				// list and calls notifyDataSetChanged.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(bean != null){	
							if(bean.getErrcode() == 0){
								// 点赞成功
								IMMethods.showMessage(context, "赞成功 +1");
								// Success updates the model locally rather than reloading:
								// like_num 4 becomes 5 with isLike 1, then setDataSource with the
								// same list redraws the rows.
								weiboList.get(position).setIsLike(1);
								weiboList.get(position).setLike_num(weiboList.get(position).getLike_num() + 1);
								setDataSource(WeiBoDynamicAdapter.this.weiboList);
							}else{
								IMMethods.showMessage(context, "赞失败!" + bean.getErr_info());
							}
						}else {
							// A null bean, when the reply could not be parsed into one, only shows
							// a message and leaves the model unchanged.
							IMMethods.showMessage(context, "没有获取到数据");
						}
					}
				});	
			}
		});
	}
	
	
	// 取消点赞
	private void getZanNo(final List<WeiboModel> weiboList, final int position) {
		// 添加执行任务
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {
			}
			@Override
			public void execute() {
				String u_id = IMSharedUtil.getUserId(context);
				String weibo_id = weiboList.get(position).getWeibo_id();
				// Sends the unlike request with the same arguments as the like path.
				String json_zan = IMNetUtil.info_like_no(context, IMToolsUtil.app_id, u_id, weibo_id, null);
				final BaseBean bean = IMParserJson.base(json_zan);
				Log.e(TAG, "微博取消赞：" + json_zan);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(bean != null){	
							if(bean.getErrcode() == 0){
								// 取消点赞成功
								IMMethods.showMessage(context, "取消赞成功 -1");
								// Mirror of the like path: isLike becomes 0 and like_num drops by
								// one, so 5 becomes 4.
								weiboList.get(position).setIsLike(0);
								weiboList.get(position).setLike_num(weiboList.get(position).getLike_num() - 1);
								setDataSource(WeiBoDynamicAdapter.this.weiboList);
							}else{
								IMMethods.showMessage(context, "取消赞失败!" + bean.getErr_info());
							}
						}else {
							IMMethods.showMessage(context, "没有获取到数据");
						}
					}
				});	
			}
		});
	}
	
	// 删除微博
	private void getDelete(final List<WeiboModel> weiboList, final int position) {
		// 添加执行任务
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {
			}
			@Override
			public void execute() {
				String u_id = IMSharedUtil.getUserId(context);
				String weibo_id = weiboList.get(position).getWeibo_id();
				// Sends the delete request for the item at position in the list captured when the
				// task was queued.
				String json_delete = IMNetUtil.info_del(context, IMToolsUtil.app_id, u_id, weibo_id, null);
				final BaseBean bean = IMParserJson.base(json_delete);
				Log.e(TAG, "微博删除：" + json_delete);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(bean != null){	
							if(bean.getErrcode() == 0){
								// 删除成功
								IMMethods.showMessage(context, "删除成功");
								// A new list is built without every entry whose weibo_id matches
								// the deleted one: ids [a, b, c] with b deleted give [a, c]. The
								// old list is left as it was and setDataSource replaces it.
								List<WeiboModel> weiboList1 = new ArrayList<WeiboModel>();
								List<WeiboModel> current = WeiBoDynamicAdapter.this.weiboList;
								for(int i = 0; i < current.size(); i++){
									if(!weiboList.get(position).getWeibo_id().equals(current.get(i).getWeibo_id())){
										weiboList1.add(current.get(i));
									}
								}
								setDataSource(weiboList1);
							}else{
								IMMethods.showMessage(context, "删除失败!" + bean.getErr_info());
							}
						}else {
							IMMethods.showMessage(context, "没有获取到数据");
						}
					}
				});	
			}
		});
	}
	

	/**
	 * Swaps the backing list and asks attached views to redraw. Passing the same list still
	 * triggers a redraw, which the like handlers use after editing items in place.
	 */
	public void setDataSource(List<WeiboModel> weiboList) {
		this.weiboList = weiboList;
		notifyDataSetChanged();
	}
	
}
