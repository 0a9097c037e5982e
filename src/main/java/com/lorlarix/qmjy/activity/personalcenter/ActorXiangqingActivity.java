/*
 * Shows one actor casting requirement, identified by the "zyyid" Intent extra, and lets the viewer
 * act on it. onCreate registers with EventBus and calls initData, which posts a detail request. On
 * success, the first returned record becomes mBean, and getInformation fills the views and chooses
 * which buttons appear, based on whether the logged-in user published the requirement and has the
 * director flag. The owner can edit it, delete it (deleteActor) or toggle it open or closed
 * (setZhuangtai, then updateZhuangtai). Others sign up through showBaomingConfirmDialog, which
 * fetches their profile, requires it to be complete, lets them pick one of their videos and then
 * calls baoming.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelix.util.IMParserJson;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.activity.login.LoginActivity;
import com.lorlarix.qmjy.bean.BaseBean;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.findwork.actor.FWBeanI;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.bean.personalcenter.ActorXiangqingBean;
import com.lorlarix.qmjy.bean.personalcenter.JiaoYuBean;
import com.lorlarix.qmjy.bean.personalcenter.ShiPinBean;
import com.lorlarix.qmjy.bean.personalcenter.person.ShenhuoPIC;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;
import com.lorlarix.qmjy.widget.MyProgressDialog.MSGType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 演员需求详情
 */
