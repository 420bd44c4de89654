package com.hy.gametools.utils;

import android.util.Log;

/**
 * 日志输出, 默认 tag 为 "HY"
 */
public class HyLog {
	private static final String TAG = "HY";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
