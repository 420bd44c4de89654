/*
 * Application listener that only logs each proxy lifecycle callback, except onProxyCreate, which
 * also initialises the HY game tools with the U8SDK application.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.hy.gametools.manager.HY_GameInit;
import com.hy.gametools.manager.HY_GameProxy;

public class HuiYaoApplication implements IApplicationListener {
	@Override
	public void onProxyAttachBaseContext(Context base) {
		Log.d("HuiYaoSDK", "U8的onProxyAttachBaseContext");
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		Log.d("HuiYaoSDK", "U8的onProxyConfigurationChanged");
	}

	@Override
	public void onProxyCreate() {
		Log.d("HuiYaoSDK", "U8的onProxyCreate");
		// Runs the info init before initApplication; both calls receive the same application
		// object from U8SDK.
		HY_GameInit.initZalleRenInfo(U8SDK.getInstance().getApplication());
		// 初始context
		HY_GameProxy.getInstance().initApplication(U8SDK.getInstance().getApplication());
	}

	@Override
	public void onTerminate() {
		Log.d("HuiYaoSDK", "U8的onTerminate");
	}
}
