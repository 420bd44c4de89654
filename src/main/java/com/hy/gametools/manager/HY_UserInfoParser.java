/*
 * Turns a u9 JSON reply into a ResponseResultVO for HttpUtils callers such as HY_CheckReLogin.
 * Status is read with optString, so a JSON 0 and a JSON "0" both give "0".
 */
package com.hy.gametools.manager;

import com.hy.gametools.utils.ResponseResultVO;
import com.hy.gametools.utils.ResultJsonParse;

import org.json.JSONObject;

/**
 * 解析 u9 接口返回 {"status":0,"message":"...","data":{...}}
 * data 中的 trans_type、user_id、order_id、ext 分别放入 transType、userId、orderId、ext
 */
public class HY_UserInfoParser implements ResultJsonParse {

    @Override
    public Object parse(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        ResponseResultVO resultVO = new ResponseResultVO();
        resultVO.responseCode = object.optString("status");
        resultVO.message = object.optString("message");
        JSONObject data = object.optJSONObject("data");
        // Without data, transType and ext become "", while userId and orderId are left unset by
        // this method.
        if (data != null) {
            resultVO.transType = data.optString("trans_type");
            resultVO.userId = data.optString("user_id");
            resultVO.orderId = data.optString("order_id");
            // ext 可能是对象也可能是字符串，统一转成 JSON 文本
            resultVO.ext = data.has("ext") && !data.isNull("ext") ? data.get("ext").toString() : "";
        } else {
            resultVO.transType = "";
            resultVO.ext = "";
        }
        return resultVO;
    }
}