public class ActorXiangqingActivity extends BaseActivity {
	@ViewInject(R.id.tv_xuqiu_actor_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_xuqiu_actor_gender) 
	private TextView tv_gender;
	@ViewInject(R.id.tv_xuqiu_actor_agefrom) 
	private TextView tv_age;
	@ViewInject(R.id.textView2_renwu_xiaozhuan)
	private TextView tv_xiaozhuan;
	@ViewInject(R.id.textView2_xiju_renwu)
	private TextView tv_renwu;
	@ViewInject(R.id.textView2_beizhu)
	private TextView tv_beizhu;
	@ViewInject(R.id.btn_xuqiu_edit)
	private ImageButton btn_edit;
	@ViewInject(R.id.btn_xuqiu_delete)
	private ImageButton btn_delete;
	@ViewInject(R.id.btn_boaoming)
	private Button btn_baoming;
	@ViewInject(R.id.rl_jianlixiangqing)
	private RelativeLayout rl_jianlixiangqing;//简历详情
	@ViewInject(R.id.tv_xuqiu_actor_status) 
	private TextView tvZhuangtai;//状态
	@ViewInject(R.id.tv_actor_jianli) 
	private TextView tv_num_jianli;//报名人数
	/**
	 * First record of the last successful detail response; null until initData succeeds with a
	 * non-empty list. The edit, sign-up and status actions all read it.
	 */
	private FWBeanI mBean;
	/**
	 * Requirement id from the launching Intent; initData and deleteActor send it as "zyyid".
	 */
	private String zyyid;
	ArrayList<FWBeanI> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_actor_xiangqing);
		// Must run after setContentView so the @ViewInject fields and @OnClick handlers bind to
		// the inflated views.
		ViewUtils.inject(this);
		// Registration lets onEventMainThread receive String events; onDestroy balances it with
		// unregister.
		EventBus.getDefault().register(this);
		zyyid = getIntent().getStringExtra("zyyid");
		
		initData();
		addListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void addListener() {
		
	}

	/**
	 * Fetches the requirement details for zyyid, sending the stored user id and oauth value with
	 * it.
	 */
	private void initData() {
		MyMap m = new MyMap("zhaoyanyuan", "xq");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("zyyid", zyyid);

		HttpUtil.getHttpUrl("https://api.castingapp.example/ybnapi.php", m);
		// Each callback calls MyProgressDialog.dimessDialog, so the loading dialog closes on both
		// success and failure.
		HttpUtil.post(this, MSGType.IS_LOADING, "https://api.castingapp.example/ybnapi.php", m, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> response) {

				ActorXiangqingBean fromJson = new Gson().fromJson(response.result.toString(),
						ActorXiangqingBean.class);
				MyProgressDialog.dimessDialog();
				// Throughout this class, rst "0" is treated as success; any other value leaves the
				// views as the layout defines them.
				if (fromJson.getRst().equals("0")) {
					mList = fromJson.getData();
					// Only the first record in the returned list is shown; an empty list leaves
					// the details unfilled.
					if (mList != null && !mList.isEmpty()) {
						mBean = mList.get(0);
						getInformation();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				MyProgressDialog.dimessDialog();
			}
		});

	}

	/**
	 * Fills every detail view from mBean, so it must only run once mBean is set; initData calls it
	 * right after assigning mBean.
	 */
	private void getInformation() {
		// Owner who is also a director: edit, delete and the status setting are shown and sign-up
		// is hidden. A director viewing someone else's requirement gets the sign-up button. For a
		// non-director, the layout's default visibility stays as it is.
		if (SharePreferenceUtil.getU_id(mContext).equals(mBean.getUsrid())
				&& SharePreferenceUtil.getU_ISDAOYAN(mContext)) {
			// 是发布这本人并且是导演
			btn_delete.setVisibility(View.VISIBLE);
			btn_edit.setVisibility(View.VISIBLE);
			findViewById(R.id.tv_xuqiu_actor_setting).setVisibility(View.VISIBLE);
			btn_baoming.setVisibility(View.GONE);
		} else if (SharePreferenceUtil.getU_ISDAOYAN(mContext)
				&& !SharePreferenceUtil.getU_id(mContext).equals(mBean.getUsrid())) {
			// 不是本人的需求并且是导演权限的话，显示报名按钮
			btn_baoming.setVisibility(View.VISIBLE);

		}

		// Only null gives the placeholder for the title; the other text fields use
		// TextUtils.isEmpty, which also covers the empty string. Title and cont arrive
		// Base64-encoded and are decoded by TextUtil.CCDecodeBase64; the other fields are shown as
		// received.
		if (mBean.getTitle() == null) {
			tv_title.setText("暂无");
		} else {
			tv_title.setText(TextUtil.CCDecodeBase64(mBean.getTitle()));
		}
		String u_sex = mBean.getJuese();
		if (TextUtil.isNotNull(u_sex)) {
			// Role gender code: "0" means unset and "1" male; any other non-empty value, such as
			// "2", shows female.
			tv_gender.setText(u_sex.equals("0") ? "未设置" : u_sex.equals("1") ? "男" : "女");
		} else {
			tv_gender.setText("未设置");
		}
		if (TextUtils.isEmpty(mBean.getXq_agegroup())) {
			tv_age.setText("暂无");
		} else {
			tv_age.setText(mBean.getXq_agegroup());
		}

		if (TextUtils.isEmpty(mBean.getXiaozhuan())) {
			tv_xiaozhuan.setText("暂无");
		} else {
			tv_xiaozhuan.setText(mBean.getXiaozhuan());
		}

		if (TextUtils.isEmpty(mBean.getCont())) {
			tv_renwu.setText("暂无");
		} else {
			tv_renwu.setText(TextUtil.CCDecodeBase64(mBean.getCont()));
		}

		if (TextUtils.isEmpty(mBean.getBeizhu())) {
			tv_beizhu.setText("暂无");
		} else {
			tv_beizhu.setText(mBean.getBeizhu());
		}
		
		// Only "1" shows open; any other value, null included, shows closed. setZhuangtai later
		// reads this label back to decide which way to toggle.
		if ("1".equals(mBean.getZhuangtai())) {
			tvZhuangtai.setText("开放");
		} else {
			tvZhuangtai.setText("已关闭");
		}
		// A missing count shows as zero; for example, bmrs "5" gives the label with (5).
		tv_num_jianli.setText("报名人数("+(TextUtils.isEmpty(mBean.getBmrs())?"0":mBean.getBmrs())+")");
		// Expiry check against the crew's jz_time: dashes become slashes before the Date(String)
		// parse. If the current time has reached that moment, the sign-up button is greyed out and
		// disabled. Any exception here, such as a null crew, a null time or an unparseable string,
		// is swallowed, and the button stays as it was.
		try {
			String jz_time = mBean.getJuzu().getJz_time();
			Date date = new Date(jz_time.replace("-", "/")); // 字符串转date 并不是时间戳
			long time = date.getTime();
				
			if (System.currentTimeMillis()>=time) {
				btn_baoming.setText("该需求已过期");
				btn_baoming.setTextColor(getResources().getColor(R.color.gray));
				btn_baoming.setEnabled(false);
			}
			
		}catch(Exception e){
		}

	}

	@OnClick({ R.id.tv_xuqiu_back, R.id.btn_xuqiu_edit, R.id.btn_xuqiu_delete, R.id.btn_boaoming })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_xuqiu_back:
			finish();
			break;
		case R.id.btn_xuqiu_edit:
			// The edit screen receives the whole mBean as a Serializable under "XUQIU_BEAN".
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("XUQIU_BEAN", mBean);

			ActivityUtil.openActivity(mContext, EditActorActivity.class, mBundle);

			break;
		case R.id.btn_xuqiu_delete:
			deleteActor();
			break;
		case R.id.btn_boaoming:
			// Sign-up first requires a login. The confirm flow also waits for mBean, so a tap
			// before the details load does nothing.
			if (!SharePreferenceUtil.isLogined(mContext)) {
				ActivityUtil.openActivity(mContext, LoginActivity.class);
				return;
			}
			if (mBean != null) {
				showBaomingConfirmDialog();
			}
			break;
		}

	}

	/**
	 * Submits the sign-up for this requirement: the crew id comes from jzid, the role id from
	 * zyyid, and videoID is the video chosen in the confirm dialog.
	 */
	private void baoming(String videoID) {
		MyMap map = new MyMap("baoming", "bm");
		map.put("usrid", SharePreferenceUtil.getU_id(mContext));
		map.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		map.put("juid", mBean.getJzid());// 剧组ID
		map.put("juese_id", mBean.getZyyid());// 角色id
		map.put("sp_id", videoID);// 用户展示视频ID（非必须）

		HttpUtil.post(mContext, MSGType.IS_LOADING, "https://api.castingapp.example/ybnapi.php", map, new RequestCallBack<Object>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				MyProgressDialog.dimessDialog();
				ToastUtils.showMessage("报名申请失败，请稍后再试");
			}

			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				MyProgressDialog.dimessDialog();
				Log.e("error", response.result.toString());
				BaseBean fromJson = new Gson().fromJson(response.result.toString(), BaseBean.class);
				// On success, a dialog that ignores outside touches is shown, and its button both
				// dismisses it and closes this screen. A null parse or a non-"0" rst shows the
				// failure toast.
				if (fromJson != null && fromJson.getRst().equals("0")) {

					final Dialog dialog = new Dialog(mContext, R.style.alertdialog);
					dialog.setCanceledOnTouchOutside(false);
					View content = View.inflate(mContext, R.layout.item_baoming_success_tips, null);
					((TextView) content.findViewById(R.id.tv_baoming_title)).setText("√报名申请提交成功");
					content.findViewById(R.id.tv_baoming_success).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							finish();
						}
					});
					dialog.setContentView(content);
					dialog.show();
				} else {
					ToastUtils.showMessage("报名申请失败，请稍后再试");
				}
			}
		});
	}

	/**
	 * Shown when the profile is incomplete; its button opens EditPersonalInfomation, and touching
	 * outside dismisses it.
	 */
	private void showJudgeDialog() {
		final Dialog dialog = new Dialog(this, R.style.alertdialog);
		View content = View.inflate(mContext, R.layout.layout_baoming_tips, null);
		content.findViewById(R.id.tv_baoming_tips_go).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, EditPersonalInfomation.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(content);
		dialog.show();
	}

	/**
	 * Cover view of the currently selected video grid item; hiding it when another item is picked
	 * keeps at most one video selected.
	 */
	FrameLayout currentItemCover = null;

	/**
	 * Fetches the current user's profile; a complete profile leads to the sign-up confirmation
	 * dialog, otherwise showJudgeDialog.
	 */
	private void showBaomingConfirmDialog() {
		MyMap m = new MyMap("user", "getinfo");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		HttpUtil.getHttpUrl("https://api.castingapp.example/ybnapi.php", m);
		HttpUtil.post(ActorXiangqingActivity.this, MSGType.IS_LOADING, "https://api.castingapp.example/ybnapi.php", m,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> response) {
						MyProgressDialog.dimessDialog();
						String json_str = response.result.toString();
						UserBean fromJson = new Gson().fromJson(json_str, UserBean.class);
						if (fromJson.getRst().equals("0")) {
							judegUserInfo(fromJson);

						} else {
							ToastUtils.showMessage("报名申请失败，请稍后再试");
						}
					}

					// Profile gate: any empty required text field or a missing first education
					// school name shows showJudgeDialog and stops. So does a missing first video
					// title or a missing first life-photo pid. Only the first entry of each list
					// is checked.
					private void judegUserInfo(final UserBean userBean) {
						if (TextUtils.isEmpty(userBean.getAgegroup()) || TextUtils.isEmpty(userBean.getChengshi())
								|| TextUtils.isEmpty(userBean.getMob()) || TextUtils.isEmpty(userBean.getShengao())
								|| TextUtils.isEmpty(userBean.getTizhong()) || userBean.getJiaoyu() == null
								|| userBean.getJiaoyu().isEmpty()
								|| TextUtils.isEmpty(((JiaoYuBean) userBean.getJiaoyu().get(0)).getXuexiaoming())
								|| TextUtils.isEmpty(userBean.getMycontent()) || TextUtils.isEmpty(userBean.getUtype())
								|| TextUtils.isEmpty(userBean.getXingbie() + "")
								|| TextUtils.isEmpty(userBean.getXingming()) || TextUtils.isEmpty(userBean.getYonghuming())
								|| TextUtils.isEmpty(userBean.getShenfenzheng()) || TextUtils.isEmpty(userBean.getShenzheng_lj())
								|| TextUtils.isEmpty(userBean.getZhengmian_lj())) {
							showJudgeDialog();
							return;
						} 
						
						// The same list later feeds the video grid, so this check also guarantees
						// the grid has at least one column.
						ArrayList<ShiPinBean> shipin = userBean.getShipin();
						if (shipin == null || shipin.isEmpty()) {
							showJudgeDialog();
							return;
						} else if(TextUtils.isEmpty(shipin.get(0).getBiaoti())){
							showJudgeDialog();
							return;
						}
						if(userBean.getShenghuo() == null || userBean.getShenghuo().isEmpty()) { // 如果无生活照
							showJudgeDialog();
							return;
						} else if(TextUtils.isEmpty(((ShenhuoPIC) userBean.getShenghuo().get(0)).getPid())) { 
							showJudgeDialog();
							return;
						}
						// Confirmation dialog that ignores outside touches; it summarises the
						// applicant and the role before submission.
						final Dialog dialog = new Dialog(mContext, R.style.alertdialog);
						dialog.setCanceledOnTouchOutside(false);
						View conteView = View.inflate(mContext, R.layout.layout_baoming_confirm, null);
						TextView tv_name = (TextView) conteView.findViewById(R.id.tv_baoming_dialog_name);
						TextView tv_sex = (TextView) conteView.findViewById(R.id.tv_baoming_dialog_sex);
						TextView tv_age = (TextView) conteView.findViewById(R.id.tv_baoming_dialog_age);
						TextView tv_height = (TextView) conteView.findViewById(R.id.tv_baoming_dialog_height);
						TextView tv_weight = (TextView) conteView.findViewById(R.id.tv_baoming_dialog_weight);
						TextView tv_phone = (TextView) conteView.findViewById(R.id.tv_baoming_dialog_phone);
						TextView tv_juzu = (TextView) conteView.findViewById(R.id.tv_baoming_dialog_juzuname);
						TextView tv_juese = (TextView) conteView.findViewById(R.id.tv_baoming_dialog_juesename);
						final TextView tv_chooseVideoTips = (TextView) conteView.findViewById(R.id.tv_baoming_dialog_chooseVideoTip);
						// Username and role title are Base64-decoded. Sex shows male only for
						// xingbie 1 and female for anything else.
						tv_name.setText(TextUtil.CCDecodeBase64(userBean.getYonghuming()));
						tv_sex.setText(userBean.getXingbie() == 1 ? "男" : "女");
						tv_age.setText(userBean.getAgegroup());
						tv_height.setText(userBean.getShengao()+"cm");
						tv_weight.setText(userBean.getTizhong()+"kg");
						tv_phone.setText(userBean.getMob());
						// With no crew object, the placeholder is shown instead of the crew title.
						tv_juzu.setText(mBean.getJuzu() == null ? "暂无" : TextUtil.CCDecodeBase64(mBean.getJuzu().getTitle()));
						tv_juese.setText(TextUtil.CCDecodeBase64(mBean.getTitle()));

						GridView myGridView = (GridView) conteView.findViewById(R.id.gv_baoming_shipinji);
						float density = getResources().getDisplayMetrics().density;

						// The grid holds one row with one column per video; each column is 70dp
						// and the total width reserves 80dp per video. For example, 3 videos at
						// density 2 give a 480px grid with 140px columns plus two 10px gaps, which
						// is 440px.
						int allWidth = (int) (shipin.size() * 80 * density);
						myGridView.setHorizontalSpacing(10);
						myGridView.setNumColumns(shipin.size());
						myGridView.setStretchMode(GridView.NO_STRETCH);
						myGridView.setColumnWidth((int) (70 * density));
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LayoutParams.FILL_PARENT);
						myGridView.setLayoutParams(params);
						myGridView.setAdapter(new MyAdapter(mContext, shipin));
						conteView.findViewById(R.id.tv_baoming_cancel).setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								System.gc();
							}
						});

						conteView.findViewById(R.id.tv_baoming_ok).setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The tip view's tag carries the selected video id, set and
								// cleared by the grid's item listener; with no tag or an empty
								// one, submission is refused with a toast.
								if (tv_chooseVideoTips.getTag() != null && !TextUtils.isEmpty(tv_chooseVideoTips.getTag().toString())) {
									baoming(tv_chooseVideoTips.getTag().toString());
									dialog.dismiss();
									System.gc();
								} else {
									ToastUtils.showMessage("你还没有选择视频");
								}
							}
						});

						// Tapping a selected item clears its cover, the tip text and the tag.
						// Tapping another item hides the previous cover, shows this one, and
						// stores the video's title as text and its id as the tag.
						myGridView.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								FrameLayout findViewById = (FrameLayout) view.findViewById(R.id.fl_shipinji_choose);
								if (findViewById.getVisibility() == View.VISIBLE) {
									findViewById.setVisibility(View.GONE);
									tv_chooseVideoTips.setText(null);
									tv_chooseVideoTips.setTag(null);

								} else {
									if (currentItemCover != null) {
										currentItemCover.setVisibility(View.GONE);
									}
									findViewById.setVisibility(View.VISIBLE);
									tv_chooseVideoTips.setText(userBean.getShipin().get(position).getBiaoti());
									tv_chooseVideoTips.setTag(userBean.getShipin().get(position).getId());
									currentItemCover = findViewById;
								}
							}
						});

						dialog.setContentView(conteView);
						dialog.show();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						MyProgressDialog.dimessDialog();
						ToastUtils.showMessage("报名失败，请稍后再试");
					}
				});
	}

	/**
	 * Grid adapter showing each video's cover image in the confirmation dialog.
	 */
	class MyAdapter extends BaseAdapter {
		private List<ShiPinBean> list;
		private Context context;
		/**
		 * Reassigned on every getView call, so it only serves as the entry point for inflating and
		 * finding the view's real holder.
		 */
		private ViewHolder holder;
		private ImageLoader imageLoader;

		public MyAdapter(Context context, List<ShiPinBean> dataList) {
			this.list = dataList;
			this.context = context;
			holder = new ViewHolder();
			imageLoader = ImageLoaderHelper.getImageLoader(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A null convertView is inflated with a fresh holder stored as its tag; a recycled
			// view already carries its holder, which is read back here.
			View view = holder.getView(convertView);
			holder = (ViewHolder) view.getTag();
			// The cover link is Base64-decoded before loading, and the life-photo icon is passed
			// through ImageLoaderHelper.getOptions.
			imageLoader.displayImage(TextUtil.CCDecodeBase64(list.get(position).getFengmian_lj()), holder.iv_pic,
					ImageLoaderHelper.getOptions(R.drawable.icon_life_other));
			return view;
		}

		/**
		 * Holds the cover image and selection overlay of one grid item; getView creates one per
		 * newly inflated view.
		 */
		class ViewHolder {
			ImageView iv_pic;
			ViewHolder holder;
			FrameLayout fl_cover;

			public View getView(View v) {
				if (v == null) {
					v = View.inflate(context, R.layout.layout_dialog_shipinji_adapter_item, null);
					holder = new ViewHolder();
					holder.iv_pic = (ImageView) v.findViewById(R.id.iv_shipinji_item_pic);
					holder.fl_cover = (FrameLayout) v.findViewById(R.id.fl_shipinji_choose);
					v.setTag(holder);
				}
				return v;
			}

		}
	}

	/**
	 * Deletes the requirement by the Intent's zyyid rather than mBean, so it does not depend on
	 * the details having loaded.
	 */
	private void deleteActor() {

		MyMap map = new MyMap("zhaoyanyuan", "sc");

		map.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		map.put("usrid", SharePreferenceUtil.getU_id(mContext));
		map.put("zyyid", zyyid);

		HttpUtil.getHttpUrl("https://api.castingapp.example/ybnapi.php", map);

		HttpUtil.post(mContext, MSGType.IS_DELETING, "https://api.castingapp.example/ybnapi.php", map, new RequestCallBack<Object>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				MyProgressDialog.dimessDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				MyProgressDialog.dimessDialog();

				BaseBean fromJson = new Gson().fromJson(response.result.toString(), BaseBean.class);
				// On success, "DELETEACTOR" is posted so other subscribers can react, then this
				// screen closes; failures only dismiss the progress dialog.
				if (fromJson.getRst().equals("0")) {
					EventBus.getDefault().post("DELETEACTOR");
					finish();
				}
			}
		});
	}

	/**
	 * Asks for confirmation before toggling the status; the current state is read from the status
	 * label that getInformation and updateZhuangtai maintain.
	 */
	@OnClick(R.id.tv_xuqiu_actor_status)
	public void setZhuangtai(View view) {
		String message;
		if (tvZhuangtai.getText().toString().trim().equals("开放")) {
			message = "是否关闭简历投递?";
		} else {
			message = "是否开放简历投递?";
		}
		AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("提示").setMessage(message)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// An open label sends "2" to close; any other label sends "1" to open.
						updateZhuangtai(("开放".equals(tvZhuangtai.getText().toString().trim()) ? "2" : "1"));
					}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		dialog.show();
	}

	
	/**
	 * Updates the status together with the crew id and the still-encoded title. On success, the
	 * label is set from the requested value rather than from the response.
	 */
	private void updateZhuangtai(final String zhuangtai) {
		MyMap m = new MyMap("zhaoyanyuan", "xg");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("zyyid", mBean.getZyyid());
		m.put("zhuangtai", zhuangtai); // 1开放，2关闭;
		// 以下为自定义信息
		m.put("jzid", mBean.getJzid());
		m.put("title", mBean.getTitle()); // base64编码

		HttpUtil.getHttpUrl("https://api.castingapp.example/ybnapi.php", m);
		HttpUtil.post(mContext, MSGType.IS_LOADING, "https://api.castingapp.example/ybnapi.php", m, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				MyProgressDialog.dimessDialog();
				// Parsed with IMParserJson instead of Gson; the null check covers a response it
				// cannot parse.
				BaseBean bean = (BaseBean) IMParserJson.getBean(BaseBean.class, response.result.toString());
				if (bean != null && "0".equals(bean.getRst())) {
					tvZhuangtai.setText("1".equals(zhuangtai) ? "开放" : "已关闭");
					// Notifies other subscribers through EventBus that this requirement's status
					// changed.
					EventBus.getDefault().post("updateActorZhuangTai");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				MyProgressDialog.dimessDialog();
			}
		});

	}
	
	/**
	 * Run on the main thread under EventBus's onEventMainThread convention. "UPDATEACTOR"
	 * refetches the details and refills the views; any other string is ignored.
	 */
	public void onEventMainThread(String msg) {
		if (msg.equals("UPDATEACTOR")) {
			initData();
		}
	}
}
