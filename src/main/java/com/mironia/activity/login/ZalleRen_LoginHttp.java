/*
 * Sends a login-type POST and turns the server reply into a user. startWork merges the account
 * into the request map and passes this object to ZalleRen_HttpUtils.doPost with HY_UserInfoParser,
 * so the reply arrives as a ResponseResultVO in urlRequestEnd on the main thread. A zero status
 * whose data holds guid, uid, token and username sets ZalleRen_SDK.mUser before onSuccess; every
 * other outcome goes to onFailed. The callback lives in a field between call and reply, so a
 * second startWork on the same instance replaces the callback the first reply will reach.
 */
package com.mironia.activity.login;

import android.app.Activity;

import com.mironia.manager.ZalleRen_AccountInfo;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.net.CallBackResult;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.utils.HY_Log;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录类请求（账号登录、注册、一键注册、手机号一键登录）：
 * 成功时由data生成用户并设为ZalleRen_SDK.mUser，回调onSuccess(用户, data的JSON文本)。
 */
public class ZalleRen_LoginHttp implements UrlRequestCallBack {

	/**
	 * Set by startWork and read when the reply or the exception comes back.
	 */
	private ZalleRen_HttpCallback httpCallback;

	/**
	 * @param accountInfo 不为空时发送 username、password（已是MD5）
	 * @param params      为空时使用公共参数
	 */
	public void startWork(Activity activity, String url, ZalleRen_AccountInfo accountInfo,
			Map<String, String> params, ZalleRen_HttpCallback httpCallback) {
		this.httpCallback = httpCallback;
		if (params == null) {
			// A fresh common-parameter map is built here; a map the caller supplies is written
			// into directly, so it keeps the username and password entries afterwards.
			params = ZalleRen_HttpUtils.getHYHttpRequest(activity);
		}
		if (accountInfo != null) {
			params.put("username", accountInfo.getAccount());
			params.put("password", accountInfo.getPassword());
		}
		new ZalleRen_HttpUtils().doPost(activity, url, params, this, new HY_UserInfoParser());
	}

	@Override
	public void urlRequestStart(CallBackResult result) {
	}

	@Override
	public void urlRequestEnd(CallBackResult result) {
		ResponseResultVO resultVO = (ResponseResultVO) result.obj;
		// Any non-zero status, including the -1 the parser uses for a missing status, is passed on
		// as text together with the server message.
		if (resultVO.status != 0) {
			httpCallback.onFailed("" + resultVO.status, resultVO.message);
			return;
		}
		ZalleRen_User user = new ZalleRen_User();
		try {
			// An empty data string throws here, and getString throws for a missing guid, uid,
			// token or username; both fall to the catch, while the optString fields just become
			// empty.
			JSONObject data = new JSONObject(resultVO.data);
			user.setUserId(data.getString("guid"));
			user.setUid(data.getString("uid"));
			user.setToken(data.getString("token"));
			user.setUserName(data.getString("username"));
			user.setSessionId(data.optString("session_id"));
			user.setMobile(data.optString("mobile"));
			user.setBBSUrl(data.optString("bbs_url"));
			user.setBBSReferer(data.optString("bbs_referer"));
			user.setQuiteImgUrl(data.optString("bbs_pic_url"));
		} catch (Exception e) {
			HY_Log.e("登录数据解析异常:" + e.toString());
			httpCallback.onFailed("9999", "登录异常，请稍后再试");
			return;
		}
		// mUser is replaced only after every required field has parsed, so a failed login leaves
		// the previous user in place.
		ZalleRen_SDK.mUser = user;
		httpCallback.onSuccess(user, resultVO.data);
	}

	@Override
	public void urlRequestException(CallBackResult result) {
		HY_Log.e("urlRequestException:" + result.url);
		// Network errors, non-2xx replies and parse failures all arrive here and share code 9999.
		httpCallback.onFailed("9999", "网络异常，请稍后再试");
	}
}
