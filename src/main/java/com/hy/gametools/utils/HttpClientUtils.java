/*
 * Posts form params on the shared mironia executor. It hands either the response text or the
 * thrown exception to the callback, in both cases through a main-thread Handler, so callers may
 * touch views from either method.
 */
package com.hy.gametools.utils;

import android.os.Handler;
import android.os.Looper;

import com.mironia.net.ZalleRen_HttpUtils;

import java.util.Map;

/**
 * 简单表单 POST, 结果在主线程回调
 */
public class HttpClientUtils {

	public interface ResponseCallback {
		void onSuccess(String response);

		void onFailure(Exception error);
	}

	public static void post(final String url, final Map<String, String> params, final ResponseCallback callback) {
		// Created on the calling thread but bound to the main looper, so callbacks reach the main
		// thread whatever thread calls post.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		ZalleRen_HttpUtils.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final String response = ZalleRen_HttpUtils.post(url, params);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(response);
						}
					});
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(e);
						}
					});
				}
			}
		});
	}
}
