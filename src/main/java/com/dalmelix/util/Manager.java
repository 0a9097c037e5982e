/*
 * One eagerly created instance holds the callback, and getmCallBack hands it out for callers to
 * invoke.
 */
package com.dalmelix.util;

/**
 * 持有刷新群组/聊天列表的回调；没有登记回调时 reSetData 什么也不做。
 */
public class Manager {

	public interface CallBack {
		void reSetData();
	}

	private static final Manager instance = new Manager();

	/**
	 * Starts as an empty implementation, so callers need no null check before calling reSetData.
	 */
	private CallBack mCallBack = new CallBack() {
		@Override
		public void reSetData() {
		}
	};

	public static Manager getInstance() {
		return instance;
	}

	public CallBack getmCallBack() {
		return mCallBack;
	}
}
