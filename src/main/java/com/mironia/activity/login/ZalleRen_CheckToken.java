/*
 * Posts the stored user's id and token, with the common request params, to /sdk/check_token and
 * reports through CheckAfter. Status 0 passes the response data to afterSuccess. Any other status
 * passes the status as text and the server message wrapped in an exception. A network error
 * reports 9999. Calling startWork again replaces the callback for any request still pending.
 */
package com.mironia.activity.login;

import android.app.Activity;

import com.hy.gametools.start.CheckAfter;
import com.mironia.manager.ZalleRen_User;
import com.mironia.net.CallBackResult;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;

import java.util.Map;

/**
 * 自动登录时验证已存储用户的token是否仍然有效
 */
public class ZalleRen_CheckToken implements UrlRequestCallBack {

	private Activity mActivity;
	private CheckAfter<String> mCheckAfter;

	public ZalleRen_CheckToken(Activity activity) {
		mActivity = activity;
	}

	public void startWork(ZalleRen_User user, CheckAfter<String> checkAfter) {
		// Kept in a field because this object is itself the request callback; a later startWork
		// overwrites it.
		mCheckAfter = checkAfter;
		Map<String, String> params = ZalleRen_HttpUtils.getHYHttpRequest(mActivity);
		// The user id is sent under the name guid.
		params.put("guid", user.getUserId());
		params.put("token", user.getToken());
		new ZalleRen_HttpUtils().doPost(mActivity, HY_Constants.URL_HOST + "/sdk/check_token", params, this,
				new HY_UserInfoParser());
	}

	@Override
	public void urlRequestStart(CallBackResult result) {
	}

	@Override
	public void urlRequestEnd(CallBackResult result) {
		ResponseResultVO resultVO = (ResponseResultVO) result.obj;
		if (resultVO.status == 0) {
			mCheckAfter.afterSuccess(resultVO.data);
		} else {
			HY_Log.e("token验证失败:" + resultVO.message);
			// The status is passed as text, e.g. status 2 becomes "2".
			mCheckAfter.afterFailed("" + resultVO.status, new Exception(resultVO.message));
		}
	}

	@Override
	public void urlRequestException(CallBackResult result) {
		HY_Log.e("urlRequestException:" + result.url);
		// 9999 marks a network failure, kept apart from the server's status codes.
		mCheckAfter.afterFailed("9999", new Exception("网络异常"));
	}
}
