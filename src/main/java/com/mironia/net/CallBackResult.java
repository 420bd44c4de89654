/*
 * doPost shares one instance across the start, end and exception callbacks; obj stays null when no
 * parser is given.
 */
package com.mironia.net;

/**
 * 一次网络请求的结果: 请求地址、参数名、返回文本和解析后的对象
 */
public class CallBackResult {
	public String url;
	public String param;
	public String backString;
	public Object obj;

	@Override
	public String toString() {
		return "CallBackResult{url=" + url + ", param=" + param + ", backString=" + backString + ", obj=" + obj + "}";
	}
}
