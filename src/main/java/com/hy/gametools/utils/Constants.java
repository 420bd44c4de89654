/*
 * Holds the server hosts and the endpoint URLs built from them as mutable statics. The static
 * block builds the URLs once at class load. initURL must run again after either host changes, or
 * the endpoints keep the old host.
 */
package com.hy.gametools.utils;

/**
 * u9 服务器地址; 域名切换后调用 initURL 重新生成
 */
public class Constants {
	public static String URL_HOST = "http://api.sdk-host.example";
	/**
	 * Host for the phone-code, authentication and customer-service endpoints, kept apart from
	 * URL_HOST so each can be switched alone.
	 */
	public static String U9API_URL_HOST = "http://api.sdk-host.example";

	public static String URL_LOGIN;
	public static String URL_PAY;
	public static String U9_INIT;
	public static String URL_CHECKLOGIN;
	public static String URL_GET_PFIDLIST;
	public static String GAME_SEND_CODE;
	public static String GAME_VERIFICATION_PHONE;
	public static String GAME_IS_AUTHENTICATION;
	public static String GAME_GET_CS_PARAMS;
	/** 角色信息上报 */
	public static String URL_ROLE_REPORT;

	static {
		initURL(0);
	}

	/**
	 * 由域名生成各接口地址
	 *
	 * @param type 地址类型, 目前只有 0 (正式地址)
	 */
	public static void initURL(int type) {
		// The type argument is not read; every call rebuilds the same set from the current hosts.
		URL_LOGIN = URL_HOST + "/u9/login";
		URL_PAY = URL_HOST + "/u9/order";
		U9_INIT = URL_HOST + "/u9/init";
		URL_CHECKLOGIN = URL_HOST + "/u9/checklogin";
		URL_GET_PFIDLIST = URL_HOST + "/u9/get_pfidlist";
		URL_ROLE_REPORT = URL_HOST + "/u9/rolereport";
		GAME_SEND_CODE = U9API_URL_HOST + "/u9/game_send_code";
		GAME_VERIFICATION_PHONE = U9API_URL_HOST + "/u9/game_verification_phone";
		GAME_IS_AUTHENTICATION = U9API_URL_HOST + "/u9/game_is_authentication";
		GAME_GET_CS_PARAMS = U9API_URL_HOST + "/u9/game_get_cs_params";
	}
}
