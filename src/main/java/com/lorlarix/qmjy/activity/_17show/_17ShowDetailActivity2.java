/*
 * Shows the detail screen for one video entry and lets the signed-in user act on it.
 * getDataFromNet loads the record named by the intent's video_id into mBean, and updateUI copies
 * its first record into rb and wires every click handler, so those handlers only work after a
 * successful load. A like or unlike goes img_zan → clickZan → clickToNet → handler, which updates
 * the cached like list, the icon and the count, and posts the Zan on EventBus. Tipping, posting,
 * reporting and deleting comments, and the crew comment each send a MyMap request carrying the
 * stored user id and auid.
 */
package com.lorlarix.qmjy.activity._17show;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnInfoListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.activity.findpeople.PersonDetailActivity;
import com.lorlarix.qmjy.activity.login.LoginActivity;
import com.lorlarix.qmjy.activity.personalcenter.MyAccountActivity;
import com.lorlarix.qmjy.adapter.VideoDetailAdapter;
import com.lorlarix.qmjy.bean.BaseBean;
import com.lorlarix.qmjy.bean.Mark;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.Zan;
import com.lorlarix.qmjy.bean._17show.CommentsBean;
import com.lorlarix.qmjy.bean._17show.RecommendBean;
import com.lorlarix.qmjy.bean._17show.RecommendVideoListBean;
import com.lorlarix.qmjy.bean.cons.Constants;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.wheelview.adapter.SimpleWheelAdapter;
import com.lorlarix.qmjy.wheelview.common.WheelData;
import com.lorlarix.qmjy.wheelview.widget.WheelView;
import com.lorlarix.qmjy.widget.CircleImageView;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞演秀详情
 */
