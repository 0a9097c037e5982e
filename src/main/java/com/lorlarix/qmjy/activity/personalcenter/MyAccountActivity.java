/*
 * Shows the stored user's flower balance and sells flowers through two dialogs. On create the
 * activity registers with EventBus and sends a user/getinfo request, and the UserBean reply fills
 * in the balance. The buy button opens a wheel picker. The selected row picks a price, which goes
 * to a pay-method dialog. After checking for a stored user id and a non-empty amount, that dialog
 * asks the Alipay or WeChat endpoint for an order and hands the reply to the matching pay
 * controller. A "pay_success" string posted on EventBus, which the Alipay path posts itself, makes
 * onEvent reload the balance.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.cons.Constants;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.wheelview.adapter.SimpleWheelAdapter;
import com.lorlarix.qmjy.wheelview.common.WheelData;
import com.lorlarix.qmjy.wheelview.widget.WheelView;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pay.alipay.MyAlipayController;
import pay.wechatpay.MyWechatPayController;

/**
 * 我的账户：显示余额，购买鲜花
 */
public class MyAccountActivity extends BaseActivity {

	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;
	@ViewInject(R.id.tv_my_account_balance)
	public TextView tv_account_balance;
	@ViewInject(R.id.tv_mysccount_cont)
	private TextView tv_account_cont;
	@ViewInject(R.id.button2_now_prepaid)
	public Button btn_now_prepaid;
	@ViewInject(R.id.button1_see_account)
	public Button btn_see_account;
	
