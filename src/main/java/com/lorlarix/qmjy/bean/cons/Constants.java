/*
 * Holds fixed payment settings and flower price tables, and builds the form body for an Alipay
 * order request. getAlipayOrderInfo combines the private Alipay settings with the caller's name,
 * body, price, id and type into name-value pairs and returns them wrapped in an xUtils
 * RequestParams. Each label array is index-aligned with its price array, so a caller picks one
 * index and reads both.
 */
package com.lorlarix.qmjy.bean.cons;

import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Constants {

	/**
	 * Private, so these four values leave this class only through the pairs built in
	 * getAlipayOrderInfo.
	 */
	private static final String ALIPAY_PARTNER = "YOUR_ALIPAY_PARTNER_ID";//商户ID
	private static final String ALIPAY_SELLER = "seller@pay.example";//商户收款帐号
	private static final String ALIPAY_NOTIFY_URL = "http://pay.example/notify_url.php";//异步通知页面
	private static final String ALIPAY_SERVICE = "mobile.securitypay.pay";//接口名称

	public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
	
	public static final String ALIPAY_ORDER_URL = "http://pay.example/signatures_url.php";
	public static final String WECHAT_ORDER_URL = "http://pay.example/WechatPay.php";
	
	/**
	 * Nine labels; entry i matches SEND_FLOWER_ARRAY_PRICE[i], which holds the flower count, e.g.
	 * index 4 pairs "￥10×100 = 1000朵" with 1000.
	 */
	public static final String[] SEND_FLOWER_ARRAY = new String[]{"￥1×100 = 100朵","￥2×100 = 200朵",
		"￥3×100 = 300朵","￥5×100 = 500朵","￥10×100 = 1000朵","￥20×100 = 2000朵","￥50×100 = 5000朵",
		"￥100×100 = 10000朵","￥200×100 = 20000朵"};
	
	/**
	 * 赠送花朵
	 */
	public static final int[] SEND_FLOWER_ARRAY_PRICE = new int[]{100,200,300,500,1000,2000,
		5000,10000,20000};
	
	/**
	 * Eleven labels, index-aligned with BUY_FLOWER_ARRAY_PRICE, which holds the yuan amount
	 * instead: index 4 pairs "￥10×100 = 1000朵" with 10, while the send table gives 1000 for the
	 * same label.
	 */
	public static final String[] BUY_FLOWER_ARRAY = new String[]{"￥1×100 = 100朵","￥2×100 = 200朵",
		"￥3×100 = 300朵","￥5×100 = 500朵","￥10×100 = 1000朵","￥20×100 = 2000朵",
		"￥50×100 = 5000朵","￥100×100 = 10000朵","￥200×100 = 20000朵",
		"￥500×100 = 50000朵","￥1000×100 = 100000朵"};
	
	/**
	 * 购买花朵
	 */
	public static final int[] BUY_FLOWER_ARRAY_PRICE = new int[]{1,2,3,5,10,20,50,100,200,500,1000};
	
	/**
	 * 获取支付宝订单信息
	 */
	public static RequestParams getAlipayOrderInfo(String name,String body,String price,String id,String type){
		// Body is encoded as UTF-8, matching the _input_charset pair added below.
		RequestParams params = new RequestParams("utf-8");
		List<NameValuePair> pairs =new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("service", ALIPAY_SERVICE));
		pairs.add(new BasicNameValuePair("seller_id", ALIPAY_SELLER));
		pairs.add(new BasicNameValuePair("payment_type", "1"));
		pairs.add(new BasicNameValuePair("_input_charset", "utf-8"));
		pairs.add(new BasicNameValuePair("partner", ALIPAY_PARTNER));
		pairs.add(new BasicNameValuePair("subject", name));
		// price is sent as given, with no format or range check.
		pairs.add(new BasicNameValuePair("total_fee", price));
		pairs.add(new BasicNameValuePair("notify_url", ALIPAY_NOTIFY_URL));
		pairs.add(new BasicNameValuePair("body", body));
		pairs.add(new BasicNameValuePair("it_b_pay", "2m"));
		pairs.add(new BasicNameValuePair("p_type", type));
		// "bm" sends id as b_id, "mh" sends it as usrid, and any other type sends no id; a null
		// type throws NullPointerException from equals.
		if(type.equals("bm")){
			pairs.add(new BasicNameValuePair("b_id", id));
		}else if(type.equals("mh")){
			pairs.add(new BasicNameValuePair("usrid", id));
		}	
		params.addBodyParameter(pairs);
		return params;
	}
}