public class _17ShowDetailActivity2 extends BaseActivity implements
		OnInfoListener {
	/**
	 * Action names passed as the second MyMap argument in clickToNet; its success branch maps them
	 * to handler codes: CLICK_ZAN→0, CANCEL_ZAN→1, CLICK_BIAN→2, CANCEL_BIAN→3.
	 */
	private static final String CLICK_ZAN = "dz";
	private static final String CANCEL_ZAN = "qxdz";
	private static final String CLICK_BIAN = "db";
	private static final String CANCEL_BIAN = "qxdb";

	@ViewInject(R.id.tv_juzu_fabiaopinglun)
	private TextView tv_juzu_fabiaopinglun;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.tv_global_right)
	private TextView tv_global_right;
	@ViewInject(R.id.tv_17show_juzu_name)  	// 剧组
	private TextView tv_juzu_name;
	@ViewInject(R.id.tv_17show_juese_name)	// 角色
	private TextView tv_juese_name;
	@ViewInject(R.id.tv_17show_juzu_dianping)
	private TextView tv_juzu_dianping;		// 剧组评论
	@ViewInject(R.id.pullToRefreshListView)
	private ListView mListView;				// ListView
	@ViewInject(R.id.btn_release)
	private TextView btn_release;			// 发表评论
	@ViewInject(R.id.edt_comments)
	private EditText edt_comments;			// 评论
	@ViewInject(R.id.img_zan)
	private ImageView img_zan;				// 赞按钮
	@ViewInject(R.id.wv_play)
	private VideoView wv_play;
	@ViewInject(R.id.img_17show_avatar_1)
	private CircleImageView img_17show_avatar;
	@ViewInject(R.id.tv_17show_zannum)
	private TextView tv_zan_num;
	@ViewInject(R.id.ll_zan_parent)
	private LinearLayout ll_zan_parent;
	@ViewInject(R.id.ll_cai_parent)
	private LinearLayout ll_cai_parent;
	@ViewInject(R.id.ll_17show_pinglun)
	private View pinglunLayout;

	@ViewInject(R.id.tv_video_title)
	private TextView tv_video_title;
	@ViewInject(R.id.tv_release_time)
	private TextView tv_release_time;
	@ViewInject(R.id.tv_release_username)
	private TextView tv_release_username;
	@ViewInject(R.id.imageView1_video_fengmian)
	private ImageView img_video;
	@ViewInject(R.id.imageView1_start_video)
	private ImageView img_start;
	@ViewInject(R.id.layout_buffer)
	private View layout_buffer;
	@ViewInject(R.id.tv_buffer_percent)
	private TextView tv_buffer;
	@ViewInject(R.id.textView1_exceptional)
	private TextView tv_exceptional;
	@ViewInject(R.id.textView2_exceptional_number)
	private TextView tv_exceptional_numb;
	@ViewInject(R.id.imageView1_show_tx)
	private ImageView iv_show;

	int video_id;
	/**
	 * Starts as an empty bean, so getData() may be null until the first load succeeds; onClick
	 * guards for that before reading index 0.
	 */
	private RecommendVideoListBean mBean = new RecommendVideoListBean();
	/**
	 * Decoded once in onCreate and reused whenever the uploader has no avatar path.
	 */
	private Bitmap mDefaultUserAvatar = null;
	private VideoDetailAdapter mAdapter;
	/**
	 * True when the signed-in user's id is in the record's like list; it decides whether a tap on
	 * img_zan sends a like or an unlike, and the handler flips it after each confirmed change.
	 */
	private boolean haveClickZan;
	/**
	 * First record of the last loaded response; null until updateUI runs with data, and read by
	 * every list, tip and like handler.
	 */
	private RecommendBean rb;
	public Context mContext;

	/**
	 * Poster id passed in by the caller; when it equals the signed-in user's id, the crew-comment
	 * button is revealed.
	 */
	private String juzu_usrid;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject so the @ViewInject fields can be found,
		// and injection must run before setHeader, which uses those fields.
		setContentView(R.layout.activity_17show_detail2);
		mContext = this;
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title,
				"竞演秀详情", null, "");
		// getExtras() is dereferenced directly, so this activity must be started with an extras
		// bundle.
		userid = getIntent().getExtras().getInt("usrid");
		juzu_usrid = getIntent().getExtras().getString("juzu_usrid");

		mDefaultUserAvatar = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_header);

		// The comment input row appears only for a signed-in user; signed-out users still see the
		// list but cannot post.
		if (SharePreferenceUtil.isLogined(mContext)) {
			pinglunLayout.setVisibility(View.VISIBLE);
		} else {
			pinglunLayout.setVisibility(View.GONE);
		}

		// The empty check comes first so that a caller that passes no poster id never shows the
		// crew-comment button.
		if (!TextUtils.isEmpty(juzu_usrid)) {
			if (juzu_usrid.equals(SharePreferenceUtil.getU_id(mContext))) {
				tv_juzu_fabiaopinglun.setVisibility(View.VISIBLE);
			}
		}
		getDataFromNet();
	}

	/**
	 * Also used as the refresh path after a new comment or a confirmed down-vote change, so each
	 * call re-reads video_id and rebuilds the whole screen.
	 */
	private void getDataFromNet() {
		video_id = getIntent().getExtras().getInt("video_id");
		HashMap<String, Object> m = new MyMap("17show", "spxq");
		m.put("id", video_id + "");
		HttpUtil.getHttpUrl("https://api.example/ybnapi.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING,
				"https://api.example/ybnapi.php", m, new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Dismisses the loading dialog that HttpUtil.post opened with IS_LOADING;
						// nothing else is shown on failure.
						MyProgressDialog.dimessDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<Object> arg0) {
						String json_str = arg0.result.toString();
						Gson gson = new Gson();
						mBean = gson.fromJson(json_str,
								RecommendVideoListBean.class);
						// The code is passed to ActivityUtil.identifyJsonCode before the check, so
						// non-zero codes are handled there and only "0" fills the screen.
						ActivityUtil.identifyJsonCode(mBean.getRst()); // 识别码
						MyProgressDialog.dimessDialog();
						if (mBean.getRst().equals("0")) {
							updateUI();
						}
					}
				});
	}

	/**
	 * Fills the views from mBean and attaches the handlers that depend on rb; an empty or missing
	 * data list switches to another layout and wires nothing.
	 */
	private void updateUI() {
		ArrayList<RecommendBean> data = mBean.getData();
		if (data == null || data.size() == 0) {
			setContentView(R.layout.activity_17show_detail);
		} else {
			rb = data.get(0);
			String juzu = rb.getJuzu();
			String juese = rb.getJuese();
			String pinglun = rb.getDp_content();
			tv_juzu_name.setText(TextUtils.isEmpty(juzu) ? "未知剧组" : juzu);
			tv_juese_name.setText(TextUtils.isEmpty(juese) ? "未知剧组" : juese);
			tv_juzu_dianping
					.setText(TextUtils.isEmpty(pinglun) ? "暂无剧组评论" : TextUtil.CCDecodeBase64(pinglun));

			String biaoti = rb.getBiaoti();
			if (TextUtil.isNotNull(biaoti)) {
				tv_video_title.setText(TextUtil.CCDecodeBase64(biaoti));
			}

			String fabu_sj = rb.getFabu_sj();
			if (TextUtil.isNotNull(fabu_sj)) {
				tv_release_time.setText(fabu_sj);
			}

			String fengmian_lj = rb.getFengmian_lj();
			if (TextUtil.isNotNull(fengmian_lj)) {
				ImageLoaderHelper.getImageLoader(mContext).displayImage(
						TextUtil.CCDecodeBase64(fengmian_lj), img_video);
			} else {
				img_video.setImageResource(R.drawable.icon_shop_default);
			}

			// The like count is the size of the list, for example three Zan entries show "3"; a
			// null or empty list shows "0".
			ArrayList<Zan> dianzan = rb.getDianzan();
			if (dianzan == null || dianzan.isEmpty()) {
				tv_zan_num.setText("0");
			} else {
				tv_zan_num.setText(dianzan.size() + "");
			}

			// Scans every entry, so haveClickZan ends true if any entry's usrid matches the stored
			// user id; it is never reset here.
			if (dianzan != null) {
				for (int i = 0; i < dianzan.size(); i++) {
					if (SharePreferenceUtil.isLogined(mContext)
							&& SharePreferenceUtil.getU_id(mContext).equals(
									dianzan.get(i).getUsrid())) {
						haveClickZan = true;
					}
				}
			}

			final UserBean userBean = rb.getInfo();
			if (userBean != null) {
				String xingming = userBean.getXingming();
				if (TextUtil.isNotNull(xingming)) {
					tv_release_username.setText(TextUtil.CCDecodeBase64(xingming));
				}

				String touxiang_lj = userBean.getTouxiang_lj();
				if (TextUtil.isNotNull(touxiang_lj)) {
					ImageLoaderHelper.getImageLoader(mContext).displayImage(
							TextUtil.CCDecodeBase64(touxiang_lj),
							img_17show_avatar);
				} else {
					img_17show_avatar.setImageBitmap(mDefaultUserAvatar);
				}
				// Tapping the uploader's avatar opens their profile with the uploader's usrid
				// under the "position" extra, or opens login when signed out.
				findViewById(R.id.img_17show_avatar_1).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (SharePreferenceUtil.isLogined(mContext)) {
									Intent intent_avatar = new Intent(mContext,
											PersonDetailActivity.class);
									intent_avatar.putExtra("position",
											userBean.getUsrid());
									mContext.startActivity(intent_avatar);
								} else {
									ActivityUtil.openActivity(mContext,
											LoginActivity.class);
								}
							}
						});
			}

			if (haveClickZan) {
				img_zan.setImageResource(R.drawable.btn_like);
			} else {
				img_zan.setImageResource(R.drawable.icon_zan);
			}

			// Only sends the request; the icon set here is replaced by the handler once the server
			// confirms, and a failed request leaves haveClickZan unchanged.
			img_zan.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (SharePreferenceUtil.isLogined(mContext)) {
						if (haveClickZan) {
							// 取消赞
							clickZan(CANCEL_ZAN, ll_zan_parent);
							img_zan.setImageResource(R.drawable.btn_like);
						} else {
							clickZan(CLICK_ZAN, ll_zan_parent);
							img_zan.setImageResource(R.drawable.icon_zan);
						}
					} else {
						ActivityUtil.openActivity(mContext, LoginActivity.class);
					}
				}
			});

			// 设置打赏
			if (TextUtils.isEmpty(rb.getDashang_count())) {
				tv_exceptional_numb.setText("0");
			} else {
				tv_exceptional_numb.setText(rb.getDashang_count());
			}

			tv_exceptional.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (SharePreferenceUtil.isLogined(mContext)) {
						showSendFlowerDialog(rb.getUsrid(), rb.getId());
					} else {
						ActivityUtil.openActivity(mContext, LoginActivity.class);
					}
				}
			});

			// The adapter is built from rb's comment list, so removing an item from that list and
			// re-setting an adapter is how the list changes after a deletion.
			mAdapter = new VideoDetailAdapter(mContext, rb.getPinglun());
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (SharePreferenceUtil.isLogined(mContext)) {

						String u_id = SharePreferenceUtil
								.getU_id(_17ShowDetailActivity2.this);

						// Compares the comment's int usrid with the stored id parsed as an int,
						// with an empty stored id treated as 0; another user's comment opens the
						// report dialog and the user's own opens the delete dialog.
						if (rb.getPinglun().get(position).getUsrid() != (TextUtils
								.isEmpty(u_id) ? 0 : Integer.parseInt(u_id))) {
							showJubaoDialog(position);
						} else {
							showShanchuDialog(rb.getPinglun().get(position)
									.getPlid(), rb.getId());
						}
					} else {
						ToastUtils.showMessage("请登录之后，操作");
					}
				}
			});
		}
	}

	/**
	 * Builds a wheel of tip options from the parallel arrays TV_INFOS and SEND_NUMBER, so
	 * SEND_NUMBER must be at least as long as TV_INFOS; confirming sends the selected count as
	 * change_amount for the given owner and video.
	 */
	private void showSendFlowerDialog(final int b_uid, final int shipinID) {
		List<WheelData> datalist = new ArrayList<WheelData>();
		for (int i = 0; i < TV_INFOS.length; i++) {
			WheelData wheelData = new WheelData(R.drawable.flowers, TV_INFOS[i]);
			wheelData.setCount(SEND_NUMBER[i]);
			datalist.add(wheelData);
		}

		final Dialog dialog = new Dialog(mContext, R.style.alertdialog);
		// Outside taps do not close it; only the close icon or the confirm button dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		View contentView = View.inflate(mContext, R.layout.main_popup_menu,
				null);
		final WheelView<WheelData> wheelView = (WheelView) contentView
				.findViewById(R.id.wheelView1);
		final TextView tv_info = (TextView) contentView
				.findViewById(R.id.tv_songhua_info);
		contentView.findViewById(R.id.imageView3_close).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		contentView.findViewById(R.id.button1_now_dashang).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						// The dialog is closed before the request is sent, so a failure is
						// reported only by a toast.
						dialog.dismiss();
						WheelData wheelData = (WheelData) wheelView
								.getSelectionItem();
						sendFlower(wheelData.getCount());
					}

					private void sendFlower(final int count) {
						MyMap map = new MyMap("17show", "dashang");
						map.put("usrid", SharePreferenceUtil.getU_id(mContext));
						map.put("auid", SharePreferenceUtil.getU_oauth(mContext));
						map.put("b_usrid", b_uid + "");
						map.put("id", shipinID + "");
						map.put("change_amount", count + "");
						map.put("leixing", "1");
						HttpUtil.getHttpUrl("https://reward.example/interface.php", map);
						HttpUtil.post(mContext, null, "https://reward.example/interface.php", map,
								new RequestCallBack<Object>() {
									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										ToastUtils.showMessage("打赏失败");
										Log.e("error", arg1);
									}

									@Override
									public void onSuccess(
											ResponseInfo<Object> arg0) {
										String json_str = arg0.result
												.toString();
										Gson gson = new Gson();
										BaseBean fromJson = gson.fromJson(
												json_str, BaseBean.class);
										Log.e("error", json_str);
										// On "0" the shown count is parsed and increased locally,
										// for example "12" plus a count of 5 shows "17"; text that
										// does not parse falls into the catch, which asks the user
										// to refresh.
										if (fromJson.getRst().equals("0")) {
											try {
												int parseInt = Integer
														.parseInt(tv_exceptional_numb
																.getText()
																.toString()
																.trim());
												tv_exceptional_numb
														.setText((count
																+ parseInt)
																+ "");
												ToastUtils.showMessage("打赏成功");
											} catch (Exception e) {
												ToastUtils
														.showMessage("打赏成功，刷新页面查看");
											}
										} else if (fromJson.getRst().equals(
												"-120")) {
											ToastUtils.showMessage("余额不足");
											startActivity(new Intent(mContext,
													MyAccountActivity.class));
										}
									}
								});
					}
				});
		wheelView.setWheelAdapter(new SimpleWheelAdapter(this));
		wheelView
				.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<WheelData>() {
					public void onItemSelected(int position, WheelData t) {
						// Keeps the caption in step with the wheel, using the same index into
						// TV_INFOS as the WheelData list.
						tv_info.setText(TV_INFOS[position]);
					}
				});
		wheelView.setWheelSize(5);
		wheelView.setWheelData(datalist);
		wheelView.setSkin(WheelView.Skin.None);
		WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
		style.backgroundColor = 0x00000000;
		style.textColor = 0xff444444;
		style.selectedTextColor = 0xffff0000;

		wheelView.setStyle(style);
		dialog.setContentView(contentView);
		dialog.show();
	}

	/**
	 * Confirming opens JubaoActivity with the author usrid and plid of the comment at this list
	 * position in rb.
	 */
	protected void showJubaoDialog(final int position) {
		AlertDialog dialog = new AlertDialog.Builder(this, R.style.alertdialog)
				.setTitle("提示").setMessage("确定要举报该条评论吗？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Mark mark = rb.getPinglun().get(position);
						Intent intent = new Intent(_17ShowDetailActivity2.this,
								JubaoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("uid", mark.getUsrid());
						bundle.putInt("plid", mark.getPlid());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}).create();
		dialog.show();
	}

	/**
	 * Asks the server to delete comment plID on video shipinID with the user's credentials, then
	 * updates the list locally without reloading.
	 */
	protected void showShanchuDialog(final int plID, final int shipinID) {
		AlertDialog dialog = new AlertDialog.Builder(this, R.style.alertdialog)
				.setTitle("提示").setMessage("确定要删除该条评论吗？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						MyMap map = new MyMap("17show", "scpl");
						map.put("plid", plID + "");
						map.put("id", shipinID + "");
						map.put("usrid", SharePreferenceUtil.getU_id(mContext));
						map.put("auid", SharePreferenceUtil.getU_oauth(mContext));
						HttpUtil.getHttpUrl("https://api.example/ybnapi.php", map);
						HttpUtil.post(mContext, null, "https://api.example/ybnapi.php", map,
								new RequestCallBack<Object>() {
									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										ToastUtils.showMessage("删除失败");
									}

									@Override
									public void onSuccess(
											ResponseInfo<Object> arg0) {
										String json_str = arg0.result
												.toString();
										Gson gson = new Gson();
										BaseBean fromJson = gson.fromJson(
												json_str, BaseBean.class);
										if (fromJson.getRst().equals("0")) {
											ToastUtils.showMessage("删除成功");
											// Removes only the first comment whose plid matches,
											// rebuilds the adapter on the changed list and
											// returns; if none matches, only the toast shows.
											for (int i = 0; i < rb.getPinglun()
													.size(); i++) {
												if (rb.getPinglun().get(i)
														.getPlid() == plID) {
													rb.getPinglun().remove(i);
													mAdapter = new VideoDetailAdapter(
															mContext,
															rb.getPinglun());
													mListView
															.setAdapter(mAdapter);
													return;
												}
											}
										} else {
											ToastUtils.showMessage("删除失败");
										}
									}
								});
					}
				}).create();
		dialog.show();
	}

	@OnClick({ 2131361836, 2131362125, 2131361810, 2131361811, 2131361818 })
	public void onClick(View view) {
		// Both video views open FullScreenActivity with the first record's raw title and video
		// path, and do nothing until data has loaded.
		switch (view.getId()) {
		case R.id.imageView1_start_video:		// 播放
		case R.id.imageView1_video_fengmian:	// 全屏
			if (mBean == null || mBean.getData() == null || mBean.getData().isEmpty())
				break;
			Intent intent = new Intent(this, FullScreenActivity.class);
			intent.putExtra("title", mBean.getData().get(0).getBiaoti());
			intent.putExtra("path", mBean.getData().get(0).getShipin_lj());
			startActivity(intent);
			break;
		case R.id.tv_juzu_fabiaopinglun:		// 剧组评论
			showJuzuFabiaoPinglunDialog();
			break;
		case R.id.btn_release:
			addComments();		// 发表评论
			break;
		}
	}

	/**
	 * 剧组发表评论
	 */
	private void showJuzuFabiaoPinglunDialog() {
		final Dialog dialog = new Dialog(mContext, R.style.alertdialog);
		View contentView = View.inflate(mContext,
				R.layout.item_juzu_fabiaopinglun_dialog, null);
		final EditText et_pinglunNeirong = (EditText) contentView
				.findViewById(R.id.et_juzu_pinglun_neirong);

		contentView.findViewById(R.id.tv_juzu_pinglun_cancel).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		contentView.findViewById(R.id.tv_juzu_pinglun_submit).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						String content = et_pinglunNeirong.getText().toString();
						if (TextUtils.isEmpty(content)) {
							ToastUtils.showMessage("评论内容不可为空");
						} else {
							submitJuzuPinglun(TextUtil.CCEncodeBase64(content));
						}
					}

					private void submitJuzuPinglun(String content) { // 发表评论给剧组
						MyMap map = new MyMap("17show", "dypl");
						map.put("usrid", SharePreferenceUtil.getU_id(mContext));
						map.put("auid", SharePreferenceUtil.getU_oauth(mContext));
						map.put("id", video_id + "");
						map.put("content", content);
						HttpUtil.getHttpUrl("https://api.example/ybnapi.php", map);
						HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_UPLOAD,
								"https://api.example/ybnapi.php", map, 
								new RequestCallBack<Object>() {
									@Override
									public void onFailure(HttpException arg0, String arg1) {
										MyProgressDialog.dimessDialog();
										ToastUtils.showMessage("发表评论失败");
									}
									@Override
									public void onSuccess(
											ResponseInfo<Object> arg0) {
										MyProgressDialog.dimessDialog();
										String json_str = arg0.result.toString();
										Gson gson = new Gson();
										BaseBean baseBean = gson.fromJson(json_str, BaseBean.class);
										if (baseBean.getRst().equals("0")) {
											dialog.dismiss();
											ToastUtils.showMessage("发表评论成功");
											// Updates the shown crew comment in place instead of
											// reloading the record.
											tv_juzu_dianping.setText(et_pinglunNeirong.getText().toString());
										}
									}
								});
					}
				});
		dialog.setContentView(contentView);
		dialog.show();
	}

	/**
	 * Takes one of the four action constants; the layout argument is passed along but never read
	 * on the path shown.
	 */
	protected void clickZan(String clickBtn, LinearLayout zan_view_parent) {
		clickToNet(clickBtn, zan_view_parent);
	}

	int userid;
	/**
	 * Created with no Looper argument on the thread that builds the activity, so network callbacks
	 * change like state here rather than on their own thread; every case assumes getData() has at
	 * least one record.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 点赞
				Zan zan1 = new Zan();
				zan1.setUsrid(SharePreferenceUtil.getU_id(mContext));
				zan1.setInfo(new UserBean());
				zan1.setId(mBean.getData().get(0).getId() + "");
				if (mBean.getData().get(0).getDianzan() == null) {
					mBean.getData().get(0).setDianzan(new ArrayList<Zan>());
				}
				mBean.getData().get(0).getDianzan().add(zan1);
				EventBus.getDefault().post(zan1);
				img_zan.setImageResource(R.drawable.btn_like);
				haveClickZan = true;
				tv_zan_num.setText(mBean.getData().get(0).getDianzan().size() + "");
				break;
			case 1:
				// 取消点赞
				Zan zan2 = new Zan();
				zan2.setUsrid(SharePreferenceUtil.getU_id(mContext));
				zan2.setId(mBean.getData().get(0).getId() + "");
				EventBus.getDefault().post(zan2);
				img_zan.setImageResource(R.drawable.icon_zan);
				haveClickZan = false;
				// Removes the final entry to lower the shown count by one; for example, four likes
				// become three.
				mBean.getData().get(0).getDianzan()
						.remove(mBean.getData().get(0).getDianzan().size() - 1);
				tv_zan_num.setText(mBean.getData().get(0).getDianzan().size() + "");
				break;
			case 2:
				// 点贬
				getDataFromNet();
				break;
			case 3:
				// 取消点贬
				getDataFromNet();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * TV_INFOS and SEND_NUMBER are read by index together: TV_INFOS[i] is the label and
	 * SEND_NUMBER[i] the count sent for that wheel row.
	 */
	private static final String[] TV_INFOS = Constants.SEND_FLOWER_ARRAY;
	private static final int[] SEND_NUMBER = Constants.SEND_FLOWER_ARRAY_PRICE;

	/**
	 * Sends the chosen action for rb's id and, only when rst is "0", posts the matching code to
	 * the handler; any other code or a JSON parse error changes no state.
	 */
	private void clickToNet(final String clickBtn, LinearLayout zan_view_parent) {
		MyMap m = new MyMap("17show", clickBtn);
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("id", rb.getId() + "");
		HttpUtil.getHttpUrl("https://api.example/ybnapi.php", m);
		HttpUtil.post(mContext, null, "https://api.example/ybnapi.php", m,
				new RequestCallBack<Object>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyProgressDialog.dimessDialog();
					}
					@Override
					public void onSuccess(ResponseInfo<Object> arg0) {
						String json_str = arg0.result.toString();
						try {
							JSONObject jsonObject = new JSONObject(json_str);
							String response_code = new String(jsonObject.get(
									"rst").toString());
							ActivityUtil.identifyJsonCode(response_code);
							MyProgressDialog.dimessDialog();
							if (response_code.equals("0")) {
								if (clickBtn.equals(CLICK_ZAN)) {
									// 点赞
									Message msg = Message.obtain();
									msg.what = 0;
									// The server's dzid is attached to the message, but case 0 of
									// the handler does not read it.
									msg.obj = jsonObject.getString("dzid");
									handler.sendMessage(msg);
								} else if (clickBtn.equals(CLICK_BIAN)) {
									// 贬
									Message msg = Message.obtain();
									msg.what = 2;
									handler.sendMessage(msg);
								} else if (clickBtn.equals(CANCEL_ZAN)) {
									// 取消点赞
									Message msg = Message.obtain();
									msg.what = 1;
									handler.sendMessage(msg);
								} else if (clickBtn.equals(CANCEL_BIAN)) {
									// 取消贬
									Message msg = Message.obtain();
									msg.what = 3;
									handler.sendMessage(msg);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Blank or whitespace-only input sends nothing; on "0" the box is cleared and the whole record
	 * is reloaded, so the new comment appears via getDataFromNet.
	 */
	private void addComments() {
		String comments = edt_comments.getText().toString().trim();
		if (TextUtil.isNotNull(comments)) {
			HashMap<String, Object> m = new MyMap("17show", "tjpl");
			m.put("usrid", SharePreferenceUtil.getU_id(mContext));
			m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
			m.put("id", video_id + "");
			m.put("cont", TextUtil.CCEncodeBase64(comments));
			HttpUtil.getHttpUrl("https://api.example/ybnapi.php", m);
			HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING,
					"https://api.example/ybnapi.php", m, new RequestCallBack<Object>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							MyProgressDialog.dimessDialog();
						}
						@Override
						public void onSuccess(ResponseInfo<Object> arg0) {
							String json_str = arg0.result.toString();
							CommentsBean comBean;
							try {
								comBean = new Gson().fromJson(json_str, CommentsBean.class);
								// The catch swallows parse errors, and if parsing throws before
								// this line, the loading dialog is never dismissed.
								MyProgressDialog.dimessDialog();
								ActivityUtil.identifyJsonCode(comBean.getRst());
								if (comBean.getRst().equals("0")) {
									edt_comments.setText("");
									getDataFromNet();
								}
							} catch (Exception e) {
								
							}
						}
					});
		}
	}

	/**
	 * mAdapter stays null until the first successful load, hence the check before pausing its
	 * playback.
	 */
	protected void onPause() {
		super.onPause();
		if (mAdapter != null)
			mAdapter.pauseVideoPlay();
	}

	/**
	 * A buffering start shows the overlay with the VideoView's current buffer percentage, for
	 * example "35%"; a buffering end hides it and resets the text to 0%; returning true marks
	 * every info event as handled.
	 */
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			layout_buffer.setVisibility(View.VISIBLE);
			tv_buffer.setText("正在缓冲  " + wv_play.getBufferPercentage() + "%");
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			layout_buffer.setVisibility(View.GONE);
			tv_buffer.setText("正在缓冲  " + "0%");
			break;
		}
		return true;
	}

	String numb = "updata";

}
