package com.hy.gametools.utils;

/**
 * 把服务器返回的 json 文本解析成对象
 */
public interface ResultJsonParse extends com.mironia.net.ResultJsonParse {
}
