/*
 * Sends form-encoded POST requests on a shared daemon thread pool and delivers the results through
 * UrlRequestCallBack. doPost records the url and the parameter names in the CallBackResult and
 * calls urlRequestStart on the caller's thread. In the pool it then runs post and the optional
 * parser, and posts urlRequestEnd or urlRequestException to the main looper. post builds the body,
 * applies the timeouts and turns non-2xx codes into an IOException, while getHYHttpRequest and
 * getUserHttpRequest build the parameter maps that callers extend before posting.
 */
package com.mironia.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 平台网络请求: 表单 POST 在后台线程执行, 结束和异常回到主线程
 */
public class ZalleRen_HttpUtils {
	/**
	 * Milliseconds, used for both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	/** 所有请求共用的后台线程池 (u9 的 HttpUtils 也用它) */
	public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			// Threads come from a cached pool, so idle ones are reused and a new one is made
			// whenever all are busy, which means requests never wait behind each other.
			Thread t = new Thread(r, "zalleren-http");
			// Daemon threads do not keep the process alive while a request is still pending.
			t.setDaemon(true);
			return t;
		}
	});

	/**
	 * 发送 POST 请求. urlRequestStart 在调用线程回调; 成功时 backString 为返回文本,
	 * parser 不为空时 obj 为解析结果, 主线程回调 urlRequestEnd; 网络错误、非 2xx 或解析失败时主线程回调 urlRequestException.
	 */
	public void doPost(Context context, String url, Map<String, String> params,
			UrlRequestCallBack callBack, ResultJsonParse parser) {
		// Delegates with a fresh CallBackResult and the default log tag.
		doPost(new CallBackResult(), HY_Log.TAG, url, params, callBack, parser);
	}

	/** doPost 的主体: 回调收到的是调用方给出的 result, 请求失败记在日志 tag 下 (u9 的 HttpUtils 也用它) */
	public static void doPost(final CallBackResult result, final String tag, final String url,
			final Map<String, String> params, final UrlRequestCallBack callBack, final ResultJsonParse parser) {
		result.url = url;
		// 只记录参数名, token、密码等参数值不进入日志
		result.param = params == null ? "" : params.keySet().toString();
		callBack.urlRequestStart(result);
		// The handler is bound to the main looper, so the end and exception callbacks run on the
		// UI thread whichever thread called doPost.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					result.backString = post(url, params);
					if (parser != null) {
						// A parser exception is caught below like a network error, so a reply that
						// is not valid JSON reaches urlRequestException.
						result.obj = parser.parse(result.backString);
					}
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.urlRequestEnd(result);
						}
					});
				} catch (Exception e) {
					HY_Log.e(tag, "请求失败:" + url + "," + e.toString());
					// If post succeeded and only parsing failed, the reply text is kept; otherwise
					// backString gets the exception text.
					if (result.backString == null) {
						result.backString = e.toString();
					}
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.urlRequestException(result);
						}
					});
				}
			}
		});
	}

	/**
	 * 表单 POST(application/x-www-form-urlencoded, UTF-8, 值为 null 的参数不发送, 值按调用方给出的原样写入, 需要编码的由调用方编码), 返回响应文本; 非 2xx 抛 IOException
	 */
	public static String post(String url, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// For example, {a=1, b=null} sends only a=1.
				if (entry.getKey() == null || entry.getValue() == null) {
					continue;
				}
				// The separator goes only between pairs, so one parameter gives a=1 and no
				// parameters give an empty body.
				if (body.length() > 0) {
					body.append('&');
				}
				// Only the key passes through URLEncoder here; for example key "a b" with value x
				// becomes a+b=x.
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(entry.getValue());
			}
		}
		// The byte count, not the character count, sets the fixed streaming length below, which
		// differs once a value holds non-ASCII text.
		byte[] bytes = body.toString().getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Fixed-length mode sends a Content-Length header and streams the body without
			// buffering it, so exactly this many bytes must be written.
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			// getResponseCode waits for the reply; for example a 404 throws "HTTP 404" followed by
			// the url, which doPost logs and passes to urlRequestException.
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " " + url);
			}
			InputStream in = conn.getInputStream();
			try {
				return HY_Utils.readAll(in);
			} finally {
				in.close();
			}
		} finally {
			// The outer finally releases the connection on success and on every failure after it
			// was opened.
			conn.disconnect();
		}
	}

	/**
	 * 公共请求参数: 游戏、渠道、计划、设备号和 SDK 版本
	 */
	public static Map<String, String> getHYHttpRequest(Context context) {
		// A new map is built on each call, so callers can add entries without affecting other
		// requests.
		Map<String, String> map = new HashMap<String, String>();
		map.put("app_id", HY_Constants.APPID);
		map.put("channel_code", HY_Constants.CHANNEL_CODE);
		map.put("channel_id", HY_Constants.CHANNEL_ID);
		map.put("plan_id", HY_Constants.PLAN_ID);
		// If any of these values is null, post leaves that key out of the body.
		map.put("imei", HY_SimResolve.imei);
		map.put("device", HY_SimResolve.deviceId);
		map.put("sdk_version", HY_Constants.HY_SDK_VERSION_CODE);
		map.put("os", "android");
		return map;
	}

	/** 公共请求参数, 已登录时加上当前用户的 guid 和 token */
	public static Map<String, String> getUserHttpRequest(Context context) {
		Map<String, String> map = getHYHttpRequest(context);
		// guid and token are added only while a user is logged in; otherwise the map holds just
		// the common parameters.
		if (ZalleRen_SDK.mUser != null) {
			map.put("guid", ZalleRen_SDK.mUser.getUserId());
			map.put("token", ZalleRen_SDK.mUser.getToken());
		}
		return map;
	}

	/** 当前是否有可用网络 */
	public static boolean isNetworkAvaiable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A missing service or no active network counts as offline, and so does any exception
			// thrown here.
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			HY_Log.e("网络状态获取失败:" + e.toString());
			return false;
		}
	}
}
