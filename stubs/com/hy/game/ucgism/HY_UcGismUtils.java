// Stand-in for the wrapper around the UC Gism attribution SDK: each call is only logged.
package com.hy.game.ucgism;

import android.util.Log;

public class HY_UcGismUtils {

	private static final String TAG = "HY_UcGismUtils";

	public static void setOnLaunchApp() {
		Log.d(TAG, "setOnLaunchApp");
	}

	public static void setUcGismRegister(boolean isSuccess, String type) {
		Log.d(TAG, "setUcGismRegister " + isSuccess + " " + type);
	}

	public static void setUcGismPay(boolean isSuccess, int amount) {
		Log.d(TAG, "setUcGismPay " + isSuccess + " " + amount);
	}

	public static void setUcExitApp() {
		Log.d(TAG, "setUcExitApp");
	}
}
