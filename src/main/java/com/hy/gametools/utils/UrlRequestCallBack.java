package com.hy.gametools.utils;

/**
 * 网络请求回调: start 在调用线程, end / exception 在主线程
 */
public interface UrlRequestCallBack {
	void urlRequestStart(CallBackResult result);

	void urlRequestEnd(CallBackResult result);

	void urlRequestException(CallBackResult result);
}
