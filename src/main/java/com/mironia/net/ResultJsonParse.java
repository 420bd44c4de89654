/*
 * Throwing from parse makes doPost report urlRequestException instead of urlRequestEnd.
 */
package com.mironia.net;

/**
 * 把返回文本解析成对象
 */
public interface ResultJsonParse {
	Object parse(String json) throws Exception;
}
