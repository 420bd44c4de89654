// Stand-in for the wrapper around the Toutiao (Ocean Engine) attribution SDK: each call is only logged.
package com.hy.game.toutiao;

import android.content.Context;
import android.util.Log;

public class HY_TouTiaoTrack {

	private static final String TAG = "HY_TouTiaoTrack";

	public static void initToutiao(Context context) {
		Log.d(TAG, "initToutiao");
	}

	public static void setPlanId(Context context) {
		Log.d(TAG, "setPlanId");
	}

	public static void setTouTiaoCreate(String userId) {
		Log.d(TAG, "setTouTiaoCreate " + userId);
	}

	public static void setTouTiaoLogin(String userId) {
		Log.d(TAG, "setTouTiaoLogin " + userId);
	}

	public static void setPurchase(int amount) {
		Log.d(TAG, "setPurchase " + amount);
	}

	public static void touTiaoOnResume(Context context) {
		Log.d(TAG, "touTiaoOnResume");
	}

	public static void touTiaoOnPause(Context context) {
		Log.d(TAG, "touTiaoOnPause");
	}
}
