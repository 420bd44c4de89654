/*
 * Keeps one wall-clock timestamp in milliseconds per SDK milestone in shared static fields. Each
 * setter overwrites its field with System.currentTimeMillis(), so calling it again replaces the
 * earlier stamp. A field still at 0 has never been stamped; subtracting it from a later stamp
 * gives the full epoch time rather than a duration.
 */
package com.mironia.utils;

/**
 * 记录启动、初始化、登录、进游戏各节点的时间（毫秒），用于更新日志中的耗时
 */
public class HY_Log_TimeUtils {
	public static long startGame;
	public static long initSdk;
	public static long initSdkSuccess;
	public static long initSdkFail;
	public static long startLogin;
	public static long loginSuccess;
	public static long loginFail;
	public static long enterGame;
	public static long createRole;

	public static void setStartGame() {
		startGame = System.currentTimeMillis();
	}

	public static void setInitSDK() {
		initSdk = System.currentTimeMillis();
	}

	public static void setInitSDKSuccess() {
		initSdkSuccess = System.currentTimeMillis();
	}

	public static void setInitSDKFail() {
		initSdkFail = System.currentTimeMillis();
	}

	public static void setStartLogin() {
		startLogin = System.currentTimeMillis();
	}

	public static void setLoginSuccess() {
		loginSuccess = System.currentTimeMillis();
	}

	public static void setLoginFail() {
		loginFail = System.currentTimeMillis();
	}

	public static void setEnterGame() {
		enterGame = System.currentTimeMillis();
	}

	/**
	 * This setter stamps createRole, not a field named after the method.
	 */
	public static void setCreateTime() {
		createRole = System.currentTimeMillis();
	}
}
