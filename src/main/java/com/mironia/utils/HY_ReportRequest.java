/*
 * Base class for fire-and-forget reports. A subclass builds a parameter map and calls post, which
 * sends it through ZalleRen_HttpUtils with this object as the callback. The outcome is only logged
 * under the name given to the constructor.
 */
package com.mironia.utils;

import android.app.Activity;

import com.mironia.net.CallBackResult;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.net.ZalleRen_HttpUtils;

import java.util.Map;

/**
 * 上报请求: 发送后结果只记日志, 日志以 name 开头
 */
class HY_ReportRequest implements UrlRequestCallBack {

	/**
	 * Subclasses use this protected field to build their common request parameters.
	 */
	protected Activity mActivity;
	private String mName;

	HY_ReportRequest(Activity activity, String name) {
		mActivity = activity;
		mName = name;
	}

	void post(String url, Map<String, String> params) {
		// A new ZalleRen_HttpUtils is made for each post, and HY_UserInfoParser turns the reply
		// into the ResponseResultVO that urlRequestEnd reads.
		new ZalleRen_HttpUtils().doPost(mActivity, url, params, this, new HY_UserInfoParser());
	}

	@Override
	public void urlRequestStart(CallBackResult result) {
	}

	@Override
	public void urlRequestEnd(CallBackResult result) {
		// A null obj, for example when parsing failed, takes the failure branch like any non-zero
		// status; only status 0 counts as success.
		ResponseResultVO resultVO = (ResponseResultVO) result.obj;
		if (resultVO != null && resultVO.status == 0) {
			HY_Log.d(mName + "成功");
		} else {
			HY_Log.e(mName + "失败:" + result.backString);
		}
	}

	@Override
	public void urlRequestException(CallBackResult result) {
		HY_Log.e(mName + "异常:" + result.url + "," + result.backString);
	}
}
