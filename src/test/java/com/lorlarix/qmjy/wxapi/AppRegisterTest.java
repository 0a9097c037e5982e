/*
 * Checks that WeChat's refresh broadcast resolves through the package manager to AppRegister
 * alone, and that AppRegister's onReceive runs on that intent without throwing.
 */
package com.lorlarix.qmjy.wxapi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

	@Test
	public void wechatsRefreshBroadcastReachesAppRegister() {
		Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(refresh, 0);

		// Exactly one match, so no other receiver in the app handles this action.
		assertEquals(1, found.size());
		assertEquals(AppRegister.class.getName(), found.get(0).activityInfo.name);
		new AppRegister().onReceive(RuntimeEnvironment.getApplication(), refresh);
	}
}
