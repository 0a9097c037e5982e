/*
 * Forwards each push string to the running ChatService through its static instance; init only
 * logs.
 */
package com.midalin.ndkdemo;

import android.util.Log;

public class DataHolder{
	public void putData(String result){
		ChatService.mService.onPush(result);
	}
	public void init() {
		Log.e("HB", "init");
	}
}
