// Stand-in for the wrapper around the Baidu OCPC attribution SDK: each call is only logged.
package com.hy.game.baiduocpc;

import android.util.Log;

public class HY_BaiduTrack {

	private static final String TAG = "HY_BaiduTrack";

	public static void setBaiduCreate(String userId) {
		Log.d(TAG, "setBaiduCreate " + userId);
	}

	public static void setBaiduLogin(String userId) {
		Log.d(TAG, "setBaiduLogin " + userId);
	}

	public static void setPurchase(int amount) {
		Log.d(TAG, "setPurchase " + amount);
	}
}
