/*
 * Held in ZalleRen_SDK.loginCallback; the login screens report login and logout through it.
 */
package com.mironia.manager;

/**
 * 登录回调
 */
public interface ZalleRen_LoginCallBack {
	void onLoginSuccess(ZalleRen_User user);

	void onLoginFailed(int code, String msg);

	void onLogout();
}
