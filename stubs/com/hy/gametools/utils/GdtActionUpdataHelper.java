// Stand-in for the wrapper around the GDT (Tencent ads) action SDK's reports: each call is only logged.
package com.hy.gametools.utils;

import android.content.Context;
import android.util.Log;

public class GdtActionUpdataHelper {

	private static final String TAG = "GdtActionUpdataHelper";

	public static void appStartAction(Context context) {
		Log.d(TAG, "appStartAction");
	}

	public static void appStartNextDay() {
		Log.d(TAG, "appStartNextDay");
	}

	public static void completeOrderAction(String productName) {
		Log.d(TAG, "completeOrderAction " + productName);
	}

	public static void purChaseAction2(String productName, String amount) {
		Log.d(TAG, "purChaseAction2 " + productName + " " + amount);
	}
}
