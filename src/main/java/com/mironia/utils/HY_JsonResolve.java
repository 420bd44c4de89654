/*
 * Copies every key of a JSONObject, in the order its keys() iterator yields them, into a String
 * array; an empty object gives an empty array.
 */
package com.mironia.utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * JSON 工具
 */
public class HY_JsonResolve {

	/** 取出 JSONObject 的全部键（已保存的账号列表） */
	public static String[] getKeyString(JSONObject json) {
		List<String> keys = new ArrayList<String>();
		Iterator<String> it = json.keys();
		while (it.hasNext()) {
			keys.add(it.next());
		}
		return keys.toArray(new String[keys.size()]);
	}
}
