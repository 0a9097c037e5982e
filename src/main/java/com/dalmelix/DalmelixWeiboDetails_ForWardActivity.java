/*
 * Shows the detail screen for a post that forwards another post. onCreate binds the views and
 * reads the forwarding post's id and the forwarded post's model from the intent extras. It then
 * starts getWeibodetails_forward, which fetches the forwarding post and fills the views on the UI
 * thread. The outer part (avatar, name, time, text, likers, comments) comes from the fetched bean;
 * the inner part (avatar, name, text, pictures) comes from the passed-in WeiBoForWardModel. The
 * bottom icons like or unlike, comment, or forward, and the inner layout opens the forwarded post.
 * Child results update isLike and isForward, which returnBack hands back to the caller on leaving.
 */
package com.dalmelix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.WeiBoDetailAvatarAdapter;
import com.dalmelix.adapter.WeiBoDetailCommentAdapter;
import com.dalmelix.adapter.WeiBoPicGridviewAdapter;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.bean.WeiboDetailBean;
import com.dalmelix.model.LikeModel;
import com.dalmelix.model.WeiBoForWardModel;
import com.dalmelix.ui.FaceTextView;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 微博转发（转发的消息）
 */
public class DalmelixWeiboDetails_ForWardActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "DalmelixWeiboDetails_ForWardActivity";
	/**
	 * Held as a field so the anonymous tasks, runnables and listeners below can use the activity
	 * as a Context.
	 */
	private Context mContext = this;
	/**
	 * Reused for every navigation intent and for the result intent built in returnBack.
	 */
	private Intent intent;
	private ImageLoader mImageLoader;
	private View viewTop;
	private TextView tvTopTitle;// 顶部标题
	private Button btnTopLeft;// 头部左边按钮
	private ImageView imgWeibodetails_forwardAvatar,
			imgWeibodetails_forwardAvatar1;// 转发的消息的头像，转发的消息的最原始消息的头像
	private TextView tvWeibodetails_forwardName, tvWeibodetails_forwardTime,
			tvWeibodetails_forwardName1;// 转发的消息的姓名，时间，转发的消息的最原始消息的姓名
	private FaceTextView tvWeibodetails_forwardContext,
			tvWeibodetails_forwardContext1;// 转发的消息的内容，转发的消息的最原始消息的内容
	private LinearLayout layoutWeibodetails_forward_pic_all;// 转发的消息的最原始消息的布局
	private GridView gvWeibodetails_forwardPic1;// 转发的消息的最原始消息的图片
	private GridView gvWeibodetails_forwardAvatars;// 转发的消息的赞人的头像
	private RelativeLayout layoutWeibodetails_forwardZan;// 赞
	private ImageView imgWeibodetails_forwardZan,
			imgWeibodetails_forwardZan1;// 赞
	private TextView tvWeibodetails_forwardZanNum;// 赞的人数
	private ImageView imgWeibodetails_forwardPinglun1;
	private ListView lvWeibodetails_forwardPinglun;// 评论
	private String weibo_id;
	private String forWard_id;
	private WeiboDetailBean bean;// 微博详情
	/**
	 * Screen width in pixels, passed to both grid adapters so they can size their cells.
	 */
	private int sWidth;
	/**
	 * Rebuilt on each successful fetch from the forwarded post's pictures; shared with the picture
	 * viewer and the forward screen.
	 */
	private List<String> picList;
	private WeiBoPicGridviewAdapter adapter_picList;
	/**
	 * Computed from the liker list on each load and copied into bean; it drives which like request
	 * onClick sends.
	 */
	private int is_like = -1;// 是否被赞 0：未赞 1：已赞
	/**
	 * Set only by a successful like or unlike here, or by the original-post screen's result; this
	 * is what returnBack reports, so it stays -1 if neither happened.
	 */
	private int isLike = -1;// 是否被赞 0：未赞 1：已赞
	private ImageView imgWeibodetails_forwardZhuanfa1;// 转发
	private WeiBoForWardModel weiboForward;
	/**
	 * Stays -1 until the forward screen or the original-post screen returns a value.
	 */
	private int isForward = -1;// 是否被转发 -1：未转发 0：已转发

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉Activity上面的标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Comes after requestWindowFeature, because the platform requires window features to be
		// requested before content is set.
		setContentView(R.layout.dalmelix_weibo_details_forward_layout);
		// Order matters: the loader and views must exist, and initData must set weibo_id and
		// weiboForward, before the fetch posts its UI updates.
		initImageLoader();
		initView();
		initData();
		getWeibodetails_forward();
	}

	// 初始化图片加载显示框架
	private void initImageLoader() {
		// The helper receives the current, still unset field and returns the loader used for all
		// avatar images.
		mImageLoader = ImageLoaderHelper.getImageLoader(mContext, mImageLoader);
	}

	private void initView() {
		// Read once here; adapters created later in the fetch callback reuse it.
		sWidth = IMMethods.getScreenWidth(this);
		viewTop = findViewById(R.id.view_weibo_details_forward_top);
		tvTopTitle = (TextView) viewTop.findViewById(R.id.dalmelix_top_title);
		tvTopTitle.setText("微博详情");
		btnTopLeft = (Button) viewTop.findViewById(R.id.dalmelix_top_left);
		
		btnTopLeft.setBackgroundResource(R.drawable.dalmelix_top_left_back_btn);
		btnTopLeft.setVisibility(View.VISIBLE);
		
		imgWeibodetails_forwardAvatar = (ImageView) this
				.findViewById(R.id.img_weibo_details_forward_avatar);// 转发的消息的头像
		tvWeibodetails_forwardName = (TextView) this
				.findViewById(R.id.tv_weibo_details_forward_name);// 转发的消息的姓名
		tvWeibodetails_forwardTime = (TextView) this
				.findViewById(R.id.tv_weibo_details_forward_time);// 时间
		tvWeibodetails_forwardContext = (FaceTextView) this
				.findViewById(R.id.tv_weibo_details_forward_context);// 微博内容
		layoutWeibodetails_forward_pic_all = (LinearLayout) this.findViewById(R.id.layout_weibo_details_forward_all);// 转发的消息的最原始消息的布局
		imgWeibodetails_forwardAvatar1 = (ImageView) this
				.findViewById(R.id.img_weibo_details_forward_avatar1);// 转发的消息的最原始消息的头像
		tvWeibodetails_forwardName1 = (TextView) this
				.findViewById(R.id.tv_weibo_details_forward_name1);// 转发的消息的最原始消息的姓名
		tvWeibodetails_forwardContext1 = (FaceTextView) this
				.findViewById(R.id.tv_weibo_details_forward_context1);// 转发的消息的最原始消息的内容
		gvWeibodetails_forwardPic1 = (GridView) this
				.findViewById(R.id.gv_weibo_details_forward_pic1);// 转发的消息的最原始消息的图片
		
		layoutWeibodetails_forwardZan = (RelativeLayout) this
				.findViewById(R.id.layout_weibo_details_forward_zan);// 赞
		gvWeibodetails_forwardAvatars = (GridView) this
				.findViewById(R.id.gv_weibo_details_forward_avatar);// 赞的头像
		imgWeibodetails_forwardZan = (ImageView) this
				.findViewById(R.id.img_weibo_details_forward_zan);// 点赞图标
		tvWeibodetails_forwardZanNum = (TextView) this
				.findViewById(R.id.tv_weibo_details_forward_zanNum);// 赞数量
		lvWeibodetails_forwardPinglun = (ListView) this
				.findViewById(R.id.lv_weibo_details_forward_pinluninfo);
		imgWeibodetails_forwardZan1 = (ImageView) findViewById(R.id.img_weibo_details_zan1);
		imgWeibodetails_forwardPinglun1 = (ImageView) findViewById(R.id.img_weibo_details_pinglun1);
		imgWeibodetails_forwardZhuanfa1 = (ImageView) findViewById(R.id.img_weibo_details_zhuanfa1);

		// All plain clicks go to onClick, which dispatches on the view id.
		layoutWeibodetails_forward_pic_all.setOnClickListener(this);
		// Tapping a picture opens the viewer at that picture's index.
		gvWeibodetails_forwardPic1.setOnItemClickListener(picGridviewListener);
		btnTopLeft.setOnClickListener(this);
		imgWeibodetails_forwardZan1.setOnClickListener(this);
		imgWeibodetails_forwardPinglun1.setOnClickListener(this);
		imgWeibodetails_forwardZhuanfa1.setOnClickListener(this);
	}

	private void initData() {
		// weibo_id identifies the forwarding post shown at the top; the weibo_forward extra is the
		// forwarded post, whose own id is kept for opening it.
		weibo_id = this.getIntent().getExtras().getString("weibo_id");
		weiboForward = (WeiBoForWardModel) this.getIntent().getExtras()
				.get("weibo_forward");
		forWard_id = weiboForward.getWeibo_id();
		Log.e(TAG, "要转发的微博信息：" + weiboForward);
	}

	// 获取微博详情信息（转发的消息）
	private void getWeibodetails_forward() {
		// Network and parsing run in execute; every view change is posted through runOnUiThread,
		// since views may only be touched on the main thread.
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int taskNum) {
			}

			@Override
			public void execute() {
				// Requests details of the forwarding post for the current user, so the response
				// reflects that user's view of it.
				String jsonData = IMNetUtil.info_detail(mContext,
						IMToolsUtil.app_id,
						IMSharedUtil.getUserId(mContext), weibo_id, null);
				Log.e(TAG, "微博详情jsonData: " + jsonData);
				// Stored in the field because onClick reads it too; until it arrives, the like and
				// forward branches there do nothing because they test bean for null.
				bean = IMParserJson.weiboDetail(jsonData);

				// 在主线程中
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A null bean shows a no-data message; a non-zero errcode shows the
						// server's err_info and leaves the views unchanged.
						if (bean != null) {
							if (bean.getErrcode() == 0) {
								// The avatar path from the response is appended to the server base
								// address and drawn with round-image options.
								mImageLoader
										.displayImage(
												"http://203.0.113.10:8082"
														+ bean.getAvatar(),
												imgWeibodetails_forwardAvatar,
												ImageLoaderHelper
														.getRoundImageOptions());
								tvWeibodetails_forwardName.setText(bean
										.getU_name());
								tvWeibodetails_forwardTime.setText(bean
										.getPublish_time());
								// Null or empty text leaves the text view as it was.
								if (bean.getContent() != null
										&& !bean.getContent().equals("")) {
									tvWeibodetails_forwardContext.setText(bean
											.getContent());
								}
								Log.e(TAG, "要转发的微博信息-头像：http://203.0.113.10:8082/"
										+ weiboForward.getAvatar());
								// The forwarded avatar is requested only when the model has a
								// non-empty path.
								if (weiboForward.getAvatar() != null
										&& !weiboForward.getAvatar().equals("")) {
									mImageLoader
											.displayImage(
													"http://203.0.113.10:8082"
															+ weiboForward
																	.getAvatar(),
													imgWeibodetails_forwardAvatar1,
													ImageLoaderHelper
															.getRoundImageOptions());
								}
								tvWeibodetails_forwardName1
										.setText(weiboForward.getU_name());
								if (weiboForward.getContent() != null
										&& !weiboForward.getContent().equals("")) {
									tvWeibodetails_forwardContext1
											.setText(weiboForward.getContent());
								}
								
								// pic1 through pic9 are added in order and null or empty ones
								// skipped, so indices close up: with only pic1 and pic3 set, the
								// list has 2 entries and grid position 1 is pic3.
								picList = new ArrayList<String>();
								if (weiboForward.getPic1() != null
										&& !weiboForward.getPic1()
												.equals("")) {
									
									picList.add(weiboForward.getPic1());
									
								}
								if (weiboForward.getPic2() != null
										&& !weiboForward.getPic2()
												.equals("")) {
									
									picList.add(weiboForward.getPic2());
									
								}
								if (weiboForward.getPic3() != null
										&& !weiboForward.getPic3()
												.equals("")) {
									
									picList.add(weiboForward.getPic3());
									
								}
								if (weiboForward.getPic4() != null
										&& !weiboForward.getPic4()
												.equals("")) {
									
									picList.add(weiboForward.getPic4());
									
								}
								if (weiboForward.getPic5() != null
										&& !weiboForward.getPic5()
												.equals("")) {
									
									picList.add(weiboForward.getPic5());
									
								}
								if (weiboForward.getPic6() != null
										&& !weiboForward.getPic6()
												.equals("")) {
									
									picList.add(weiboForward.getPic6());
									
								}
								if (weiboForward.getPic7() != null
										&& !weiboForward.getPic7()
												.equals("")) {
									
									picList.add(weiboForward.getPic7());
									
								}
								if (weiboForward.getPic8() != null
										&& !weiboForward.getPic8()
												.equals("")) {
									
									picList.add(weiboForward.getPic8());
									
								}
								if (weiboForward.getPic9() != null
										&& !weiboForward.getPic9()
												.equals("")) {
									
									picList.add(weiboForward.getPic9());
									
								}
								// The list is never null here, so only its size matters; with zero
								// pictures the grid is hidden.
								if (picList != null && picList.size() > 0) {
									gvWeibodetails_forwardPic1
											.setVisibility(View.VISIBLE);

									adapter_picList = new WeiBoPicGridviewAdapter(
											mContext, picList, sWidth);
									gvWeibodetails_forwardPic1
											.setAdapter(adapter_picList);

								} else {
									gvWeibodetails_forwardPic1
											.setVisibility(View.GONE);
								}
								
								
								
								// 赞人的头像
								if (bean.getLike() != null
										&& bean.getLike().size() > 0) {
									// 改变赞的图标
									imgWeibodetails_forwardZan
											.setImageResource(R.drawable.dalmelix_circle_zan_yes);
									// The label is the word plus the liker count, e.g. three
									// likers show as "赞3".
									tvWeibodetails_forwardZanNum.setText("赞"
											+ bean.getLike().size());
									gvWeibodetails_forwardAvatars
											.setVisibility(View.VISIBLE);
									// The avatar grid shows one cell per liker from the response.
									WeiBoDetailAvatarAdapter adapter_avatarList = new WeiBoDetailAvatarAdapter(
											mContext, bean.getLike(), sWidth);
									gvWeibodetails_forwardAvatars
											.setAdapter(adapter_avatarList);

									// 在赞列表中查找当前用户，判断是否已经赞了微博
									for (int i = 0; i < bean.getLike().size(); i++) {
										if (IMSharedUtil.getUserId(mContext)
												.equals(((LikeModel) bean.getLike().get(i))
														.getU_id())) {
											is_like = 1;
											break;
										} else {
											is_like = 0;
										}
									}
									// bean's flag is overwritten with the computed value, because
									// onClick decides between like and unlike from bean. With an
									// empty liker list this block is skipped and the flag keeps
									// the server's value.
									if (is_like == 1) {
										bean.setIs_like(is_like);
										imgWeibodetails_forwardZan1
												.setBackgroundResource(R.drawable.dalmelix_weibo_details_bottom_zan_02);
									} else {
										bean.setIs_like(is_like);
										imgWeibodetails_forwardZan1
												.setBackgroundResource(R.drawable.dalmelix_weibo_details_bottom_zan_01);
									}

								} else {
									// 改变赞的图标
									imgWeibodetails_forwardZan
											.setImageResource(R.drawable.dalmelix_circle_zan_no);
									// Clears the count text when nobody has liked the post.
									tvWeibodetails_forwardZanNum.setText(null);
									gvWeibodetails_forwardAvatars
											.setVisibility(View.GONE);
								}

								// 评论
								if (bean.getComment() != null
										&& bean.getComment().size() > 0) {
									
									// The comment list is replaced only when the response has
									// comments; with none, any adapter set by an earlier load
									// stays.
									WeiBoDetailCommentAdapter adapter_commentList = new WeiBoDetailCommentAdapter(
											mContext, bean.getComment());
									
									lvWeibodetails_forwardPinglun
											.setAdapter(adapter_commentList);
								}

							} else {
								// Server-side failure: the server's own error text is shown.
								IMMethods
										.showMessage(mContext,
												bean.getErr_info());
							}
						} else {
							IMMethods.showMessage(mContext, "没有获取到数据");
						}
					}
				});

			}
		});
	}

	/**
	 * Passes the whole list plus the tapped index; positions line up because the grid adapter was
	 * built from this same picList.
	 */
	private AdapterView.OnItemClickListener picGridviewListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent_pic = new Intent(mContext,
					PhotoView_Weibo_Activity.class);
			intent_pic.putExtra("pic_list", (Serializable) picList);
			intent_pic.putExtra("pic_index", position);
			startActivity(intent_pic);

		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Top-left button: leave with the like and forward state attached.
		if (id == R.id.dalmelix_top_left) {
			returnBack();
		} else if (id == R.id.layout_weibo_details_forward_all) {
			// Opens the forwarded post by its own id; request 103 brings back its isForward and
			// isLike.
			intent = new Intent(mContext, DalmelixWeiboDetailsActivity.class);
			intent.putExtra("weibo_id", forWard_id);
			
			Log.e(TAG, "从带转发微博页面跳转到未带转发微博页面："+forWard_id);
			intent.putExtra("activity", "DalmelixWeiboDetails_ForWardActivity");
			startActivityForResult(intent, 103);
		} else if (id == R.id.img_weibo_details_zan1) {
			// A flag of 1 sends an unlike; 0 or -1 sends a like. Nothing happens before the
			// details have loaded.
			if (bean != null && bean.getIs_like() == 1) {
				getZanNo();
			} else if (bean != null) {
				getZanYes();
			}
		} else if (id == R.id.img_weibo_details_pinglun1) {
			// The comment screen acts on the forwarding post; request 100 triggers a reload when a
			// comment was made.
			intent = new Intent(mContext, DalmelixWeiboCommentActivity.class);
			intent.putExtra("weibo_id", weibo_id);
			intent.putExtra("activity", "DalmelixWeiboDetails_ForWardActivity");
			startActivityForResult(intent, 100);
		} else if (id == R.id.img_weibo_details_zhuanfa1 && bean != null) {
			// Forwards this post, sending its name and text together with picList, which holds the
			// forwarded post's pictures; the result arrives under request 102.
			intent = new Intent(mContext, DalmelixWeiboForwardingActivity.class);
			intent.putExtra("weibo_id", weibo_id);
			intent.putExtra("activity", "DalmelixWeiboDetails_ForWardActivity");
			intent.putExtra("user_name", bean.getU_name());
			intent.putExtra("weibo_context", bean.getContent());
			intent.putExtra("pic_list", (Serializable) picList);
			startActivityForResult(intent, 102);
		}
	}

	// 去赞
	private void getZanYes() {
		// Sends a like for the forwarding post; on success updates the flag and icon at once, then
		// reloads details so the count and liker avatars refresh.
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int taskNum) {
				
			}

			@Override
			public void execute() {
				String u_id=IMSharedUtil.getUserId(mContext);
				String json_zan=IMNetUtil.info_like(mContext, IMToolsUtil.app_id, u_id, weibo_id, null);
				// Final so the UI runnable can read it; a null result means the response could not
				// be parsed.
				final BaseBean bean_zan=IMParserJson.base(json_zan);
				Log.e(TAG, "微博赞："+json_zan);
				
				// 在主线程中
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (bean_zan != null) {
							if (bean_zan.getErrcode() == 0) {

								IMMethods
										.showMessage(mContext,
												"赞成功 +1");
								// Recorded both for returnBack and in bean, so the next tap on the
								// icon sends an unlike.
								isLike = 1;
								bean.setIs_like(isLike);
								imgWeibodetails_forwardZan1.setBackgroundResource(R.drawable.dalmelix_weibo_details_bottom_zan_02);
								// The reload recomputes is_like from the new liker list and
								// redraws the icon again.
								getWeibodetails_forward();
							} else {
								IMMethods.showMessage(mContext,
										"赞失败!"+bean_zan.getErr_info());
							}
						} else {
							IMMethods.showMessage(mContext, "没有获取到数据");
						}
					}

				});
			}
		});

	}

	// 取消赞
	private void getZanNo() {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int taskNum) {
				
			}

			@Override
			public void execute() {
				String u_id=IMSharedUtil.getUserId(mContext);
				// Same flow as getZanYes, but calls the unlike endpoint and resets the state to 0.
				String json_zan=IMNetUtil.info_like_no(mContext, IMToolsUtil.app_id, u_id, weibo_id, null);
				final BaseBean bean_zan=IMParserJson.base(json_zan);
				Log.e(TAG, "微博取消赞："+json_zan);
				
				// 在主线程中
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (bean_zan != null) {
							if (bean_zan.getErrcode() == 0) {

								IMMethods
										.showMessage(mContext,
												"取消赞成功 -1");
								// Recorded for returnBack and in bean, so the next tap sends a
								// like.
								isLike = 0;
								bean.setIs_like(isLike);
								imgWeibodetails_forwardZan1.setBackgroundResource(R.drawable.dalmelix_weibo_details_bottom_zan_01);
								getWeibodetails_forward();
							} else {
								IMMethods.showMessage(mContext,
										"取消赞失败!"+bean_zan.getErr_info());
							}
						} else {
							IMMethods.showMessage(mContext, "没有获取到数据");
						}
					}
				});
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Comment screen: details are reloaded unless it reports is_comment as -1, meaning no
		// comment was added.
		if (requestCode == 100) {
			if (data.getExtras().getInt("is_comment") != -1) {
				
				// 获取微博详情信息
				getWeibodetails_forward();
			}
		}else if (requestCode == 102) {// 转发
			// Forward screen: -1 means it returned without forwarding, 0 means forwarded; only
			// stored for returnBack.
			isForward = data.getExtras().getInt("isForward");
			Log.e(TAG, "-1返回 还是 0转发成功   :"+isForward);
			
		}else if (requestCode == 103) {
			// Original-post screen: its forward and like state replace the local values, so a like
			// made there is passed on.
			isForward = data.getExtras().getInt("isForward");
			isLike = data.getExtras().getInt("isLike");
		}
	}

	// 带上赞和转发的状态返回上一页
	private void returnBack() {
		// The caller gets result code 100 with isLike and isForward, each still -1 if no action
		// set it.
		intent = new Intent();
		intent.putExtra("isLike", isLike);
		intent.putExtra("isForward", isForward);
		this.setResult(100, intent);
		this.finish();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through returnBack so the result is set before finishing; returning
		// true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnBack();
			return true;
		}

		// Other keys keep their default behavior.
		return super.onKeyDown(keyCode, event);
	}

}
