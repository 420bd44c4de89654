/*
 * Looks up one reserved channel parameter whose config key is set first with setmReservedParam1.
 * getmReservedParam1 reads it from the SDK config through the mironia helper on each call.
 */
package com.hy.gametools.utils;

import android.content.Context;

import com.mironia.utils.HY_Utils;

/**
 * 渠道预留参数, 值取自 assets 中的 SDK 配置文件
 */
public class DataFromAssets {
	private Context mContext;
	/** 预留参数 1 在配置文件中的 key */
	private String mReservedParam1Key;

	public DataFromAssets(Context context) {
		this.mContext = context;
	}

	public void setmReservedParam1(String key) {
		this.mReservedParam1Key = key;
	}

	public String getmReservedParam1() {
		// Empty text until a key has been set.
		if (mReservedParam1Key == null) {
			return "";
		}
		return HY_Utils.getHYConfigDecide(mContext, mReservedParam1Key);
	}

	@Override
	public String toString() {
		return "DataFromAssets{" + mReservedParam1Key + "=" + getmReservedParam1() + "}";
	}
}