	/**
	 * Starts as an empty bean so the field is never null before the first reply; each successful
	 * getinfo reply replaces it.
	 */
	private UserBean userBean=new UserBean();
	/**
	 * TV_INFOS and PRICE are read with the same wheel index, so the two arrays must keep the same
	 * length and order: the label shown at row i is charged PRICE[i].
	 */
	private final static String[] TV_INFOS=Constants.BUY_FLOWER_ARRAY;
	public  final static int[] PRICE=Constants.BUY_FLOWER_ARRAY_PRICE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
		// Registration lets onEvent receive the "pay_success" posted after payment; onDestroy
		// undoes it.
		EventBus.getDefault().register(this);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title, "我的鲜花", tv_global_right, "");
		getDataFromNet();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without unregistering, EventBus would keep a reference to the destroyed activity and
		// still call onEvent on it.
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Fetches the user record and shows its balance. It runs on create and again after each
	 * "pay_success" event, so the label is always reloaded from the server and never changed
	 * locally.
	 */
	private void getDataFromNet(){
		HashMap<String, Object> params=new MyMap("user", "getinfo");
		// The stored user id and oauth value identify the account in the getinfo request.
		params.put("usrid", SharePreferenceUtil.getU_id(mContext));
		params.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		HttpUtil.getHttpUrl("http://api.example/ybnapi.php", params);
		HttpUtil.post(mContext,MyProgressDialog.MSGType.IS_LOADING, "http://api.example/ybnapi.php", params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				String json_str = response.result.toString();
				// The whole reply is parsed into UserBean. identifyJsonCode receives every rst
				// value, but the balance is shown only when rst is "0".
				userBean = new Gson().fromJson(json_str, UserBean.class);
				MyProgressDialog.dimessDialog();
				ActivityUtil.identifyJsonCode(userBean.getRst());
				if (userBean.getRst().equals("0")) {
					// 账户余额
					tv_account_balance.setText(userBean.getYbn_money());
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				MyProgressDialog.dimessDialog();
				ToastUtils.showMessage("加载失败，请稍后再试");
			}
		});
	}
	
	/**
	 * Only the prepaid button does anything; the case for the other button is empty.
	 */
	@OnClick({R.id.button2_now_prepaid,R.id.button1_see_account})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button2_now_prepaid:
			// 送花
			showSendFlowerDialog();
			break;
		case R.id.button1_see_account:
			// 账单
			break;
		default:
			break;
		}

	}

	/**
	 * dialog弹框送花礼物显示界面
	 */
	private void showSendFlowerDialog() {
		// Builds one wheel row per label, each with the same flower icon, so row positions match
		// indexes into TV_INFOS and PRICE.
		List<WheelData> datalist = new ArrayList<WheelData>();
		for (int i = 0; i < TV_INFOS.length; i++) {
			WheelData wheelData = new WheelData(R.drawable.flowers, TV_INFOS[i]);
			datalist.add(wheelData);
		}
		final Dialog dialog = new Dialog(mContext, R.style.alertdialog);
		// Outside touches are ignored, so this dialog closes only through the close icon or the
		// buy button.
		dialog.setCanceledOnTouchOutside(false);
		View contentView = View.inflate(mContext, R.layout.main_popup_menu, null);
		final WheelView<WheelData> wheelView = (WheelView) contentView.findViewById(R.id.wheelView1);
		final TextView tv_info=(TextView) contentView.findViewById(R.id.tv_songhua_info);
		contentView.findViewById(R.id.imageView3_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button buyButton = (Button) contentView.findViewById(R.id.button1_now_dashang);
		buyButton.setText("立即购买");
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wheel's current position indexes PRICE. For example, if it rests on row 2,
				// PRICE[2] is turned into a string with String.valueOf and charged to the stored
				// user id with type "mh".
				int selectedItemPosition = wheelView.getmCurrentPosition();
				showChoosePaywayDialog(String.valueOf(PRICE[selectedItemPosition]), SharePreferenceUtil.getU_id(mContext), "mh");
				dialog.dismiss();
			}

		});
		wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<WheelData>() {

			@Override
			public void onItemSelected(int position, WheelData t) {
				// Copies the highlighted row's label into the info text as the wheel moves.
				tv_info.setText(TV_INFOS[position]);
				
			}
			
		});
		// Rows are drawn by SimpleWheelAdapter from datalist; the style paints unselected text
		// dark grey and the selected row red on a transparent background.
		wheelView.setWheelAdapter(new SimpleWheelAdapter(this));
		wheelView.setWheelSize(5);
		wheelView.setWheelData(datalist);
		wheelView.setSkin(WheelView.Skin.None);
		WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
		style.backgroundColor = Color.TRANSPARENT;
		style.textColor = 0xFF444444;
		style.selectedTextColor = 0xFFFF0000;
		wheelView.setStyle(style);
		dialog.setContentView(contentView);
		dialog.show();
	}
	
	/**
	 * 选择支付方式
	 * @param money 金额
	 * @param id 用户或对象id
	 * @param type 打赏类型
	 */
	private void showChoosePaywayDialog(final String money,final String id,final String type){
		// Unlike the flower picker, this dialog closes on an outside touch, which simply drops the
		// purchase.
		final Dialog dialog = new Dialog(mContext,R.style.alertdialog);
		dialog.setCanceledOnTouchOutside(true);
		View contentView = View.inflate(mContext, R.layout.layout_choosepaymentdialog, null);
		//支付宝付款
		contentView.findViewById(R.id.layout_choosepayway_alipay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Each pay option dismisses the dialog first. It refuses to start when no user id
				// is stored or the amount is empty, and only then requests an order.
				if(TextUtils.isEmpty(SharePreferenceUtil.getU_id(mContext))){
					ToastUtils.showMessage("系统检测到该账户有风险，请重新登录后充值");
				}else if(TextUtils.isEmpty(money)){
					ToastUtils.showMessage("金额不能为空");
				}else{
					toalipay(money,id,type);
				}
			}
		});
		//微信支付
		contentView.findViewById(R.id.layout_choosepayway_wechat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(TextUtils.isEmpty(SharePreferenceUtil.getU_id(mContext))){
					ToastUtils.showMessage("系统检测到该账户有风险，请重新登录后充值");
				}else if(TextUtils.isEmpty(money)){
					ToastUtils.showMessage("金额不能为空");
				}else{
					towechatpay(money,id,type);
				}
			}
		});
		dialog.setContentView(contentView);
		dialog.show();
	}

	/**
	 * 
	 *<p>Description: 支付宝付款</p>
	 *@Title toalipay
	 *@param money
	 *@param type 打赏类型
	 */
	private void toalipay(String money,final String id,final String type) {
		// Constants.getAlipayOrderInfo builds the request from a subject, a body, the amount, the
		// id and the type; the trimmed reply text is the order string passed to the Alipay
		// controller.
		HttpUtil.post1(mContext, MyProgressDialog.MSGType.IS_ORDER,"http://pay.example/signatures_url.php", Constants.getAlipayOrderInfo("充值买花", "星途-线上花朵服务",money,id,type), new RequestCallBack<Object>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				MyProgressDialog.dimessDialog();
				ToastUtils.showMessage("生成订单失败，请稍后再试");
				Log.e("error", msg);
				error.printStackTrace();
			}
			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				MyProgressDialog.dimessDialog();
				String order = response.result.toString().trim();
				Log.e("error", order);
				// A blank reply counts as a failed order even though the HTTP call itself
				// succeeded.
				if(TextUtils.isEmpty(order)){
					ToastUtils.showMessage("生成订单失败，商户内部出错，请联系商户维护人员");
				}else{
					MyAlipayController.getInstance().pay(mContext, order, new MyAlipayController.OnAlipayCompleteListener(){
						@Override
						public void onComplete(boolean isNeedAsynServer, String resultCode, String result) {
							// There are three handled outcomes. When isNeedAsynServer is true, a
							// success toast is shown and "pay_success" is posted to reload the
							// balance. An empty resultCode shows a failure toast. A resultCode of
							// "8000" shows the success toast but posts nothing, so the balance is
							// not reloaded. Any other code shows nothing.
							if(isNeedAsynServer){//表明需要异步更新服务器数据
								Toast.makeText(mContext, "已支付，鲜花马上到账", Toast.LENGTH_SHORT).show();//表明交易成功，然后刷新数据
								EventBus.getDefault().post("pay_success");
							}else if(TextUtils.isEmpty(resultCode)){//不需要异步 服务器时
								Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
							}else if(resultCode.equals("8000")){
								Toast.makeText(mContext, "已支付，鲜花马上到账", Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		});
	}
	
	/**
	 * 
	 *<p>Description: 微信付款</p>
	 *@Title towechatpay
	 *@param money
	 *@param type 打赏类型
	 */
	private void towechatpay(String money,String id,String type){
		// The charset given to RequestParams encodes the form fields, including the Chinese body
		// and detail text.
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter("body", "充值买花");
		params.addBodyParameter("detail", "星途-线上花朵服务");
		params.addBodyParameter("total_fee", money);
		params.addBodyParameter("p_type", type);//p_type= bm/mh 表明打赏
		// The id is sent as b_id only when type is "bm"; otherwise it goes as usrid, which is the
		// case for the "mh" purchases this screen makes.
		if(type.equals("bm")){
			params.addBodyParameter("b_id", id);
		}else{
			params.addBodyParameter("usrid", id);
		}
		HttpUtil.post1(mContext, MyProgressDialog.MSGType.IS_ORDER,"http://pay.example/WechatPay.php", params, new RequestCallBack<Object>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				MyProgressDialog.dimessDialog();
				ToastUtils.showMessage("生成订单失败，请稍后再试");
			}
			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				MyProgressDialog.dimessDialog();
				String order = response.result.toString().trim();
				Log.e("error", order);
				if(TextUtils.isEmpty(order)){
					ToastUtils.showMessage("生成订单失败，商户内部出错，请联系商户维护人员");
				}else{
					try {
						// The reply must be a JSON object holding every key read below. A missing
						// key or non-JSON text throws JSONException and ends in the same error
						// toast as a blank reply.
						JSONObject json = new JSONObject(order);
						PayReq req = new PayReq();
						req.appId = json.getString("appid");
						req.partnerId = json.getString("partnerid");
						req.prepayId = json.getString("prepayid");
						req.nonceStr = json.getString("noncestr");
						req.timeStamp = json.getString("timestamp");
						req.packageValue = json.getString("package");
						req.sign = json.getString("sign");
						req.extData = "app data";
						Log.e("error", "我是签名" + req.sign);
						// The controller receives the filled PayReq and an app id. This method
						// handles no payment result and posts no "pay_success", so it does not
						// reload the balance.
						MyWechatPayController.getInstance().pay(mContext, req, "YOUR_WECHAT_APP_ID");
					} catch (JSONException e) {
						ToastUtils.showMessage("生成订单失败，商户内部出错，请联系商户维护人员");
					}
				}
			}
		});
	}
	
	/**
	 * 
	 *<p>Description:如果支付成功， 需刷新数据  </p>
	 *@Title onEvent
	 *@param msg
	 */
	public void onEvent(String msg){
		// EventBus delivers every posted String here, so only the exact text "pay_success"
		// triggers a reload.
		if(msg.equals("pay_success")){
			getDataFromNet();
		}
	}
}
