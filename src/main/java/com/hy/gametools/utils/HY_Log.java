/*
 * Single-argument log shortcuts that pass the fixed tag HY to the inherited two-argument methods.
 */
package com.hy.gametools.utils;

/**
 * 日志输出, 默认 tag 为 "HY"
 */
public class HY_Log extends com.mironia.utils.HY_Log {
	public static final String TAG = "HY";

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void e(String msg) {
		e(TAG, msg);
	}
}
