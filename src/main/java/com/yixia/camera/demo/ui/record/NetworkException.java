/*
 * Reports an exception as network-related when it is a SocketException, SocketTimeoutException or
 * UnknownHostException, including their subclasses.
 */
package com.yixia.camera.demo.ui.record;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 判断是否为网络异常
 * 
 */
public class NetworkException {

	public static boolean isNetworkException(Exception e) {
		// SocketTimeoutException extends InterruptedIOException, not SocketException, so it needs
		// its own check.
		return e instanceof SocketException
				|| e instanceof SocketTimeoutException
				|| e instanceof UnknownHostException;
	}

}
