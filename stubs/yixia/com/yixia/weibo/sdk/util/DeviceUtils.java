// Stand-in for the YiXia video SDK's com.yixia.weibo.sdk.util.DeviceUtils, written for this project.
package com.yixia.weibo.sdk.util;

import android.os.Environment;
import android.os.StatFs;

public class DeviceUtils {
	public static boolean checkIsHasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Free bytes on the external storage, 0 when it cannot be read. */
	public static long freeSpaceOnSd() {
		try {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			return (long) stat.getAvailableBlocks() * stat.getBlockSize();
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}
}
