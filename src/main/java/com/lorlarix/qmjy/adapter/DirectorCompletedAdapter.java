/*
 * Lists finished audition entries (OnlineData), each row showing the applicant's avatar, name and
 * status time, the role title, and action buttons chosen by the entry's status code. The row
 * buttons open a rating dialog, send an offer or delete, and all three end in updateZhuangtai,
 * which posts a new status code for the entry's tdid to the server. The rating dialog holds its
 * pick in the shared zhuangtai field until confirm or cancel. On a success reply the adapter posts
 * the string event "refreshCompleted" on the default EventBus and leaves its own list alone, so
 * rows change only when a new list is passed to updateData.
 */
package com.lorlarix.qmjy.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.ImageManager2;
import com.dalmelix.util.L;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.findwork.FindworkDetailActivity;
import com.lorlarix.qmjy.bean.BaseBean;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.personalcenter.online.ActorData;
import com.lorlarix.qmjy.bean.personalcenter.online.OnlineData;
import com.lorlarix.qmjy.bean.personalcenter.online.UserInfo;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 已结束
 * 
 */
public class DirectorCompletedAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * One loader obtained at construction and reused for both row and dialog avatars.
	 */
	private ImageLoader imageLoader;
	private ArrayList<OnlineData> showData;
	/**
	 * Status picked in the open rating dialog: "9" for pass, "10" for fail, or empty for no pick.
	 * It is one field shared by every dialog this adapter opens.
	 */
	private String zhuangtai;

	public DirectorCompletedAdapter(Context context, ArrayList<OnlineData> data) {
		mContext = context;
		showData = data;
		mInflater = LayoutInflater.from(context);
		imageLoader = ImageLoaderHelper.getImageLoader(mContext);
	}

	/**
	 * Swaps in a new list and redraws; the list must not be null because getCount reads its size.
	 */
	public void updateData(ArrayList<OnlineData> data) {
		showData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return showData.size();
	}

	@Override
	public Object getItem(int position) {
		return showData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.item_shixi_director_completed,
					null);
			holder.img_user_header = (ImageView) view
					.findViewById(R.id.img_director_invite_header);
			holder.tv_actor_xuqiu = (TextView) view
					.findViewById(R.id.tv_director_invite_xuqiu);
			holder.tv_time = (TextView) view
					.findViewById(R.id.tv_director_invite_time);
			holder.tv_actor_name = (TextView) view
					.findViewById(R.id.tv_director_invite_usernmae);
			holder.img_next = (ImageView) view
					.findViewById(R.id.img_director_next1);
			holder.tvResult = (TextView) view.findViewById(R.id.tv_result);
			holder.tvSendOffer = (TextView) view.findViewById(R.id.tv_sendoffer);
			holder.tvPingding = (TextView) view.findViewById(R.id.tv_pingding);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Declared final so the click listeners built below capture this row's entry.
		final OnlineData data = showData.get(position);
		UserInfo info = data.getInfo();
		if (null != info) {
			String imgUrl = info.getTouxiang_lj();
			// Only a non-empty link is decoded and loaded, with the header icon as placeholder;
			// otherwise the icon is set directly so a recycled row drops the old avatar.
			if (TextUtil.isNotNull(imgUrl)) {
				imgUrl = TextUtil.CCDecodeBase64(imgUrl);
				imageLoader.displayImage(imgUrl, holder.img_user_header,
						ImageLoaderHelper
								.getRoundImageOptions(R.drawable.icon_header),
						ImageManager2.getImageLoadingListenerRound());
			} else {
				holder.img_user_header.setImageResource(R.drawable.icon_header);
			}
			holder.tv_actor_name
					.setText(TextUtil.CCDecodeBase64(info.getXingming()));
			// A missing status time shows as empty text.
			holder.tv_time.setText(data.getZhuangtai_sj() == null ? ""
					: data.getZhuangtai_sj());
		} else {
			holder.img_user_header.setImageResource(R.drawable.icon_header);
			holder.tv_actor_name.setText("");
			holder.tv_time.setText("");
		}
		// 演员要求
		final ActorData yanyuan = data.getZhaoyanyuan();
		if (null != yanyuan) {
			holder.tv_actor_xuqiu.setText(TextUtil.CCDecodeBase64(yanyuan
					.getTitle()));
		} else {
			holder.tv_actor_xuqiu.setText("");
		}

		// 查看演员详情
		holder.img_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (yanyuan != null
						&& !TextUtils.isEmpty(yanyuan.getZyyid())) {
					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "3");
					bundle.putString("FWF", yanyuan.getZyyid());
					ActivityUtil.openActivity(mContext,
							FindworkDetailActivity.class, bundle);
				} else {
					ToastUtils.showMessage("无演员详情");
				}
			}
		});
		// Status codes: 8 pending, 9 passed, 10 failed, 11 awaiting signing, 12 declined by the
		// actor. Any other value hides both buttons and clears their text and click
		// handlers.
		String status = data.getZhuangtai();
		if ("8".equals(status)) { // 8：待定
			// INVISIBLE keeps the button's space so the row layout does not shift between
			// statuses, and an invisible view takes no clicks.
			holder.tvSendOffer.setVisibility(View.INVISIBLE);
			holder.tvPingding.setVisibility(View.VISIBLE);
			holder.tvResult.setText("待定");
			holder.tvSendOffer.setText("");
			holder.tvPingding.setText("结果评定");
			holder.tvPingding.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the rating dialog; its pick becomes status 9 or 10 only on confirm.
					showDialog(data);
				}
			});
		} else if ("9".equals(status)) { // 9：通过，可发送offer或修改评定
			holder.tvSendOffer.setVisibility(View.VISIBLE);
			holder.tvPingding.setVisibility(View.VISIBLE);
			holder.tvResult.setText("通过");
			holder.tvSendOffer.setText("发送offer");
			// The grey background is set on every bind here because statuses 11 and 12 set a
			// transparent one on the same recycled view.
			holder.tvSendOffer.setBackgroundResource(R.drawable.btn_shap_corner_grey);
			holder.tvSendOffer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Posts status 11, which this adapter shows as awaiting signing.
					sendOffer(data.getTdid());
				}
			});
			holder.tvPingding.setText("修改评定");
			holder.tvPingding.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog(data);
				}
			});
		} else if ("10".equals(status)) { // 10:不通过，可删除
			holder.tvSendOffer.setVisibility(View.INVISIBLE);
			holder.tvPingding.setVisibility(View.VISIBLE);
			holder.tvResult.setText("未通过");
			holder.tvSendOffer.setText("");
			holder.tvPingding.setText("删除");
			holder.tvPingding.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletion asks first: only the confirm button posts status 3 through
					// deleteJianli, and cancel does nothing.
					AlertDialog alertDialog = new AlertDialog.Builder(mContext)
							.setTitle("提示").setMessage("您确认删除该试戏?")
							.setPositiveButton("确认", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									deleteJianli(data.getTdid());
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {

								}
							}).create();
					alertDialog.show();
				}
			});
		} else if ("11".equals(status)) { // 11：等待签约确认
			holder.tvSendOffer.setVisibility(View.VISIBLE);
			holder.tvPingding.setVisibility(View.INVISIBLE);
			holder.tvResult.setText("通过");
			holder.tvSendOffer.setText("等待签约确认");
			holder.tvSendOffer.setBackgroundColor(Color.TRANSPARENT);
			// Clearing the handler leaves the visible button as plain status text.
			holder.tvSendOffer.setOnClickListener(null);
			holder.tvPingding.setText("");
		} else if ("12".equals(status)) { // 12: 演员已拒绝，可删除
			holder.tvSendOffer.setVisibility(View.VISIBLE);
			holder.tvPingding.setVisibility(View.VISIBLE);
			holder.tvResult.setText("通过");
			holder.tvSendOffer.setText("对方已拒绝");
			holder.tvSendOffer.setBackgroundColor(Color.TRANSPARENT);
			holder.tvSendOffer.setOnClickListener(null);
			holder.tvPingding.setText("删除");
			holder.tvPingding.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog alertDialog = new AlertDialog.Builder(mContext)
							.setTitle("提示").setMessage("您确认删除该试戏?")
							.setPositiveButton("确认", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									deleteJianli(data.getTdid());
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
								}
							}).create();
					alertDialog.show();
				}
			});
		} else {
			holder.tvSendOffer.setVisibility(View.INVISIBLE);
			holder.tvPingding.setVisibility(View.INVISIBLE);
			holder.tvResult.setText("");
			holder.tvSendOffer.setText("");
			holder.tvSendOffer.setOnClickListener(null);
			holder.tvPingding.setText("");
			holder.tvPingding.setOnClickListener(null);
		}
		return view;
	}

	/**
	 * Builds the rating dialog for one entry, showing the same avatar, name and role title as the
	 * row. The pass and fail buttons only record the pick in zhuangtai and swap their styles;
	 * nothing is sent until confirm.
	 */
	private void showDialog(OnlineData data) {
		zhuangtai = "";
		final String tdid = data.getTdid();
		final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
				.create();
		View view = View.inflate(mContext, R.layout.dialog_online_pingding,
				null);
		TextView tvXuQiu = (TextView) view.findViewById(R.id.tv_xuqiu);
		ImageView imgHead = (ImageView) view.findViewById(R.id.img_head_dialog);
		TextView tvUName = (TextView) view.findViewById(R.id.tv_uname);
		final Button btnYes = (Button) view.findViewById(R.id.btn_yes);
		final Button btnNo = (Button) view.findViewById(R.id.btn_no);
		Button btnSure = (Button) view.findViewById(R.id.btn_sure);
		Button btnCancle = (Button) view.findViewById(R.id.btn_cancle);

		UserInfo info = data.getInfo();
		if (null != info) {
			String imgUrl = info.getTouxiang_lj();
			if (TextUtil.isNotNull(imgUrl)) {
				imgUrl = TextUtil.CCDecodeBase64(imgUrl);
				imageLoader.displayImage(imgUrl, imgHead,
						ImageLoaderHelper
								.getRoundImageOptions(R.drawable.icon_header),
						ImageManager2.getImageLoadingListenerRound());
			} else {
				imgHead.setImageResource(R.drawable.icon_header);
			}
			tvUName.setText(TextUtil.CCDecodeBase64(info.getXingming()));
		} else {
			imgHead.setImageResource(R.drawable.icon_header);
			tvUName.setText("");
		}

		// 演员要求
		final ActorData yanyuan = data.getZhaoyanyuan();
		if (null != yanyuan) {
			tvXuQiu.setText(TextUtil.CCDecodeBase64(yanyuan.getTitle()));
		} else {
			tvXuQiu.setText("");
		}

		// 状态
		if ("9".equals(zhuangtai)) { // 通过
			btnYes.setBackgroundResource(R.drawable.btn_shap_online_red);
			btnYes.setTextColor(Color.WHITE);
			btnNo.setBackgroundResource(R.drawable.btn_shap_online_white);
			btnNo.setTextColor(Color.RED);
		} else if ("10".equals(zhuangtai)) { // 不通过
			btnYes.setBackgroundResource(R.drawable.btn_shap_online_white);
			btnYes.setTextColor(Color.RED);
			btnNo.setBackgroundResource(R.drawable.btn_shap_online_red);
			btnNo.setTextColor(Color.WHITE);
		} else {
			btnYes.setBackgroundResource(R.drawable.btn_shap_online_white);
			btnYes.setTextColor(Color.RED);
			btnNo.setBackgroundResource(R.drawable.btn_shap_online_white);
			btnNo.setTextColor(Color.RED);
		}

		// The picked button turns red with white text and the other white with red text; clicking
		// the other button moves the pick.
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zhuangtai = "9";
				btnYes.setBackgroundResource(R.drawable.btn_shap_online_red);
				btnYes.setTextColor(Color.WHITE);
				btnNo.setBackgroundResource(R.drawable.btn_shap_online_white);
				btnNo.setTextColor(Color.RED);
			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zhuangtai = "10";
				btnYes.setBackgroundResource(R.drawable.btn_shap_online_white);
				btnYes.setTextColor(Color.RED);
				btnNo.setBackgroundResource(R.drawable.btn_shap_online_red);
				btnNo.setTextColor(Color.WHITE);
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm sends only when a choice exists. zhuangtai is cleared when the next
				// dialog opens, so each dialog starts with no choice.
				if (TextUtil.isNotNull(zhuangtai)) {
					updateZhuangtai(tdid, zhuangtai);
				}
				// The dialog closes on confirm either way; with no pick nothing is posted.
				alertDialog.dismiss();
			}
		});
		btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel drops the pick without posting anything.
				zhuangtai = "";
				alertDialog.dismiss();
			}
		});
		// show() comes before setContentView because AlertDialog installs its own layout when
		// first shown, which would replace a view set earlier; the window size is set after that,
		// once the window has its content.
		alertDialog.show();
		alertDialog.setContentView(view);
		WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		alertDialog.getWindow().setAttributes(lp);
	}

	/**
	 * 删除
	 */
	private void deleteJianli(String tdid) {
		// Status 3 is the code posted for deletion; the adapter's list is not changed here.
		updateZhuangtai(tdid, "3");
	}

	/**
	 * 发offer
	 */
	private void sendOffer(String tdid) {
		updateZhuangtai(tdid, "11");
	}

	/**
	 * 更新状态
	 */
	private void updateZhuangtai(String tdid, String zhuangtai) {
		// The request map is built from "toudi" and "xg", then carries the stored user id and
		// oauth value, the entry id and the new status code.
		MyMap m = new MyMap("toudi", "xg");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("tdid", tdid);
		m.put("zhuangtai", zhuangtai);
		HttpUtil.getHttpUrl("https://api.example/ybnapi.php", m);
		// The progress dialog is shown before the post and dismissed on both the success and the
		// failure path.
		MyProgressDialog.showDialog(mContext, MyProgressDialog.MSGType.IS_LOADING);
		HttpUtil.post(mContext, null, "https://api.example/ybnapi.php", m,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						L.d("jsonData", "更新状态："
								+ responseInfo.result.toString());
						MyProgressDialog.dimessDialog();
						BaseBean bean = (BaseBean) IMParserJson.getBean(BaseBean.class,
								responseInfo.result.toString());
						if (bean != null) {
							// Rst "0" means success and is followed by a toast and the
							// "refreshCompleted" event; any other code goes to
							// ActivityUtil.identifyJsonCode, and a reply that parses to null shows
							// the network failure toast.
							if ("0".equals(bean.getRst())) {
								ToastUtils.showMessage("成功");
								EventBus.getDefault().post("refreshCompleted");
							} else {
								ActivityUtil.identifyJsonCode(bean.getRst());
							}
						} else {
							ToastUtils.showMessage("网络请求失败");
						}
						MyProgressDialog.dimessDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtils.showMessage("网络请求失败");
						MyProgressDialog.dimessDialog();
					}
				});
	}

	/**
	 * Cached views of one row, kept as the row's tag.
	 */
	class ViewHolder {
		ImageView img_user_header, img_next;
		TextView tv_actor_name, tv_actor_xuqiu, tv_time;
		TextView tvResult, tvSendOffer, tvPingding;
	}
}
