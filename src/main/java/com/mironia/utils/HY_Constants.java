/*
 * Holds the SDK's shared global settings: three hosts, the endpoint URLs built from them, the game
 * and channel identity, and feature switches that the server sends as "0"/"1" strings. initURL
 * builds every endpoint field from one of the hosts. It runs once when the class loads, and again
 * whenever a caller runs it after changing a host. All fields are public static, so every class in
 * the process reads and writes the same values. initURL does not touch URL_DOMAIN or the switches.
 */
package com.mironia.utils;

/**
 * 平台常量: 主机、接口地址（由 initURL 按主机拼接，域名切换后重新调用）、初始化下发的开关和游戏渠道信息
 */
public class HY_Constants {

	/** SDK 版本号，随公共参数 sdk_version 上报 */
	public static final String HY_SDK_VERSION_CODE = "1.0.0";

	/** 平台接口主机 */
	public static String URL_HOST = "http://sdk.example";
	/** 数据上报主机 */
	public static String URL_HOST_BU = "http://sdk.example";
	/** 支付主机 */
	public static String URL_HOST_U9API = "http://api.sdk-host.example";
	/** 域名查询地址（HY_URLReplace_Http 请求 URL_DOMAIN + "/hy/domain"），可用系统属性 zalleren.domain.url 覆盖 */
	public static String URL_DOMAIN = System.getProperty("zalleren.domain.url", "http://203.0.113.10");

	// 游戏渠道信息（初始化时写入）
	public static String APPID = "";
	public static String CHANNEL_CODE = "";
	public static String CHANNEL_ID = "";
	public static String PLAN_ID = "";

	// 初始化接口下发的开关，"1" 为开
	public static String OPEN_ONLY_MOBILE_REG = "0";
	public static String IS_NEED_INVITE_CODE = "0";
	public static String IS_CHECK_AGREEMENT = "0";
	public static String IS_CHECK_MOBILE_AGREEMENT = "0";
	/** "0" 普通账号密码登录，其他值先尝试手机号一键登录 */
	public static String MOBILE_ONE_KEY_Login = "0";
	public static String OPEN_REAL_NAME_AUTH = "0";
	/** 实名认证信息（JSON 文本） */
	public static String realNameJson = "";

	// 平台接口
	public static String URL_INIT;
	public static String URL_LOGIN;
	public static String URL_REGISTER;
	public static String URL_ONEKEYREGISTER;
	public static String URL_MOBIE_ONEKEY_LOGIN;
	public static String URL_GETSERVER;
	public static String URL_XINYAO_VIP;
	public static String URL_H5GAME_FloatView;
	public static String URL_CSURL_GAME;
	public static String URL_ACTIVITY_GAME_WELFARE;
	public static String URL_REAL_NAME_AUTH;
	public static String URL_REAL_NAME_INTO_QUERY;
	public static String URL_UPLOAD_AVATAR;
	public static String URL_ABLE_LOGIN;
	public static String URL_ONLINE_TIME;
	/** 客服页面（访客模式） */
	public static String URL_QYCS_HY;
	/** 获取 QQ 会员页面地址的接口 */
	public static String URL_QQVIP;

	// 支付
	/** 支付页面，ZalleRen_SDK.play 拼成 URL_PAY + "?order_id=" + 订单号 */
	public static String URL_PAY;
	/** 支付完成后支付页跳转到的页面，ZalleRen_GameCenter 加载到它时查询支付结果 */
	public static String URL_GAMECENTER;

	// 数据上报
	public static String URL_IMEI_CHANGE_UPLOAD;
	public static String URL_UPLOAD_USER_BEHAVIOR_REPORT;
	public static String URL_UPDATE_LOG;
	public static String URL_CS_ROLE_REPORT;

	static {
		// This block runs after the host fields above are set, because static initializers execute
		// in textual order; placed above them, every URL would begin with "null".
		initURL();
	}

	/** 按当前主机拼接全部接口地址 */
	public static void initURL() {
		// Platform endpoints all hang off URL_HOST: for a host value h, URL_LOGIN becomes h +
		// "/sdk/login". Assigning a new URL_HOST changes none of these fields until initURL runs
		// again.
		URL_INIT = URL_HOST + "/sdk/init";
		URL_LOGIN = URL_HOST + "/sdk/login";
		URL_REGISTER = URL_HOST + "/sdk/register";
		URL_ONEKEYREGISTER = URL_HOST + "/sdk/onekeyregister";
		URL_MOBIE_ONEKEY_LOGIN = URL_HOST + "/sdk/mobie_onekey_login";
		URL_GETSERVER = URL_HOST + "/sdk/getservice";
		URL_XINYAO_VIP = URL_HOST + "/sdk/xinyao_vip";
		URL_H5GAME_FloatView = URL_HOST + "/sdk/h5game_floatview";
		URL_CSURL_GAME = URL_HOST + "/sdk/csurl_game";
		URL_ACTIVITY_GAME_WELFARE = URL_HOST + "/sdk/activity_game_welfare";
		URL_REAL_NAME_AUTH = URL_HOST + "/sdk/real_name_auth";
		URL_REAL_NAME_INTO_QUERY = URL_HOST + "/sdk/real_name_into_query";
		URL_UPLOAD_AVATAR = URL_HOST + "/sdk/upload_avatar";
		URL_ABLE_LOGIN = URL_HOST + "/sdk/able_login";
		URL_ONLINE_TIME = URL_HOST + "/sdk/online_time";
		URL_QYCS_HY = URL_HOST + "/sdk/qycs_hy";
		URL_QQVIP = URL_HOST + "/sdk/qqvip";

		// Only the pay page and the game center page use URL_HOST_U9API, so changing that host
		// alone still needs a new initURL call.
		URL_PAY = URL_HOST_U9API + "/sdk/pay";
		URL_GAMECENTER = URL_HOST_U9API + "/sdk/gamecenter";

		// Report endpoints use URL_HOST_BU; HY_CsRoleReportUtil and HY_UpdateLog read these fields
		// at send time, so they follow the latest initURL.
		URL_IMEI_CHANGE_UPLOAD = URL_HOST_BU + "/sdk/imei_change_upload";
		URL_UPLOAD_USER_BEHAVIOR_REPORT = URL_HOST_BU + "/sdk/upload_user_behavior_report";
		URL_UPDATE_LOG = URL_HOST_BU + "/sdk/update_log";
		URL_CS_ROLE_REPORT = URL_HOST_BU + "/sdk/cs_role_report";
	}
}
