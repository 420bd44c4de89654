/*
 * Reports online time on a repeating main-thread timer while the game runs. StartSendOnlineTime
 * cancels any running timer, then schedules a Runnable that posts the interval length to
 * URL_ONLINE_TIME and reschedules itself. stopOnLineTimer removes the pending Runnable. One shared
 * instance from getInstance holds the Handler and the current task, so starts and stops from
 * anywhere act on the same timer.
 */
package com.zalleren.antiaddiction;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mironia.net.CallBackResult;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;

import java.util.Map;

/**
 * 防沉迷：游戏中每隔一段时间上报在线时长，注销/退出时停止
 */
public class OnLineTimeHelp {

	/** 服务端未给出间隔时使用的上报间隔（秒） */
	private static final int DEFAULT_INTERVAL = 60;
	private static OnLineTimeHelp instance;

	/**
	 * Using the main looper means every report and reschedule runs on the UI thread, whatever
	 * thread starts the timer.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mReportTask;

	/**
	 * The synchronized lazy creation gives every caller the same instance, and so the same timer.
	 */
	public static synchronized OnLineTimeHelp getInstance() {
		if (instance == null) {
			instance = new OnLineTimeHelp();
		}
		return instance;
	}

	/**
	 * @param interval 上报间隔（秒），每次上报本间隔内的在线秒数
	 */
	public void StartSendOnlineTime(final Activity activity, int interval) {
		// Stopping first means calling start twice leaves one reporting chain, not two.
		stopOnLineTimer();
		// An interval of 0 or less falls back to 60, so interval 0 gives the first report after 60
		// seconds and then one every 60 seconds.
		final int seconds = interval > 0 ? interval : DEFAULT_INTERVAL;
		mReportTask = new Runnable() {
			@Override
			public void run() {
				sendOnlineTime(activity, seconds);
				// The task reposts itself as the same object, so removeCallbacks(mReportTask) in
				// stopOnLineTimer cancels the next run.
				mHandler.postDelayed(this, seconds * 1000L);
			}
		};
		// The first report waits one full interval instead of firing at once.
		mHandler.postDelayed(mReportTask, seconds * 1000L);
	}

	public void stopOnLineTimer() {
		if (mReportTask != null) {
			mHandler.removeCallbacks(mReportTask);
			mReportTask = null;
		}
	}

	private void sendOnlineTime(Activity activity, int seconds) {
		Map<String, String> map = ZalleRen_HttpUtils.getUserHttpRequest(activity);
		// The interval length is sent as the online seconds; the time actually elapsed is not
		// measured.
		map.put("online_time", String.valueOf(seconds));
		new ZalleRen_HttpUtils().doPost(activity, HY_Constants.URL_ONLINE_TIME, map, new UrlRequestCallBack() {
			@Override
			public void urlRequestStart(CallBackResult result) {
			}

			@Override
			public void urlRequestEnd(CallBackResult result) {
				HY_Log.d("在线时长上报返回:" + result.backString);
			}

			@Override
			public void urlRequestException(CallBackResult result) {
				HY_Log.e("在线时长上报异常:" + result.url + "," + result.backString);
			}
		}, null);
	}
}
