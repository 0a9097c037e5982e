/*
 * Binds a list of WeiboModel posts to list rows, each showing the poster's avatar, name, time and
 * text, up to nine pictures in a grid, an optional embedded forwarded post, like and comment
 * counts, and delete and share buttons. getView reuses rows through a ViewHolder kept in the
 * view's tag, fills every view from the post at that position, and then wires click listeners.
 * Those listeners open the profile, comment or details screens, or queue like, unlike or delete
 * tasks on the data task manager. Each task calls IMNetUtil, parses the reply with
 * IMParserJson.base, then handles the result inside activity.runOnUiThread, where it shows a
 * message, edits the model and calls setDataSource to redraw. The weiboList field is state shared
 * by getView and every listener, which read it at click time rather than at bind time.
 */
package com.dalmelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.dalmelix.ui.FaceTextView;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DalmelixCircleAdapter extends BaseAdapter {
	/**
	 * Always the same object as activity; it is used for inflation, intents, image loading,
	 * stored-user lookups and toast-style messages.
	 */
	private Context context;
	private Activity activity;
	private List<WeiboModel> weiboList;
	/**
	 * Passed unchanged into every WeiBoPicGridviewAdapter built for a picture grid.
	 */
	private int sWidth;
	/**
	 * Receives the Message posted by the share button; the adapter sets no fields on it.
	 */
	private Handler handler;
	private static final String TAG = "DalmelixCircleAdapter";
	private int gridHight = 0;
	/**
	 * Assigned once in the constructor and reused for both avatar images in every row.
	 */
	private ImageLoader mImageLoader;

	/**
	 * The Activity is required, not just a Context, because details screens are opened with
	 * startActivityForResult and task results are posted back with runOnUiThread.
	 */
	public DalmelixCircleAdapter(Activity activity, Handler handler,List<WeiboModel> weiboList,
			int sWidth) {
		this.activity=activity;
		this.context = activity;
		this.weiboList = weiboList;
		this.sWidth = sWidth;
		this.handler = handler;
		initImageLoader();
	}
	private void initImageLoader(){
		  // At construction the field is still null when passed in; whatever the helper returns
		  // becomes the loader that getView uses.
		  mImageLoader = ImageLoaderHelper.getImageLoader(context, mImageLoader);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so no rows are requested and getView never indexes into
		// it.
		return weiboList == null ? 0 : weiboList.size();
	}

	@Override
	public Object getItem(int position) {
		// Row data is never exposed through getItem; every caller in this class reads weiboList
		// directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its child views are looked up only once; the holder then
		// carries them across recycling.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dalmelix_circle_item, null);
			holder.layoutCircleAll = (LinearLayout) convertView
					.findViewById(R.id.layout_circle_item_all);
			holder.imgCircleAvatar = (ImageView) convertView
					.findViewById(R.id.img_circle_item_avatar);
			holder.tvCircleName = (TextView) convertView
					.findViewById(R.id.tv_circle_item_name);
			holder.tvCircleTime = (TextView) convertView
					.findViewById(R.id.tv_circle_item_time);
			holder.tvCircleContext = (FaceTextView) convertView
					.findViewById(R.id.tv_circle_item_context);
			holder.layoutCirclePic = (LinearLayout) convertView
					.findViewById(R.id.layout_circle_item_picContext);
			holder.gvCirclePic = (GridView) convertView
					.findViewById(R.id.gv_circle_item_pic);

			holder.layoutForWardAll = (LinearLayout) convertView
					.findViewById(R.id.layout_circle_item_forward_all);
			holder.imgForWardAvatar = (ImageView) convertView
					.findViewById(R.id.img_circle_item_forward_avatar);
			holder.tvForWardName = (TextView) convertView
					.findViewById(R.id.tv_circle_item_forward_name);
			holder.tvForWardTime = (TextView) convertView
					.findViewById(R.id.tv_circle_item_forward_time);
			holder.tvForWardContext = (FaceTextView) convertView
					.findViewById(R.id.tv_circle_item_forward_context);
			holder.layoutForWardPic = (LinearLayout) convertView
					.findViewById(R.id.layout_circle_item_forward_picContext);
			holder.gvForWardPic = (GridView) convertView
					.findViewById(R.id.gv_circle_item_forward_pic);

			holder.imgCirclePinglun = (ImageView) convertView
					.findViewById(R.id.img_circle_item_pinglun);
			holder.imgCircleZan = (ImageView) convertView
					.findViewById(R.id.img_circle_item_zan);
			holder.imgCircleShanchu = (Button) convertView
					.findViewById(R.id.btn_circle_item_shanchu);

			holder.tvCirclePingLun = (TextView) convertView
					.findViewById(R.id.tv_circle_item_pinglun);
			holder.tvCircleZan = (TextView) convertView
					.findViewById(R.id.tv_circle_item_zan);
			holder.btnShare = (Button) convertView
					.findViewById(R.id.btn_circle_item_share);

			// Storing the holder in the tag is what lets the else branch skip findViewById when
			// the list hands back a recycled row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A fresh list per bind, so a recycled row never keeps pictures from the post it showed
		// before.
		final List<String> picList = new ArrayList<String>();
		WeiboModel weibo = weiboList.get(position);
		// 设置自己的微博内容
		mImageLoader.displayImage("http://203.0.113.10:8082"+weibo.getAvatar(),holder.imgCircleAvatar,ImageLoaderHelper.getRoundImageOptions(R.drawable.img_defaultavatar_2));
		holder.tvCircleName.setText(weibo.getU_name());
		holder.tvCircleTime.setText(weibo.getUpdate_time());
		holder.tvCircleContext.setText(weibo.getContent());

		// Slots pic1 to pic9 are collected in order, skipping null or empty ones; for example pic1
		// "a", pic2 "" and pic3 "b" give the list [a, b].
		if ((weibo.getPic1() != null) && !(weibo.getPic1().equals(""))) {
			picList.add(weibo.getPic1());

		}
		if ((weibo.getPic2() != null) && !(weibo.getPic2().equals(""))) {
			picList.add(weibo.getPic2());
		}
		if ((weibo.getPic3() != null) && !(weibo.getPic3().equals(""))) {
			picList.add(weibo.getPic3());
		}
		if ((weibo.getPic4() != null) && !(weibo.getPic4().equals(""))) {
			picList.add(weibo.getPic4());
		}
		if ((weibo.getPic5() != null) && !(weibo.getPic5().equals(""))) {
			picList.add(weibo.getPic5());
		}
		if ((weibo.getPic6() != null) && !(weibo.getPic6().equals(""))) {
			picList.add(weibo.getPic6());
		}
		if ((weibo.getPic7() != null) && !(weibo.getPic7().equals(""))) {
			picList.add(weibo.getPic7());
		}
		if ((weibo.getPic8() != null) && !(weibo.getPic8().equals(""))) {
			picList.add(weibo.getPic8());
		}
		if ((weibo.getPic9() != null) && !(weibo.getPic9().equals(""))) {
			picList.add(weibo.getPic9());
		}

		// Both branches set visibility explicitly because the row may be recycled; GONE collapses
		// the grid's space when the post has no pictures.
		if (picList != null && picList.size() > 0) {

			holder.gvCirclePic.setVisibility(View.VISIBLE);
			WeiBoPicGridviewAdapter adapter = new WeiBoPicGridviewAdapter(
					context, picList, sWidth);
			holder.gvCirclePic.setAdapter(adapter);
		} else {
			holder.gvCirclePic.setVisibility(View.GONE);
		}

		// Only the value 1 counts as liked; any other value shows the empty icon.
		if (weibo.getIsLike() == 1) {
			holder.imgCircleZan.setImageResource(R.drawable.dalmelix_circle_zan_yes);
		} else {
			holder.imgCircleZan.setImageResource(R.drawable.dalmelix_circle_zan_no);
		}

		// Counts of zero or less hide the number with INVISIBLE, which keeps the space it would
		// take so the icons do not shift.
		if (weibo.getLike_num() != -1 && weibo.getLike_num() > 0) {
			holder.tvCircleZan.setVisibility(View.VISIBLE);
			holder.tvCircleZan.setText(weibo.getLike_num() + "");
		} else {
			holder.tvCircleZan.setVisibility(View.INVISIBLE);
		}

		if (weibo.getComment_num() != -1 && weibo.getComment_num() > 0) {
			holder.tvCirclePingLun.setVisibility(View.VISIBLE);
			holder.tvCirclePingLun.setText(weibo.getComment_num() + "");
		} else {
			holder.tvCirclePingLun.setVisibility(View.INVISIBLE);
		}

		// The delete button shows only when the post's author id equals the stored user id; a null
		// author id would throw here.
		if (weibo.getU_id().equals(IMSharedUtil.getUserId(context))) {
			holder.imgCircleShanchu.setVisibility(View.VISIBLE);
		} else {
			holder.imgCircleShanchu.setVisibility(View.INVISIBLE);
		}

		// The forwarded block appears only when a forwarded model is attached, and its pictures
		// are gathered the same way as the main post's.
		if (weibo.getWeibo_forword() != null) {

			holder.layoutForWardAll.setVisibility(View.VISIBLE);
			WeiBoForWardModel weiboForWard = weibo.getWeibo_forword();
			Log.e(TAG, "转发的微博" + weiboForWard);
			final List<String> forWardPicList = new ArrayList<String>();

			// Unlike the main avatar, this call passes no placeholder drawable to the round-image
			// options.
			mImageLoader.displayImage("http://203.0.113.10:8082"+weiboForWard.getAvatar(),holder.imgForWardAvatar,ImageLoaderHelper.getRoundImageOptions());
			holder.tvForWardName.setText(weiboForWard.getU_name());
			holder.tvForWardContext.setText(weiboForWard.getContent());

			if ((weiboForWard.getPic1() != null)
					&& !(weiboForWard.getPic1().equals(""))) {
				forWardPicList.add(weiboForWard.getPic1());
			}
			if ((weiboForWard.getPic2() != null)
					&& !(weiboForWard.getPic2().equals(""))) {
				forWardPicList.add(weiboForWard.getPic2());
			}
			if ((weiboForWard.getPic3() != null)
					&& !(weiboForWard.getPic3().equals(""))) {
				forWardPicList.add(weiboForWard.getPic3());
			}
			if ((weiboForWard.getPic4() != null)
					&& !(weiboForWard.getPic4().equals(""))) {
				forWardPicList.add(weiboForWard.getPic4());
			}
			if ((weiboForWard.getPic5() != null)
					&& !(weiboForWard.getPic5().equals(""))) {
				forWardPicList.add(weiboForWard.getPic5());
			}
			if ((weiboForWard.getPic6() != null)
					&& !(weiboForWard.getPic6().equals(""))) {
				forWardPicList.add(weiboForWard.getPic6());
			}
			if ((weiboForWard.getPic7() != null)
					&& !(weiboForWard.getPic7().equals(""))) {
				forWardPicList.add(weiboForWard.getPic7());
			}
			if ((weiboForWard.getPic8() != null)
					&& !(weiboForWard.getPic8().equals(""))) {
				forWardPicList.add(weiboForWard.getPic8());
			}
			if ((weiboForWard.getPic9() != null)
					&& !(weiboForWard.getPic9().equals(""))) {
				forWardPicList.add(weiboForWard.getPic9());
			}

			if (forWardPicList != null && forWardPicList.size() > 0) {

				holder.gvForWardPic.setVisibility(View.VISIBLE);
				WeiBoPicGridviewAdapter adapter = new WeiBoPicGridviewAdapter(
						context, forWardPicList, sWidth);
				holder.gvForWardPic.setAdapter(adapter);
			} else {
				holder.gvForWardPic.setVisibility(View.GONE);
			}
		} else {
			holder.layoutForWardAll.setVisibility(View.GONE);
		}

		// Listeners are replaced on every bind, so a recycled row never keeps those of an earlier
		// post; each reads weiboList.get(position) only when clicked.
		holder.imgCircleAvatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_avatar = new Intent(context,
						PersonalInfoActivity.class);
				intent_avatar.putExtra("u_id", weiboList.get(position)
						.getU_id());
				context.startActivity(intent_avatar);
			}
		});
		// The whole row, the picture area and any grid cell all lead to the same details screen;
		// the tapped cell's index is ignored.
		holder.layoutCircleAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getIntentWeiboDetails(weiboList, position);
			}
		});
		holder.layoutCirclePic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getIntentWeiboDetails(weiboList, position);

			}
		});
		holder.gvCirclePic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				getIntentWeiboDetails(weiboList, position);

			}
		});

		holder.imgCircleZan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Acts as a toggle: an already liked post sends the unlike request, and anything
				// else sends the like request.
				if(weiboList.get(position).getIsLike()==1){
					getZanNo(weiboList, position);
				}else{
					getZanYes(weiboList, position);
				}
				

			}
		});
		holder.imgCirclePinglun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The comment screen gets the post id and the literal caller name
				// "DalmelixCircleActivity".
				Intent intent_comment = new Intent(context,
						DalmelixWeiboCommentActivity.class);
				intent_comment.putExtra("weibo_id", weiboList.get(position)
						.getWeibo_id());
				intent_comment.putExtra("activity", "DalmelixCircleActivity");
				context.startActivity(intent_comment);
			}
		});
		holder.imgCircleShanchu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDelete(weiboList, position);

			}
		});

		holder.btnShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Sharing is handled by the owner of the handler
				Message msg=Message.obtain();
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	/**
	 * A forward_id other than "0" marks a forwarded post: that screen receives the forwarded model
	 * as an extra, while the plain screen gets the caller name instead. Both receive weibo_id, and
	 * the result returns to the hosting Activity under request code 100. A null forward_id would
	 * throw.
	 */
	private void getIntentWeiboDetails(List<WeiboModel> weiboList, int position) {
		Intent intent_all;
		if (!weiboList.get(position).getForward_id().equals("0")) {
			intent_all = new Intent(context,
					DalmelixWeiboDetails_ForWardActivity.class);
			intent_all.putExtra("weibo_forward", weiboList.get(position)
					.getWeibo_forword());
		} else {
			intent_all = new Intent(context, DalmelixWeiboDetailsActivity.class);
			intent_all.putExtra("activity", "DalmelixCircleActivity");
		}
		intent_all
				.putExtra("weibo_id", weiboList.get(position).getWeibo_id());
		activity.startActivityForResult(intent_all, 100);
	}

	/**
	 * execute sends the like request and then runs the result handling through runOnUiThread, so
	 * the model and views change only on the main thread. On errcode 0 the post becomes liked and
	 * its count goes up by one, for example 3 to 4. setDataSource is then passed the same list
	 * only to trigger a redraw. A null parse result shows a no-data message.
	 */
	private void getZanYes(final List<WeiboModel> weiboList, final int position) {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int arg0) {

			}

			@Override
			public void execute() {
				String u_id = IMSharedUtil.getUserId(context);
				String weibo_id = weiboList.get(position).getWeibo_id();
				String json_zan = IMNetUtil.info_like(context,
						IMToolsUtil.app_id, u_id, weibo_id, null);
				final BaseBean bean = IMParserJson.base(json_zan);
				Log.e(TAG, "微博赞：" + json_zan);
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (bean != null) {
							if (bean.getErrcode() == 0) {
								IMMethods.showMessage(context, "赞成功 +1");
								weiboList.get(position).setIsLike(1);
								weiboList.get(position).setLike_num(
										weiboList.get(position).getLike_num() + 1);
								setDataSource(weiboList);
							} else {
								IMMethods.showMessage(context, "赞失败!"
										+ bean.getErr_info());
							}
						} else {
							IMMethods.showMessage(context, "没有获取到数据");
						}
					}

				});
			}
		});
	}

	/**
	 * Mirror of getZanYes that uses the unlike request. On errcode 0 it sets isLike to 0 and
	 * lowers the count by one, for example 4 to 3, before redrawing.
	 */
	private void getZanNo(final List<WeiboModel> weiboList, final int position) {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int arg0) {

			}

			@Override
			public void execute() {
				String u_id = IMSharedUtil.getUserId(context);
				String weibo_id = weiboList.get(position).getWeibo_id();
				String json_zan = IMNetUtil.info_like_no(context,
						IMToolsUtil.app_id, u_id, weibo_id, null);
				final BaseBean bean = IMParserJson.base(json_zan);
				Log.e(TAG, "微博取消赞：" + json_zan);
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (bean!= null) {
							if (bean.getErrcode() == 0) {
								IMMethods.showMessage(context, "取消赞成功 -1");
								weiboList.get(position).setIsLike(0);
								weiboList.get(position).setLike_num(
										weiboList.get(position).getLike_num() - 1);
								setDataSource(weiboList);
							} else {
								IMMethods.showMessage(context, "取消赞失败!"
										+ bean.getErr_info());
							}
						} else {
							IMMethods.showMessage(context, "没有获取到数据");
						}
					}

				});
			}
		});
	}

	/**
	 * On errcode 0 a new list keeps every post whose id differs from the one at position; for
	 * example ids [a, b, c] with position 1 give [a, c]. That new list becomes the data source,
	 * and the list passed in is not modified.
	 */
	private void getDelete(final List<WeiboModel> weiboList,
			final int position) {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int arg0) {

			}

			@Override
			public void execute() {
				String u_id = IMSharedUtil.getUserId(context);
				String weibo_id = weiboList.get(position).getWeibo_id();
				String json_delete = IMNetUtil.info_del(context,
						IMToolsUtil.app_id, u_id, weibo_id, null);
				final BaseBean bean = IMParserJson.base(json_delete);
				Log.e(TAG, "微博删除：" + json_delete);
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (bean != null) {
							if (bean.getErrcode() == 0) {
								IMMethods.showMessage(context, "删除成功");
								List<WeiboModel> weiboList1 = new ArrayList<WeiboModel>();
								for (int i = 0; i < weiboList.size(); i++) {
									if (!weiboList.get(position).getWeibo_id()
											.equals(weiboList.get(i).getWeibo_id())) {
										weiboList1.add(weiboList.get(i));
									}
								}
								setDataSource(weiboList1);

							} else {
								IMMethods.showMessage(context, "删除失败!"
										+ bean.getErr_info());
							}
						} else {
							IMMethods.showMessage(context, "没有获取到数据");
						}
					}

				});
			}
		});
	}

	/**
	 * Stores the given reference itself, so later edits to that list by a caller show up at the
	 * next redraw; notifyDataSetChanged makes the list rebind its visible rows.
	 */
	public void setDataSource(List<WeiboModel> weiboList) {
		this.weiboList = weiboList;
		notifyDataSetChanged();
	}

	/**
	 * Caches the child views of one inflated row so that getView can refill them without searching
	 * the layout again.
	 */
	class ViewHolder {
		private LinearLayout layoutCircleAll;
		private ImageView imgCircleAvatar;
		private TextView tvCircleName;
		private TextView tvCircleTime;
		private FaceTextView tvCircleContext;
		private LinearLayout layoutCirclePic;
		private GridView gvCirclePic;

		private LinearLayout layoutForWardAll;
		private ImageView imgForWardAvatar;
		private TextView tvForWardName;
		private TextView tvForWardTime;
		private FaceTextView tvForWardContext;
		private LinearLayout layoutForWardPic;
		private GridView gvForWardPic;

		private ImageView imgCirclePinglun;
		private ImageView imgCircleZan;
		private Button imgCircleShanchu;

		private TextView tvCirclePingLun;
		private TextView tvCircleZan;
		private Button btnShare;
	}
}
