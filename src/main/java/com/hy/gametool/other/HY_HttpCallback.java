/*
 * Success delivers one string; failure delivers a string code and a message.
 */
package com.hy.gametool.other;

/**
 * 提供给游戏的接口回调
 */
public interface HY_HttpCallback {
	void onSuccess(String msg);

	void onFailed(String code, String msg);
}
