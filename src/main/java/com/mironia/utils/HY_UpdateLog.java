/*
 * Reports one SDK milestone event with its name and elapsed time. It adds them to the common
 * parameters and posts to URL_UPDATE_LOG, and the inherited callback logs success or failure.
 */
package com.mironia.utils;

import android.app.Activity;

import com.mironia.net.ZalleRen_HttpUtils;

import java.util.Map;

/**
 * 上报 SDK 各节点事件（打开游戏、初始化、登录……）及与上一节点的耗时，结果只记日志
 */
public class HY_UpdateLog extends HY_ReportRequest {

	public HY_UpdateLog(Activity activity) {
		super(activity, "更新日志上报");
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
		// The event is logged locally before the post, so it shows up in the log even when the
		// request later fails.
		HY_Log.d("更新日志上报:" + event + "," + name + "," + duration);
		post(HY_Constants.URL_UPDATE_LOG, params);
	}
}
