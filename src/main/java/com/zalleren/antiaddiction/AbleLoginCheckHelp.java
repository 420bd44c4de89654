/*
 * Asks the server whether the logged-in user may enter the game now. It posts the user request
 * parameters to URL_ABLE_LOGIN and reports the answer through exactly one of the callback's two
 * methods. On success it also stores the age and report interval returned by the server in
 * HY_AntiAddictionConstants, where later anti-addiction code can read them.
 */
package com.zalleren.antiaddiction;

import android.app.Activity;

import com.mironia.net.CallBackResult;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ToastUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * 防沉迷：登录后检查该账号当前是否可以登录（未成年人禁玩时段、时长等由服务端判断）
 */
public class AbleLoginCheckHelp {

	public interface AbleLoginCallBack {
		void unAbleLogin(String errMsg);

		void ableLogin();
	}

	public void checkAbleLoginRequest(Activity activity, final AbleLoginCallBack callBack) {
		// getUserHttpRequest supplies the logged-in user's parameters; nothing else is added.
		Map<String, String> map = ZalleRen_HttpUtils.getUserHttpRequest(activity);
		new ZalleRen_HttpUtils().doPost(activity, HY_Constants.URL_ABLE_LOGIN, map, new UrlRequestCallBack() {
			@Override
			public void urlRequestStart(CallBackResult result) {
			}

			@Override
			public void urlRequestEnd(CallBackResult result) {
				HY_Log.d("可否登录检查返回:" + result.backString);
				ResponseResultVO vo = (ResponseResultVO) result.obj;
				// A reply that couldn't be parsed is reported to the callback as a network error,
				// without a toast.
				if (vo == null) {
					callBack.unAbleLogin("网络异常，请稍后再试");
					return;
				}
				// A non-zero status is shown to the player and passed to the callback with the
				// server's message.
				if (vo.status != 0) {
					HY_ToastUtils.show(activity, vo.message);
					callBack.unAbleLogin(vo.message);
					return;
				}
				try {
					// If data isn't valid JSON, the two fields keep their earlier values, and
					// ableLogin is still called below. A valid object without the keys sets both
					// fields to 0.
					JSONObject data = new JSONObject(vo.data);
					HY_AntiAddictionConstants.age = data.optInt("age", 0);
					HY_AntiAddictionConstants.time_start = data.optInt("time_start", 0);
				} catch (Exception e) {
					HY_Log.e("解析可否登录数据异常:" + e.toString());
				}
				callBack.ableLogin();
			}

			@Override
			public void urlRequestException(CallBackResult result) {
				HY_Log.e("可否登录检查异常:" + result.url + "," + result.backString);
				// A transport failure also ends in unAbleLogin, so the caller always hears back
				// once per request.
				callBack.unAbleLogin("网络异常，请稍后再试");
			}
		}, new HY_UserInfoParser());
	}
}
