/*
 * Wraps the mironia HTTP helper for u9 requests and builds the login and order parameter maps.
 * doPost creates this package's CallBackResult up front and forwards that object, not the helper's
 * argument, to the caller's callback. The map builders take the app id and channel code from
 * HY_Constants and the account data from HY_UserInfoVo.
 */
package com.hy.gametools.utils;

import android.content.Context;
import android.net.Uri;

import com.hy.gametools.manager.HY_PayParams;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.utils.HY_Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * u9 网络请求: 表单 POST 在后台线程执行, 结果回到主线程
 */
public class HttpUtils {
	/**
	 * 发送 POST 请求. urlRequestStart 在调用线程回调; 成功时 backString 为返回文本,
	 * 有 parser 时 obj 为解析结果, 在主线程回调 urlRequestEnd; 网络错误、非 2xx 或解析失败时在主线程回调 urlRequestException.
	 */
	public void doPost(Context context, String url, Map<String, String> params,
			final UrlRequestCallBack callBack, ResultJsonParse parser) {
		// Passed to the helper and also captured by the adapter below. Each adapter method hands
		// this object on instead of its r argument, so callers get this package's CallBackResult
		// type.
		final CallBackResult result = new CallBackResult();
		ZalleRen_HttpUtils.doPost(result, HY_Log.TAG, url, params, new com.mironia.net.UrlRequestCallBack() {
			@Override
			public void urlRequestStart(com.mironia.net.CallBackResult r) {
				callBack.urlRequestStart(result);
			}

			@Override
			public void urlRequestEnd(com.mironia.net.CallBackResult r) {
				callBack.urlRequestEnd(result);
			}

			@Override
			public void urlRequestException(com.mironia.net.CallBackResult r) {
				callBack.urlRequestException(result);
			}
		}, parser);
	}

	/** u9 登录(建号)参数: 游戏、渠道与平台账号信息 */
	public static Map<String, String> getLoginInfoRequest(Context context, HY_UserInfoVo userInfo) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("app_id", HY_Constants.APPID);
		map.put("channel_code", HY_Constants.CHANNEL_CODE);
		// Null ids or a null token from userInfo go into the map as null values, which HashMap
		// accepts.
		map.put("channel_user_id", userInfo.getChannelUserId());
		map.put("token", userInfo.getToken());
		map.put("user_name", userInfo.getChannelUserName());
		return map;
	}

	/** u9 下单参数: u9 用户、金额(分)、商品、游戏订单号、回调地址与透传信息 (游戏给出的文本编码后写入) */
	public static Map<String, String> getPayInfoRequest(HY_PayParams payParams, HY_UserInfoVo userInfo) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("app_id", HY_Constants.APPID);
		map.put("channel_code", HY_Constants.CHANNEL_CODE);
		// Comes from the static u9 user id, so a login must have set it before an order is built.
		map.put("u9uid", userInfo.getUserId());
		// Written with String.valueOf, so an amount of 600 is sent as "600".
		map.put("amount", String.valueOf(payParams.getAmount()));
		// Uri.encode percent-encodes the game's text before the form post, e.g. a space becomes
		// %20 and Chinese characters become UTF-8 escapes.
		map.put("product_id", Uri.encode(payParams.getProductId()));
		map.put("product_name", Uri.encode(payParams.getProductName()));
		map.put("game_order_id", Uri.encode(payParams.getGameOrderId()));
		map.put("callback_url", Uri.encode(payParams.getCallBackUrl()));
		map.put("ext_info", Uri.encode(payParams.getAppExtInfo()));
		return map;
	}
}
