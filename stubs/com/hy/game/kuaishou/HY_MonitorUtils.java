// Stand-in for the wrapper around the Kuaishou monitor (attribution) SDK: each call is only logged.
package com.hy.game.kuaishou;

import android.content.Context;
import android.util.Log;

public class HY_MonitorUtils {

	private static final String TAG = "HY_MonitorUtils";

	public static void init(Context context) {
		Log.d(TAG, "init");
	}

	public static void onRegister() {
		Log.d(TAG, "onRegister");
	}

	public static void onOrderPayed(int amount) {
		Log.d(TAG, "onOrderPayed " + amount);
	}

	public static void onGameCreateRole(String roleName) {
		Log.d(TAG, "onGameCreateRole " + roleName);
	}

	public static void onPageResume(Context context) {
		Log.d(TAG, "onPageResume");
	}

	public static void onPagePause(Context context) {
		Log.d(TAG, "onPagePause");
	}
}
