// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer, written for this project.
// The code shows maps only through Baidu's static-image web address, so there is nothing to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	/**
	 * Empty body: nothing is set up, whereas Baidu's initializer starts its map SDK.
	 */
	public static void initialize(Context context) {
	}
}
