/*
 * Runs an Alipay payment off the main thread and reports the result status to a listener on the
 * main thread. One lazily created instance is shared through getInstance.
 */
package pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

public class MyAlipayController {
	
	private static MyAlipayController controller = null;

	private MyAlipayController(){
	}

	public static MyAlipayController getInstance(){
		if (controller == null) {
			controller = new MyAlipayController();
		}
		return controller;
	}
	
	/**
	 * context must be an Activity because PayTask is built from it by cast. Any other Context
	 * throws ClassCastException inside the background task.
	 */
	public void pay(final Context context, final String signContent, final OnAlipayCompleteListener completeListener){
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				PayTask alipay = new PayTask((Activity) context);
				// PayTask.pay blocks until the payment flow ends, which is why it runs in
				// doInBackground; PayResult reduces the raw result string to its status code.
				String result = alipay.pay(signContent, true);
				PayResult payResult = new PayResult(result);
				String resultStatus = payResult.getResultStatus();
				return resultStatus;
			}

			@Override
			protected void onPostExecute(String result) {
				// With no listener or an empty status, no callback is made at all.
				if (completeListener == null || TextUtils.isEmpty(result)) {
					return;
				}
				// 9000 reports success with the status as memo. 8000 reports failure but passes
				// "8000" as resultStatus. Any other status reports failure with a fixed message
				// and a null status.
				if (result.equals("9000")) {
					completeListener.onComplete(true, null, result);
				}else if (result.equals("8000")) {
					completeListener.onComplete(false, "8000", result);
				} else {
					completeListener.onComplete(false, null, "支付失败");
				}
			}
		}.execute();

	}
	
	public interface OnAlipayCompleteListener{
		void onComplete(boolean isSuccess, String resultStatus, String memo);
	}
}
