/*
 * Shows the user's unconfirmed sign-ups as a list and lets them pay the sign-up fee for one of
 * them. Each time the fragment becomes visible, toLoadData posts the user's stored id and token to
 * the API. It parses the reply into QianyueNoconfirmedBean, then either fills the list through
 * MyAdapter and Holder or shows the empty cover. Tapping a row opens a dialog to choose Alipay or
 * WeChat Pay; each path first asks the pay server for an order, then hands that order to the
 * matching pay controller. A completed Alipay payment is posted on EventBus as "pay_success",
 * which onEvent turns into a success dialog and a reload.
 */
package com.lorlarix.qmjy.fragment.personalcenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.adapter.BabbageBaseAdapter;
import com.lorlarix.qmjy.adapter.BabbageBaseHolder;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.cons.Constants;
import com.lorlarix.qmjy.bean.personalcenter.WoshidaoyanData;
import com.lorlarix.qmjy.fragment.centerview.BaseFragment;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pay.alipay.MyAlipayController;
import pay.wechatpay.MyWechatPayController;

/**
 * 我的报名中未确认
 */
public class QianYueNotConfirmFragment extends BaseFragment {

	/**
	 * Root view kept so the load callback can later toggle tv_cover inside it.
	 */
	private View mView;
	private ListView mList;
	private ImageLoader imageLoader;
	/**
	 * Set from getActivity in onCreateView; loading, dialogs and holders all read it, so they rely
	 * on onCreateView having run first.
	 */
	private Context mContext;
	/** 未签约业务逻辑bean */
	private QianyueNoconfirmedBean qianyueconfirmedBean;
	/** 未签约数据集合 */
	private List<WoshidaoyanData> dataList = new ArrayList<WoshidaoyanData>();
	/**
	 * Stays null until the first non-empty load, which is why the empty branch checks it before
	 * notifying.
	 */
	private MyAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets onEvent receive "pay_success"; the matching unregister in
		// onDestroy stops delivery to a destroyed fragment.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 懒加载，在此加载数据
	 */
	@Override
	protected void onVisible() {
		super.onVisible();
		// Runs on every switch to visible, so the list is fetched again each time rather than
		// once.
		toLoadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_qianyue_actor_notconfirm,
				null);
		mList = (ListView) mView.findViewById(R.id.lv_qianyue_actor_notconfirm);
		mContext = getActivity();
		imageLoader = ImageLoaderHelper.getImageLoader(mContext);
		setLinstener();
		return mView;
	}

	/**
	 * 设置监听器
	 */
	private void setLinstener() {
		if (mList != null) {
			mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// dataList is the same list the adapter shows, so position maps to the tapped
					// row; the type "bm" makes towechatpay send the row id as b_id.
					showChoosePaywayDialog(dataList.get(position).getMoney(),
							dataList.get(position).getId(), "bm");
				}
			});
		}
	}

	/**
	 * 加载未签约数据
	 */
	private void toLoadData() {
		Log.e("loaddata", "Not我执行了一次");
		// The id and the oauth token both come from shared preferences; the id is sent twice, as
		// usr and usrid.
		String userid = SharePreferenceUtil.getU_id(mContext);
		String auid = SharePreferenceUtil.getU_oauth(mContext);
		MyMap params = new MyMap("baoming", "shtglb");
		params.put("usr", userid);
		params.put("usrid", userid);
		params.put("auid", auid);
		params.put("type", "2");
		String dataUrl = "http://api.app.example/ybnapi.php";
		// The final URL is built from the base address plus params, and the same params are also
		// handed to post.
		dataUrl = HttpUtil.getHttpUrl(dataUrl, params);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, dataUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The progress dialog shown for this request is closed on both failure and
						// success.
						MyProgressDialog.dimessDialog();
						ToastUtils.showMessage("网络请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<Object> arg0) {
						MyProgressDialog.dimessDialog();
						String jsonStr = arg0.result.toString();
						Gson gson = new Gson();
						qianyueconfirmedBean = gson.fromJson(jsonStr,
								QianyueNoconfirmedBean.class);
						// Only rst "0" updates the screen; any other value leaves the list and the
						// cover as they were.
						if (qianyueconfirmedBean.getRst().equals("0")) {
							List<WoshidaoyanData> data = qianyueconfirmedBean
									.getData();
							if (data != null && !data.isEmpty()) {
								// Empties the old list, then points dataList at the parsed list,
								// so the click listener and the new adapter share one list.
								dataList.clear();
								dataList = data;
								adapter = new MyAdapter(dataList);
								mList.setAdapter(adapter);
								mView.findViewById(R.id.tv_cover).setVisibility(
										View.GONE);
								mList.setVisibility(View.VISIBLE);
							} else {
								// A null or empty data list clears the current rows, refreshes the
								// adapter if one exists, and swaps the list for the tv_cover view.
								if (dataList != null) {
									dataList.clear();
								}
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
								mView.findViewById(R.id.tv_cover).setVisibility(
										View.VISIBLE);
								mList.setVisibility(View.GONE);
							}
						}
					}
				});
	}

	/**
	 * 报名费支付方式选择对话框
	 */
	private void showChoosePaywayDialog(final String money, final String bid,
			final String type) {
		final Dialog dialog = new Dialog(getActivity(), R.style.alertdialog);
		dialog.setCanceledOnTouchOutside(true);
		View view = View.inflate(mContext,
				R.layout.layout_choosepaymentdialog, null);
		view.findViewById(R.id.layout_choosepayway_alipay)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Both buttons dismiss the dialog first; an empty fee stops here, before
						// any order request is sent.
						if (TextUtils.isEmpty(money)) {
							ToastUtils.showMessage("报名费不能为空");
						} else {
							toalipay(money, bid, type);
						}
					}
				});
		view.findViewById(R.id.layout_choosepayway_wechat).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (TextUtils.isEmpty(money)) {
							ToastUtils.showMessage("报名费不能为空");
						} else {
							towechatpay(money, bid, type);
						}
					}
				});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 报名费支付(支付宝)
	 */
	private void toalipay(String money, String bid, String type) {
		// The request is built from a title, a detail, the fee, the row id and the type; the
		// server's reply body is the order string that the Alipay controller takes.
		HttpUtil.post1(getActivity(), MyProgressDialog.MSGType.IS_ORDER,
				"http://pay.app.example/signatures_url.php",
				Constants.getAlipayOrderInfo("报名费", "选秀报名费", money, bid, type),
				new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyProgressDialog.dimessDialog();
						ToastUtils.showMessage("生成订单失败，请稍后再试");
						Log.e("error", arg1);
						arg0.printStackTrace();
					}

					@Override
					public void onSuccess(ResponseInfo<Object> arg0) {
						MyProgressDialog.dimessDialog();
						String order = arg0.result.toString().trim();
						// The reply is trimmed before the check, so a whitespace-only body counts
						// as a failed order.
						if (TextUtils.isEmpty(order)) {
							ToastUtils.showMessage("生成订单失败，商户内部出错，请联系商户维护人员");
						} else {
							MyAlipayController.getInstance().pay(
									QianYueNotConfirmFragment.this.getActivity(),
									order, new MyAlipayController.OnAlipayCompleteListener() {

										@Override
										public void onComplete(
												boolean isNeedAsynServer,
												String resultCode, String result) {
											// A true isNeedAsynServer is treated as success and
											// broadcast. Otherwise an empty result code shows a
											// failure toast and "8000" shows a waiting toast; any
											// other code shows nothing.
											if (isNeedAsynServer) {
												// 通知支付成功
												EventBus.getDefault().post("pay_success");
											} else if (TextUtils
													.isEmpty(resultCode)) {
												Toast.makeText(
														QianYueNotConfirmFragment.this.getActivity(),
														"支付失败", Toast.LENGTH_SHORT)
														.show();
											} else if (resultCode
													.equals("8000")) {
												Toast.makeText(
														QianYueNotConfirmFragment.this.getActivity(),
														"支付等待中，请稍后查看结果",
														Toast.LENGTH_SHORT)
														.show();
											}
										}
									});
						}
					}
				});
	}

	/**
	 * 报名费支付(微信)
	 */
	private void towechatpay(String money, String bid, String type) {
		// The body carries the title, the detail, the fee string as given and the type, followed
		// by either b_id or usrid, depending on the type.
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter("body", "报名费");
		params.addBodyParameter("detail", "选秀报名费");
		params.addBodyParameter("total_fee", money);
		params.addBodyParameter("p_type", type);
		if (type.equals("bm")) {
			params.addBodyParameter("b_id", bid);
		} else {
			params.addBodyParameter("usrid", bid);// 非报名时传用户id
		}
		HttpUtil.post1(getActivity(), MyProgressDialog.MSGType.IS_ORDER,
				"http://pay.app.example/WechatPay.php", params,
				new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyProgressDialog.dimessDialog();
						ToastUtils.showMessage("生成订单失败，请稍后再试");
					}

					@Override
					public void onSuccess(ResponseInfo<Object> arg0) {
						MyProgressDialog.dimessDialog();
						String order = arg0.result.toString().trim();
						Log.e("error", order);
						if (TextUtils.isEmpty(order)) {
							ToastUtils.showMessage("生成订单失败，商户内部出错，请联系商户维护人员");
						} else {
							JSONObject json;
							try {
								// The reply must be a JSON object with appid, partnerid, prepayid,
								// noncestr, timestamp, package and sign; a missing key or a
								// non-JSON body throws JSONException and shows the merchant error
								// toast.
								json = new JSONObject(order);
								PayReq request = new PayReq();
								request.appId = json.getString("appid");
								request.partnerId = json
										.getString("partnerid");
								request.prepayId = json.getString("prepayid");
								request.nonceStr = json.getString("noncestr");
								request.timeStamp = json
										.getString("timestamp");
								request.packageValue = json
										.getString("package");
								request.sign = json.getString("sign");
								request.extData = "app data";
								Log.e("error", "我是签名" + request.sign);
								// Nothing in this callback posts "pay_success", so this path
								// brings up no success dialog and no reload by itself.
								MyWechatPayController.getInstance()
										.pay(QianYueNotConfirmFragment.this.getActivity(),
												request, "YOUR_WECHAT_APP_ID");
							} catch (JSONException e) {
								ToastUtils.showMessage("生成订单失败，商户内部出错，请联系商户维护人员");
							}
						}
					}
				});
	}

	/**
	 * 通知报名费已支付
	 */
	public void onEvent(String msg) {
		// Any other string event is ignored. The dialog closes only by tapping tv_baoming_success,
		// and the list is reloaded at once behind it.
		if (msg.equals("pay_success")) {
			final Dialog dialog = new Dialog(mContext, R.style.alertdialog);
			dialog.setCanceledOnTouchOutside(false);
			View content = View.inflate(mContext,
					R.layout.item_baoming_success_tips, null);
			content.findViewById(R.id.tv_baoming_success).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			dialog.setContentView(content);
			dialog.show();
			toLoadData();
		}
	}

	class Holder extends BabbageBaseHolder<WoshidaoyanData> {

		int mPostision;

		ImageView iv_pic;
		TextView tv_name, tv_price;

		public Holder(int position) {
			mPostision = position;
		}

		@Override
		protected void refreshView(WoshidaoyanData data) {
			// The picture field is passed through TextUtil.CCDecodeBase64 before loading, with
			// icon_life_other as the image option's drawable.
			imageLoader.displayImage(TextUtil.CCDecodeBase64(data.getJuzu_pic()),
					iv_pic, ImageLoaderHelper.getOptions(R.drawable.icon_life_other));
			// An empty name falls back to the fixed "未知角色" label.
			tv_name.setText(TextUtils.isEmpty(data.getJusename()) ? "未知角色" : data
					.getJusename());
			tv_price.setText("支付报名费：￥" + data.getMoney());
		}

		@Override
		protected View initView() {
			// Inflates the row layout and caches the three views that refreshView fills.
			View view = View.inflate(mContext,
					R.layout.item_qianyue_actor_confirmed, null);
			iv_pic = (ImageView) view.findViewById(R.id.iv_item_baoming);
			tv_name = (TextView) view.findViewById(R.id.tv_item_baoming_name);
			tv_price = (TextView) view.findViewById(R.id.tv_item_baoming_price);
			return view;
		}

	}

	class MyAdapter extends BabbageBaseAdapter<WoshidaoyanData> {

		public MyAdapter(List<WoshidaoyanData> datas) {
			super(datas);

		}

		@Override
		protected BabbageBaseHolder<WoshidaoyanData> getHolder(int position) {

			// Each call builds a new Holder for the given position.
			return new Holder(position);
		}
	}

}
