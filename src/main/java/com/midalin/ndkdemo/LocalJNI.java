/*
 * Native heartbeat calls, resolved from the library ChatService loads, which ChatService makes in
 * init, set, start order.
 */
package com.midalin.ndkdemo;

public class LocalJNI {
	
	public native int plus(int a, int b);

	public native int cyempHBinit(String ip, int port, int uid);

	public native int cyempHBsetLNID(int lnid);
	
	public native String cyempHBstart();
	
	public native String cyempHBstop();

}
