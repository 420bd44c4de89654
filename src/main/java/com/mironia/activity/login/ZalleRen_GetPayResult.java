/*
 * Posts an order id, with the logged-in user's request params, to /sdk/pay_result on the U9API
 * host and maps the reply onto ZalleRen_HttpCallback. The object keeps no state; each request's
 * anonymous listener holds its own callback. Status 0 passes the current ZalleRen_SDK.mUser and
 * the response data to onSuccess. Other statuses log the raw text and report the status as text,
 * and network errors report 9999.
 */
package com.mironia.activity.login;

import android.app.Activity;

import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.net.CallBackResult;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;

import java.util.Map;

/**
 * 向服务器查询订单支付结果：status为0表示已支付，onSuccess带回data（含is_callback）；
 * 未支付或失败时onFailed。每次调用各自回调，可同时进行。
 */
public class ZalleRen_GetPayResult {

	public void startWork(Activity activity, String orderId, final ZalleRen_HttpCallback httpCallback) {
		Map<String, String> params = ZalleRen_HttpUtils.getUserHttpRequest(activity);
		params.put("order_id", orderId);
		new ZalleRen_HttpUtils().doPost(activity, HY_Constants.URL_HOST_U9API + "/sdk/pay_result", params,
				new UrlRequestCallBack() {
					@Override
					public void urlRequestStart(CallBackResult result) {
					}

					@Override
					public void urlRequestEnd(CallBackResult result) {
						ResponseResultVO resultVO = (ResponseResultVO) result.obj;
						if (resultVO.status == 0) {
							// mUser is read when the reply arrives, not when the request was sent.
							httpCallback.onSuccess(ZalleRen_SDK.mUser, resultVO.data);
						} else {
							HY_Log.d("支付结果:" + result.backString);
							// The raw response text is logged before failing, since only status
							// and message reach the callback.
							httpCallback.onFailed("" + resultVO.status, resultVO.message);
						}
					}

					@Override
					public void urlRequestException(CallBackResult result) {
						HY_Log.e("urlRequestException:" + result.url);
						// 9999 marks a network failure, kept apart from server statuses.
						httpCallback.onFailed("9999", "网络异常");
					}
				}, new HY_UserInfoParser());
	}
}
