package com.hy.gametools.utils;

/**
 * 一次网络请求的结果: 请求地址、参数名、返回文本和解析后的对象
 */
public class CallBackResult extends com.mironia.net.CallBackResult {
}
