/*
 * Offers independent emulator checks, each returning true when the device looks emulated. They
 * test build strings, the Bluetooth adapter, the light sensor, fingerprint and hardware names, and
 * CPU vendor text read from /proc/cpuinfo. The checks share no state and can run in any order; how
 * their results are combined is up to the callers.
 */
package com.mironia.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 模拟器检测，每一项返回 true 表示像模拟器
 */
public class HY_IsSimulator {

	/** 机型、厂商、品牌、产品名带有模拟器特征 */
	public static boolean isEmulator(Context context) {
		return Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for x86")
				|| Build.MANUFACTURER.contains("Genymotion")
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
				|| "google_sdk".equals(Build.PRODUCT)
				|| "sdk".equals(Build.PRODUCT);
	}

	/** 没有蓝牙适配器 */
	public static boolean isWithoutBluetooth() {
		try {
			return BluetoothAdapter.getDefaultAdapter() == null;
		} catch (Exception e) {
			HY_Log.e("蓝牙检测异常:" + e.toString());
			// An error while querying Bluetooth counts as a sign of an emulator, not of a real
			// device.
			return true;
		}
	}

	/** 没有光线传感器 */
	public static boolean isWithoutLightSensor(Context context) {
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// A missing sensor service is treated the same as a missing light sensor.
		return sensorManager == null || sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
	}

	/** 系统指纹、硬件名带有模拟器特征 */
	public static boolean isFeatures(Context context) {
		// The "generic" prefix test is case-sensitive, while the two substring tests lowercase the
		// fingerprint first.
		return Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.toLowerCase().contains("vbox")
				|| Build.FINGERPRINT.toLowerCase().contains("test-keys")
				|| "goldfish".equals(Build.HARDWARE)
				|| "ranchu".equals(Build.HARDWARE)
				|| "vbox86".equals(Build.HARDWARE);
	}

	/** CPU 信息是 intel 或 amd（真机一般为 arm） */
	public static boolean checkIsNotRealPhone() {
		// readCpuInfo yields "" when the file can't be read, so an unreadable cpuinfo makes this
		// check report a real phone.
		String cpuInfo = readCpuInfo().toLowerCase();
		return cpuInfo.contains("intel") || cpuInfo.contains("amd");
	}

	private static String readCpuInfo() {
		InputStream in = null;
		try {
			in = new FileInputStream("/proc/cpuinfo");
			return HY_Utils.readAll(in);
		} catch (Exception e) {
			HY_Log.e("cpuinfo读取失败:" + e.toString());
			return "";
		} finally {
			// readAll leaves the stream open, so it is closed here on every path.
			HY_Utils.close(in);
		}
	}
}
