package com.hy.gametools.utils;

/**
 * u9 接口返回: {"status":0,"message":"...","data":{...}}
 */
public class ResponseResultVO {
	/** status 的文本, "0" 为成功 */
	public String responseCode;
	public String message;
	/** data.trans_type: CREATE_USER 登录, CREATE_ORDER 下单 */
	public String transType;
	public String userId;
	public String orderId;
	/** data.ext 的 json 文本 */
	public String ext;
}
