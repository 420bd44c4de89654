// Stand-in for the U8 aggregator host's U8SDK: keeps the application, the current activity and the
// developer parameters (assets/developer_config.properties), runs tasks on the main thread, passes
// activity lifecycle to the callback a plug-in registered, and records (and logs, tag "U8SDK") what
// the plug-in reports so that the example and tests can read it.
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class U8SDK {

	private static final String TAG = "U8SDK";
	private static final String DEVELOPER_CONFIG = "developer_config.properties";

	private static U8SDK instance;

	private Application application;
	private Activity context;
	private SDKParams sdkParams;
	private ActivityCallbackAdapter activityCallback;

	/** Every onResult the plug-in reported, as "code:msg", oldest first. */
	public final List<String> results = new ArrayList<String>();
	/** JSON of the latest onLoginResult; null before the first. */
	public String lastLoginResult;
	/** How many times onLogout was reported. */
	public int logoutCount;

	private U8SDK() {
	}

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public Activity getContext() {
		return context;
	}

	/** The user plug-in the host created in init, named by USER_PLUGIN in the developer config. */
	public U8UserAdapter user;

	/** As the host does when the game activity starts: keeps it and creates the user plug-in. */
	public void init(Activity activity) {
		this.context = activity;
		String name = getSDKParams().getString("USER_PLUGIN");
		try {
			user = (U8UserAdapter) Class.forName(name).getConstructor(Activity.class).newInstance(activity);
		} catch (Exception e) {
			Log.e(TAG, "create user plug-in " + name + " failed: " + e);
		}
	}

	/** Read once from the application's assets; a missing file gives empty parameters. */
	public SDKParams getSDKParams() {
		if (sdkParams == null) {
			Properties props = new Properties();
			InputStream in = null;
			try {
				in = application.getAssets().open(DEVELOPER_CONFIG);
				props.load(new InputStreamReader(in, "UTF-8"));
			} catch (IOException e) {
				Log.e(TAG, "read " + DEVELOPER_CONFIG + " failed: " + e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException ignored) {
					}
				}
			}
			sdkParams = new SDKParams(props);
		}
		return sdkParams;
	}

	/** Runs at once on the main thread, else posts to it. */
	public void runOnMainThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	/************************** what the plug-in reports **************************/

	public void onResult(int code, String msg) {
		Log.d(TAG, "onResult code=" + code + " msg=" + msg);
		results.add(code + ":" + msg);
	}

	public void onLoginResult(String result) {
		Log.d(TAG, "onLoginResult " + result);
		lastLoginResult = result;
	}

	public void onLogout() {
		Log.d(TAG, "onLogout");
		logoutCount++;
	}

	/************************** activity lifecycle **************************/

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null) {
			activityCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onBackPressed() {
		if (activityCallback != null) {
			activityCallback.onBackPressed();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (activityCallback != null) {
			activityCallback.onConfigurationChanged(newConfig);
		}
	}

	public void onDestroy() {
		if (activityCallback != null) {
			activityCallback.onDestroy();
		}
	}

	public void onNewIntent(Intent newIntent) {
		if (activityCallback != null) {
			activityCallback.onNewIntent(newIntent);
		}
	}

	public void onPause() {
		if (activityCallback != null) {
			activityCallback.onPause();
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (activityCallback != null) {
			activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void onRestart() {
		if (activityCallback != null) {
			activityCallback.onRestart();
		}
	}

	public void onResume() {
		if (activityCallback != null) {
			activityCallback.onResume();
		}
	}

	public void onStart() {
		if (activityCallback != null) {
			activityCallback.onStart();
		}
	}

	public void onStop() {
		if (activityCallback != null) {
			activityCallback.onStop();
		}
	}
}
