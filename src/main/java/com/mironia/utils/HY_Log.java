/*
 * Thin wrappers over android.util.Log at debug, info and error levels. The one-argument forms use
 * the shared TAG, and the two-argument forms use the tag the caller passes.
 */
package com.mironia.utils;

import android.util.Log;

/**
 * 平台日志, 默认 tag 为 "ZalleRen"
 */
public class HY_Log {
	public static final String TAG = "ZalleRen";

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

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
