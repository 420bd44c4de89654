/*
 * Collects device details into public static fields that other code reads later. getDeviceInfo
 * fills model, operator name, imei, phone number and mac address; it does not set deviceId, oaid
 * or the coordinates. Each lookup sits in its own try block, so a refused permission or a missing
 * service only skips that item.
 */
package com.hy.gametools.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class HY_SimResolve {
	public static String imei = "";
	/** 服务器分配的设备号 (初始化接口返回后赋值) */
	public static String deviceId = "";
	public static String oaid = "";
	public static String macAddress = "";
	public static String phoneNum = "";
	/** 运营商名称 */
	public static String spType = "";
	public static String model = "";
	/** 未申请定位权限, 保持 0 */
	public static double latitude = 0;
	public static double longitude = 0;

	/** 读取机型、imei、手机号、运营商和 mac; 没有权限的项保持原值 */
	public static void getDeviceInfo(Context context) {
		model = Build.MODEL;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				spType = nonNull(tm.getSimOperatorName());
				try {
					String id = tm.getDeviceId();
					// A null or empty id leaves any earlier imei value in place rather than
					// clearing it.
					if (id != null && id.length() > 0) {
						imei = id;
					}
				} catch (Exception e) {
					HY_Log.e("imei 获取失败:" + e.toString());
				}
				try {
					phoneNum = nonNull(tm.getLine1Number());
				} catch (Exception e) {
					HY_Log.e("手机号获取失败:" + e.toString());
				}
			}
		} catch (Exception e) {
			HY_Log.e("TelephonyManager 获取失败:" + e.toString());
		}
		try {
			// The application context keeps the activity out of the system wifi service reference.
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm == null ? null : wm.getConnectionInfo();
			if (info != null) {
				macAddress = nonNull(info.getMacAddress());
			}
		} catch (Exception e) {
			HY_Log.e("mac 获取失败:" + e.toString());
		}
		HY_Log.d("Device--->model:" + model + "#spType:" + spType);
	}

	/**
	 * Turns null from the platform getters into empty text, so the fields written through it never
	 * hold null.
	 */
	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
