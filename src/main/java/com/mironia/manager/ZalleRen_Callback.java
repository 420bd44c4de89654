/*
 * Three-way outcome callback; ZalleRen_SDK keeps the one passed to init.
 */
package com.mironia.manager;

/**
 * 通用回调（初始化、退出、账号列表选择）
 */
public interface ZalleRen_Callback {
	void onSuccess(String msg);

	void onFaile(int code, String msg);

	void onCannel();
}
