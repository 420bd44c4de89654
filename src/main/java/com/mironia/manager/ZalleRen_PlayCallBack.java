/*
 * Payment outcome callback, taken by ZalleRen_SDK.play and kept in payCallback.
 */
package com.mironia.manager;

/**
 * 支付回调
 */
public interface ZalleRen_PlayCallBack {
	void onPaySuccess();

	void onPayFaile(int code, String msg);

	void onPayCancel();
}
