/*
 * ZalleRen_LoginHttp calls onSuccess with the new user and data JSON, otherwise onFailed.
 */
package com.mironia.manager;

/**
 * 平台接口请求回调
 */
public interface ZalleRen_HttpCallback {
	void onSuccess(ZalleRen_User user, String ext);

	void onFailed(String code, String msg);
}
