/*
 * Starts a WeChat payment through one lazily created shared controller: pay checks its inputs,
 * builds a fresh API handle for each call, then either sends the request or tells the user with a
 * toast.
 */
package pay.wechatpay;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付功能
 */
public class MyWechatPayController {
    private MyWechatPayController(){}
    private static MyWechatPayController wechatPayController ;
    /**
     * Synchronized so that threads making the first call at the same time still get a single
     * instance.
     */
    public synchronized  static MyWechatPayController getInstance(){
        if(wechatPayController == null){
            wechatPayController = new MyWechatPayController();
        }
        return wechatPayController;
    }

    /**
     * 进行微信支付
     * @param context
     * @param payReq    微信支付返回的信息对象，申请支付需要的信息
     * @param appid     应用appid
     */
    public void pay(Context context,PayReq payReq,String appid){
        // An empty app id is rejected like null, before any API handle is created.
        if(payReq == null || TextUtils.isEmpty(appid)){
            throw new NullPointerException("payreq or appid is not allowed null");
        }else{
            IWXAPI wxapi;
            wxapi = WXAPIFactory.createWXAPI(context,null);
            // 微信客户端支持支付所需的最低 SDK 版本
            if(wxapi.getWXAppSupportAPI() >= 570425345){
                // The app id is registered on every call, just before the request is sent.
                wxapi.registerApp(appid);
                wxapi.sendReq(payReq);
            }else{
                // This one message covers both an outdated client and a missing client.
                Toast.makeText(context,"当前微信版本不支持支付或者客户端没有安装微信客户端",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
