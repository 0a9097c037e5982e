/*
 * Shows one post's detail screen: it loads the post named by the launching intent's weibo_id
 * through the data task manager, then fills in the author header, up to nine pictures, the like
 * avatars and the comment list on the UI thread. Like, unlike, favourite and comment actions each
 * send their own request; like, unlike and comment reload the whole detail on success. An optional
 * scrolling comment strip is driven by a Timer running a TimeTaskScroll task that is given the
 * handler, and the handler selects the matching comment. On leaving, returnBack hands isLike and
 * isForward back to the two callers it recognises.
 */
package com.dalmelix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.WeiBoDetailAvatarAdapter;
import com.dalmelix.adapter.WeiBoDetailCommentAdapter;
import com.dalmelix.adapter.WeiBoPicGridviewAdapter;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.bean.CommentInfoBean;
import com.dalmelix.bean.WeiboDetailBean;
import com.dalmelix.model.LikeModel;
import com.dalmelix.ui.FaceTextView;
import com.dalmelix.ui.MyListView;
import com.dalmelix.ui.autoscrol.TimeTaskScroll;
import com.dalmelix.util.CommonUtils;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.ImageLoaderHelper;
import com.dalmelix.util.L;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 微博详情
 */
public class DalmelixWeiboDetailsActivity extends BaseActivity implements
		OnClickListener {

	private static final String TAG = "DalmelixWeiboDetailsActivity";
	private Context mContext = this;
	private EditText etComment;
	private Button btnCommont;

	private View viewTop;
	private TextView tvTopTitle;
	private ImageView btnTopLeft;

	private ImageView imgWeiboDetailsAvatar;
	private TextView tvWeiboDetailsName;
	private TextView tvWeiboDetailsTime;
	private FaceTextView tvWeiboDetailsContext;
	private GridView gvWeiboDetailsPic;
	private RelativeLayout layoutWeiboDetailsZan;
	private GridView gvWeiboDetailsAvatars;

	private LinearLayout layoutWeiboDetailsZanNum;
	private ImageView imgWeiboDetailsZan;
	private TextView tvWeiboDetailsZanNum;

	private MyListView lvWeiboDetailsPinglun;

	/**
	 * Last parsed detail. It is replaced on every load and stays null until the first load
	 * returns; the like button, the strip toggle and the handler check for that.
	 */
	private WeiboDetailBean bean;
	private List<String> picList;
	private WeiBoPicGridviewAdapter adapter_picList;
	private WeiBoDetailCommentAdapter adapter_commentList;

	private int sWidth;

	private ListView lvDanmu;

	private ImageLoader mImageLoader;

	private String activitys;// 来源页面
	private String weibo_id;

	/**
	 * Recomputed from the like list on each load that has likers. It is 1 if the current user's id
	 * is among the likers, otherwise 0, and -1 until a non-empty like list has been seen.
	 */
	private int is_like = -1;
	/**
	 * isLike and isForward start at -1 and are sent back to the caller by returnBack. isLike
	 * becomes 0 after a like or unlike succeeds; isForward comes from the request-101 result.
	 */
	private int isLike = -1;
	private int isForward = -1;

	private Intent intent;

	/**
	 * Tracks whether the comment strip is scrolling. initData forces it false, so the first load
	 * keeps the strip hidden until the user toggles it.
	 */
	private boolean isShowDanmu = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content is set. The init calls run
		// in this order because getWeiboDetails uses the views from initView and the Timer created
		// in initData.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guoan_weibo_details);

		initImageLoader();
		initView();

		initData();
		getWeiboDetails();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stops every task scheduled on the timer so none keeps posting to the handler after the
		// activity is gone. mTimer is assigned in initData and only ever replaced, never cleared.
		mTimer.cancel();
		super.onDestroy();
	}

	private void initImageLoader() {
		mImageLoader = ImageLoaderHelper.getImageLoader(mContext, mImageLoader);
	}

	private void initView() {
		// Screen width is passed to the picture and avatar grid adapters.
		sWidth = IMMethods.getScreenWidth(this);

		viewTop = findViewById(R.id.view_weibo_details_top);
		tvTopTitle = (TextView) viewTop.findViewById(R.id.dalmelix_top_title);
		tvTopTitle.setText("帖子详情");
		btnTopLeft = (ImageView) viewTop.findViewById(R.id.dalmelix_top_left);
		btnTopLeft.setVisibility(View.VISIBLE);
		btnTopLeft.setOnClickListener(this);

		imgWeiboDetailsAvatar = (ImageView) findViewById(R.id.img_weibo_details_avatar);
		tvWeiboDetailsName = (TextView) findViewById(R.id.tv_weibo_details_name);
		tvWeiboDetailsTime = (TextView) findViewById(R.id.tv_weibo_details_time);
		tvWeiboDetailsContext = (FaceTextView) findViewById(R.id.tv_weibo_details_context);
		gvWeiboDetailsPic = (GridView) findViewById(R.id.gv_weibo_details_pics);
		layoutWeiboDetailsZan = (RelativeLayout) findViewById(R.id.layout_weibo_details_zan);
		layoutWeiboDetailsZan.setOnClickListener(this);

		layoutWeiboDetailsZanNum = (LinearLayout) findViewById(R.id.layout_weibo_details_zanNum);
		gvWeiboDetailsAvatars = (GridView) findViewById(R.id.gv_weibo_details_avatar);
		imgWeiboDetailsZan = (ImageView) findViewById(R.id.img_weibo_details_zan);
		tvWeiboDetailsZanNum = (TextView) findViewById(R.id.tv_weibo_details_zanNum);

		lvWeiboDetailsPinglun = (MyListView) findViewById(R.id.lv_weibo_details_comments);
		lvDanmu = (ListView) findViewById(R.id.lv_danmu);

		lvDanmu.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Maps a strip row back to a comment index by taking the position modulo the
				// comment count. For example, row 7 with 3 comments selects comment 1.
				IMMethods.showMessage(mContext, "position=" + position + "当前"
						+ (position % bean.getComment_num()));
				lvWeiboDetailsPinglun.setSelection(position % bean.getComment_num());
				adapter_commentList.notifyDataSetInvalidated();
			}
		});

		findViewById(R.id.tv_start_danmu).setOnClickListener(this);
		findViewById(R.id.tv_weibo_detail_forward).setOnClickListener(this);
		findViewById(R.id.tv_weibo_detail_share).setOnClickListener(this);
		findViewById(R.id.tv_weibo_detail_store).setOnClickListener(this);

		etComment = (EditText) findViewById(R.id.et_comment_content);
		btnCommont = (Button) findViewById(R.id.btn_comment);
		btnCommont.setOnClickListener(this);

	}

	private void initData() {
		// Both extras are read unconditionally, so the launching intent has to carry them.
		// activitys later decides whether returnBack sends a result.
		activitys = getIntent().getExtras().getString("activity");
		weibo_id = getIntent().getExtras().getString("weibo_id");
		Log.e(TAG, "未带转发微博页面：" + weibo_id);

		isShowDanmu = false;
		// Created here so that a later load can schedule the strip task on it.
		mTimer = new Timer();
	}

	private void getWeiboDetails() {
		// The dialog shown here is closed inside execute as soon as the response string arrives,
		// before parsing.
		CommonUtils.startDialog(mContext, "请稍候...", null);
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int taskNum) {

			}

			@Override
			public void execute() {
				String jsonData = IMNetUtil.info_detail(mContext, IMToolsUtil.app_id,
						IMSharedUtil.getUserId(mContext), weibo_id, null);
				CommonUtils.stopDialog();
				Log.e(TAG, "微博详情jsonData: " + jsonData);
				// The field is assigned before the UI runnable is posted, so the runnable reads
				// the freshly parsed detail.
				bean = IMParserJson.weiboDetail(jsonData);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bean != null) {
							if (bean.getErrcode() == 0) {

								// Cancels the strip task from an earlier load so a reload after a
								// like or comment does not leave an old task still scrolling the
								// list.
								if (mTask != null) {
									mTask.cancel();
								}
								// The strip restarts only when the user has it switched on and the
								// post has comments; otherwise the strip is hidden and mTask is
								// cleared.
								if (bean.getComment_num() > 0 && isShowDanmu) {
									lvDanmu.setVisibility(View.VISIBLE);
									mTask = new TimeTaskScroll(DalmelixWeiboDetailsActivity.this,
											lvDanmu, bean.getComment(), handler);
									mTimer.schedule(mTask, delay, period);
								} else {
									lvDanmu.setVisibility(View.GONE);
									mTask = null;
								}

								mImageLoader.displayImage("http://203.0.113.10:8082" + bean.getAvatar(),
										imgWeiboDetailsAvatar,
										ImageLoaderHelper.getRoundImageOptions());
								tvWeiboDetailsName.setText(bean.getU_name());
								tvWeiboDetailsTime.setText(bean.getPublish_time());

								if (bean.getContent() != null && !bean.getContent().equals("")) {
									tvWeiboDetailsContext.setText(bean.getContent());
								}

								// Collects the non-empty picture fields in order pic1 to pic9, so
								// gaps close up. With only pic1 and pic3 set, the list is [pic1,
								// pic3] and the grid shows two cells.
								picList = new ArrayList<String>();
								if (bean.getPic1() != null && !bean.getPic1().equals("")) {
									picList.add(bean.getPic1());
								}
								if (bean.getPic2() != null && !bean.getPic2().equals("")) {
									picList.add(bean.getPic2());
								}
								if (bean.getPic3() != null && !bean.getPic3().equals("")) {
									picList.add(bean.getPic3());
								}
								if (bean.getPic4() != null && !bean.getPic4().equals("")) {
									picList.add(bean.getPic4());
								}
								if (bean.getPic5() != null && !bean.getPic5().equals("")) {
									picList.add(bean.getPic5());
								}
								if (bean.getPic6() != null && !bean.getPic6().equals("")) {
									picList.add(bean.getPic6());
								}
								if (bean.getPic7() != null && !bean.getPic7().equals("")) {
									picList.add(bean.getPic7());
								}
								if (bean.getPic8() != null && !bean.getPic8().equals("")) {
									picList.add(bean.getPic8());
								}
								if (bean.getPic9() != null && !bean.getPic9().equals("")) {
									picList.add(bean.getPic9());
								}

								adapter_picList = new WeiBoPicGridviewAdapter(mContext, picList,
										sWidth);
								gvWeiboDetailsPic.setAdapter(adapter_picList);

								// With likers, this shows the count and an avatar grid. Without
								// likers, it clears the count and hides the grid.
								if (bean.getLike() != null && bean.getLike().size() > 0) {
									imgWeiboDetailsZan.setImageResource(R.drawable.thumbup);
									tvWeiboDetailsZanNum.setText("赞" + bean.getLike().size());
									gvWeiboDetailsAvatars.setVisibility(View.VISIBLE);
									WeiBoDetailAvatarAdapter adapter_avatarList = new WeiBoDetailAvatarAdapter(
											mContext, bean.getLike(), sWidth);
									gvWeiboDetailsAvatars.setAdapter(adapter_avatarList);

									// Stops at the first liker whose id equals the current user's;
									// each non-matching liker before it sets 0. For likers A, B
									// and current user B: i=0 sets 0, then i=1 sets 1 and breaks.
									for (int i = 0; i < bean.getLike().size(); i++) {
										if (IMSharedUtil.getUserId(mContext).equals(
												((LikeModel) bean.getLike().get(i)).getU_id())) {
											is_like = 1;
											break;
										} else {
											is_like = 0;
										}
									}

									// The computed flag is written into the bean because the like
									// button reads it to choose between like and unlike.
									if (is_like == 1) {
										bean.setIs_like(1);
									} else {
										bean.setIs_like(0);
									}
								} else {
									imgWeiboDetailsZan.setImageResource(R.drawable.thumbup);
									tvWeiboDetailsZanNum.setText(null);
									gvWeiboDetailsAvatars.setVisibility(View.GONE);
								}

								// The comment adapter is replaced only when comments exist. With
								// none, the list keeps whatever adapter it already had.
								if (bean.getComment() != null && bean.getComment().size() > 0) {
									adapter_commentList = new WeiBoDetailCommentAdapter(mContext,
											bean.getComment());
									lvWeiboDetailsPinglun.setAdapter(adapter_commentList);
								}
							} else {
								IMMethods.showMessage(mContext, "没有获取到数据");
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dalmelix_top_left:
			returnBack();
			break;
		case R.id.tv_weibo_detail_store: {
			addStore();
		}
			break;
		case R.id.tv_start_danmu: {
			// Switching off cancels the whole Timer. A cancelled java.util.Timer cannot schedule
			// again, which is why switching on builds a new Timer before scheduling a fresh task.
			if (isShowDanmu) {
				isShowDanmu = false;
				mTimer.cancel();
				lvDanmu.setVisibility(View.GONE);
			} else if (bean != null) {
				// Switching on needs a loaded detail with at least one comment; otherwise the
				// click does nothing.
				if (bean.getComment() != null && bean.getComment().size() > 0) {
					isShowDanmu = true;
					lvDanmu.setVisibility(View.VISIBLE);
					mTask = new TimeTaskScroll(this, lvDanmu, bean.getComment(), handler);
					mTimer = new Timer();
					mTimer.schedule(mTask, delay, period);
				}
			}

		}
			break;
		case R.id.layout_weibo_details_zan:
			// Likes the post, or takes the like back when the loaded detail says it is liked.
			if (bean != null && bean.getIs_like() == 1) {
				getZanNo();
			} else if (bean != null) {
				getZanYes();
			}
			break;
		case R.id.tv_weibo_detail_forward:
			break;
		case R.id.tv_weibo_detail_share:
			break;
		case R.id.btn_comment: {// 评论内容
			// Only non-blank text is sent. commont reads and trims the field again itself.
			String comment = etComment.getText().toString().trim();
			if (comment != null && comment.length() > 0) {
				commont();
			} else {
				IMMethods.showMessage(mContext, "评论内容不能为空");
			}
		}
			break;

		}

	}

	private void addStore() {
		// Sends a favourite request for this post with mode "1". A response that fails to parse is
		// reported the same way as a non-zero errcode.
		CommonUtils.startDialog(mContext, "请稍候...", null);
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {
			}

			@Override
			public void execute() {
				String u_id = IMSharedUtil.getUserId(mContext);
				String json_store = IMNetUtil.add_Store(mContext, u_id, weibo_id, null, 1 + "");
				CommonUtils.stopDialog();
				final BaseBean bean_zan = IMParserJson.base(json_store);
				Log.e(TAG, "添加收藏：" + json_store);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bean_zan != null) {
							if (bean_zan.getErrcode() == 0) {
								IMMethods.showMessage(mContext, "收藏成功");
							} else {
								IMMethods.showMessage(mContext, "收藏失败，请稍后再试");
							}
						} else {
							IMMethods.showMessage(mContext, "收藏失败，请稍后再试");
						}
					}
				});
			}
		});
	}

	/**
	 * Sends the same request as addStore but with mode "2", and reports the outcome with its own
	 * success and failure messages.
	 */
	private void cancelStore() {
		CommonUtils.startDialog(mContext, "请稍候...", null);
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {
			}

			@Override
			public void execute() {
				String u_id = IMSharedUtil.getUserId(mContext);
				String json_store = IMNetUtil.add_Store(mContext, u_id, weibo_id, null, 2 + "");
				CommonUtils.stopDialog();
				final BaseBean bean_zan = IMParserJson.base(json_store);
				Log.e(TAG, "取消收藏：" + json_store);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bean_zan != null) {
							if (bean_zan.getErrcode() == 0) {
								IMMethods.showMessage(mContext, "取消收藏成功");
							} else {
								IMMethods.showMessage(mContext, "取消收藏失败，请稍后再试");
							}
						} else {
							IMMethods.showMessage(mContext, "取消收藏失败，请稍后再试");
						}
					}
				});
			}
		});
	}

	private void commont() {
		CommonUtils.startDialog(mContext, "请稍候...", null);
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int taskNum) {

			}

			@Override
			public void execute() {
				// Posts the trimmed text of the input field as a comment on weibo_id.
				String jsonData = IMNetUtil.comment_add(mContext, IMToolsUtil.app_id,
						IMSharedUtil.getUserId(mContext), weibo_id, etComment.getText().toString().trim(), null);
				CommonUtils.stopDialog();
				L.e("jsonData", "发布评论" + jsonData);
				final CommentInfoBean bean = IMParserJson.commentInfo(jsonData);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bean != null) {
							// On success this clears the field and reloads the whole detail, so
							// the new comment appears in the list and in the strip data.
							if (bean.getErrcode() == 0) {
								Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
								etComment.setText("");
								getWeiboDetails();
							} else {
								Toast.makeText(mContext, "评论失败，请稍后再试", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							Toast.makeText(mContext, "评论失败，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					}
				});

			}
		});
	}

	private void returnBack() {

		// Only the two recognised callers get result code 100 with isLike and isForward; any other
		// caller finishes without a result. activitys must be non-null here.
		if (activitys.equals("DalmelixCircleActivity")) {
			intent = new Intent();
			intent.putExtra("isLike", isLike);
			intent.putExtra("isForward", isForward);
			setResult(100, intent);
		} else if (activitys.equals("DalmelixWeiboDetails_ForWardActivity")) {
			intent = new Intent();
			intent.putExtra("isLike", isLike);
			intent.putExtra("isForward", isForward);
			setResult(100, intent);
		}
		finish();
	}

	/**
	 * Sends a like for weibo_id without a progress dialog. On success it sets isLike to 0 for the
	 * caller, marks the current bean liked and reloads. The reload then recomputes the like state
	 * from the fresh like list.
	 */
	private void getZanYes() {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int taskNum) {

			}

			@Override
			public void execute() {
				String u_id = IMSharedUtil.getUserId(mContext);
				String json_zan = IMNetUtil.info_like(mContext, IMToolsUtil.app_id, u_id, weibo_id, null);
				final BaseBean bean_zan = IMParserJson.base(json_zan);
				Log.e(TAG, "微博赞：" + json_zan);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bean_zan != null) {
							if (bean_zan.getErrcode() == 0) {
								IMMethods.showMessage(mContext, "赞成功 +1");
								isLike = 0;
								bean.setIs_like(1);
								getWeiboDetails();
							} else {
								IMMethods.showMessage(mContext, "赞失败!" + bean_zan.getErr_info());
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
	 * Sends an unlike for weibo_id. The outcome shown comes from the unlike response's errcode.
	 */
	private void getZanNo() {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int taskNum) {

			}

			@Override
			public void execute() {
				String u_id = IMSharedUtil.getUserId(mContext);
				String json_zan = IMNetUtil.info_like_no(mContext, IMToolsUtil.app_id, u_id,
						weibo_id, null);
				final BaseBean bean_zan = IMParserJson.base(json_zan);
				Log.e(TAG, "微博取消赞：" + json_zan);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bean_zan != null) {
							if (bean_zan.getErrcode() == 0) {
								IMMethods.showMessage(mContext, "取消赞成功 -1");
								// Does the same bookkeeping as a successful like, except that the
								// bean is marked not liked before the reload.
								isLike = 0;
								bean.setIs_like(0);
								getWeiboDetails();
							} else {
								IMMethods
										.showMessage(mContext, "取消赞失败!" + bean_zan.getErr_info());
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
		// Request 100 reloads unless the returned is_comment is -1, and request 101 keeps
		// isForward for returnBack. Both read extras from data, so the returning screen must
		// supply them.
		if (requestCode == 100) {
			int isComments = data.getExtras().getInt("is_comment");
			if (isComments != -1) {
				getWeiboDetails();
			}
		} else if (requestCode == 101) {
			isForward = data.getExtras().getInt("isForward");
			Log.e(TAG, "-1返回 还是 0转发成功   :" + isForward);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through returnBack, so the caller's result is set before
		// finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what carries a strip position, which is reduced modulo the comment count to pick
			// the comment to select. Nothing happens until a detail has loaded.
			int position = msg.what;
			if (bean == null) {
				return;
			}
			lvWeiboDetailsPinglun.setSelection(position % bean.getComment_num());
			adapter_commentList.notifyDataSetInvalidated();
		}
	};

	// 定时器
	private TimerTask mTask;
	/**
	 * Holds the current strip task and its timer. getWeiboDetails cancels the task before
	 * scheduling another, and the strip toggle replaces the timer.
	 */
	private Timer mTimer;
	/**
	 * Each strip task first runs 20 ms after scheduling and then every 20 ms, since
	 * java.util.Timer.schedule takes both values in milliseconds.
	 */
	private final long delay = 20;// 延迟
	private final long period = 20;// 执行间隔

}
