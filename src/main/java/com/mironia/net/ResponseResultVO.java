package com.mironia.net;

/**
 * 平台接口返回 {"status":0,"message":"...","data":{...}}; data 为 JSON 文本, 没有时为 ""
 */
public class ResponseResultVO {
	public int status;
	public String message;
	public String data;

	@Override
	public String toString() {
		return "ResponseResultVO{status=" + status + ", message=" + message + ", data=" + data + "}";
	}
}
