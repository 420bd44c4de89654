package com.mironia.utils;

import android.app.Activity;

import com.mironia.net.CallBackResult;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.net.ZalleRen_HttpUtils;

import java.util.Map;

/**
 * 上报 SDK 各节点事件（打开游戏、初始化、登录……）及与上一节点的耗时，结果只记日志
 */
public class HY_UpdateLog implements UrlRequestCallBack {

	private Activity mActivity;

	public HY_UpdateLog(Activity activity) {
		mActivity = activity;
	}

	/**
	 * @param event    事件编号
	 * @param name     事件名称
	 * @param duration 与上一节点的耗时（毫秒）
	 */
	public void start(String event, String name, String duration) {
		Map<String, String> params = ZalleRen_HttpUtils.getHYHttpRequest(mActivity);
		params.put("event", event);
		params.put("event_name", name);
		params.put("duration", duration);
		HY_Log.d("更新日志上报:" + event + "," + name + "," + duration);
		new ZalleRen_HttpUtils().doPost(mActivity, HY_Constants.URL_UPDATE_LOG, params, this, new HY_UserInfoParser());
	}

	@Override
	public void urlRequestStart(CallBackResult result) {
	}

	@Override
	public void urlRequestEnd(CallBackResult result) {
		ResponseResultVO resultVO = (ResponseResultVO) result.obj;
		if (resultVO != null && resultVO.status == 0) {
			HY_Log.d("更新日志上报成功");
		} else {
			HY_Log.e("更新日志上报失败:" + result.backString);
		}
	}

	@Override
	public void urlRequestException(CallBackResult result) {
		HY_Log.e("更新日志上报异常:" + result.url + "," + result.backString);
	}
}
