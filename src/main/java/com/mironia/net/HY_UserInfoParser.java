/*
 * Turns a reply into a ResponseResultVO: status becomes -1 when it is missing or not numeric,
 * message is empty when missing, and data holds the compact JSON text of the data value, or an
 * empty string when data is absent or null.
 */
package com.mironia.net;

import org.json.JSONObject;

/**
 * 解析平台接口返回 {"status":0,"message":"...","data":{...}} 为 ResponseResultVO
 */
public class HY_UserInfoParser implements ResultJsonParse {

	@Override
	public Object parse(String json) throws Exception {
		JSONObject object = new JSONObject(json);
		ResponseResultVO resultVO = new ResponseResultVO();
		// status 可能是数字也可能是文本 "0"，缺失时按失败处理
		resultVO.status = object.has("status") ? object.optInt("status", -1) : -1;
		resultVO.message = object.optString("message");
		if (object.has("data") && !object.isNull("data")) {
			resultVO.data = object.get("data").toString();
		} else {
			resultVO.data = "";
		}
		return resultVO;
	}
}
