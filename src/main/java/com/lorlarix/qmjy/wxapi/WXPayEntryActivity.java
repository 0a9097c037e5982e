/*
 * Receives WeChat payment callbacks. The SDK object created in onCreate parses the launching
 * intent, or any later one delivered to onNewIntent, and calls onResp. For a pay response it
 * writes the outcome text and recolors the confirm button. On success the button posts
 * "pay_success" on the default EventBus and then closes; on failure it only closes.
 */
package com.lorlarix.qmjy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorlarix.qmjy.R;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	
	private IWXAPI api;

	private TextView tv_result;
	private Button btn_ok;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends);

		btn_ok = (Button) findViewById(R.id.btn_wxpayok);
		tv_result = (TextView) findViewById(R.id.tv_wxpayresult);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent, since the activity can be
		// reused rather than recreated.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5 is the WeChat pay response type
		if (resp.getType() == 5) {
			// errCode 0 is success; any other code takes the failure branch.
			if (resp.errCode == 0) {
				tv_result.setText("已支付，鲜花马上到账");
				btn_ok.setBackgroundColor(Color.parseColor("#3cb035"));
				btn_ok.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Posted before finish; subscribers receive it as a plain String event.
						EventBus.getDefault().post("pay_success");
						finish();
					}
				});
			} else {
				tv_result.setText("支付失败");
				btn_ok.setText("支 付 失 败，点击返回");
				btn_ok.setBackgroundColor(Color.parseColor("#de0b0b"));
				btn_ok.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
			}
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes back presses, so leaving goes through the result button's handler.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
