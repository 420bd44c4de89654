/*
 * doPost calls start before the request, then exactly one of end or exception.
 */
package com.mironia.net;

/**
 * 网络请求回调: 开始在调用线程, 结束和异常在主线程
 */
public interface UrlRequestCallBack {
	void urlRequestStart(CallBackResult result);

	void urlRequestEnd(CallBackResult result);

	void urlRequestException(CallBackResult result);
}
