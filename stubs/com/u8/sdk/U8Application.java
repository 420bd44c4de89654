// Stand-in for the U8 aggregator host's application class: hands the application to U8SDK and
// calls each IApplicationListener named (comma-separated class names) in the manifest meta-data
// "U8_APPLICATION_PROXY_NAME".
package com.u8.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class U8Application extends Application {

	private static final String TAG = "U8SDK";
	private static final String PROXY_NAME = "U8_APPLICATION_PROXY_NAME";

	private final List<IApplicationListener> listeners = new ArrayList<IApplicationListener>();

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		U8SDK.getInstance().setApplication(this);
		loadListeners();
		for (IApplicationListener listener : listeners) {
			listener.onProxyAttachBaseContext(base);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		U8SDK.getInstance().setApplication(this);
		for (IApplicationListener listener : listeners) {
			listener.onProxyCreate();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		for (IApplicationListener listener : listeners) {
			listener.onProxyConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		for (IApplicationListener listener : listeners) {
			listener.onTerminate();
		}
	}

	/** A class that cannot be created is logged and skipped. */
	private void loadListeners() {
		String names = null;
		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			names = metaData == null ? null : metaData.getString(PROXY_NAME);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "read meta-data failed: " + e);
		}
		if (names == null) {
			return;
		}
		for (String name : names.split(",")) {
			name = name.trim();
			if (name.length() == 0) {
				continue;
			}
			try {
				listeners.add((IApplicationListener) Class.forName(name).newInstance());
				Log.d(TAG, "application listener " + name);
			} catch (Exception e) {
				Log.e(TAG, "create application listener " + name + " failed: " + e);
			}
		}
	}
}
