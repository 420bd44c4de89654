/*
 * Entry points the game calls; each one stores its callback or parameters in a static field and
 * then starts a screen that reads them back. login and logout both open ZalleRen_Login_Activity,
 * with type 0 and type 5; play builds the payment address and opens ZalleRen_GameCenter; exit only
 * shows a confirmation dialog. Because the fields are static, a later call replaces the callback
 * an already open screen will use, and logout relies on loginCallback having been set by an
 * earlier login.
 */
package com.mironia.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.hy.gametools.manager.HY_GameRoleInfo;
import com.hy.gametools.manager.HY_RoleActionReportInfo;
import com.mironia.activity.login.ZalleRen_GameCenter;
import com.mironia.activity.login.ZalleRen_Login_Activity;
import com.mironia.activity.login.ZalleRen_Login_Init;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;

/**
 * 平台 SDK 入口：初始化、登录、支付、注销、退出。
 * 登录页、支付页从这里的静态字段取回调和参数。
 */
public class ZalleRen_SDK {
	/** 当前登录用户 */
	public static ZalleRen_User mUser;
	public static ZalleRen_Callback initCallback;
	public static ZalleRen_LoginCallBack loginCallback;
	public static ZalleRen_PlayCallBack payCallback;
	public static ZalleRen_PayParams mPayParams;
	public static HY_GameRoleInfo gameRoleInfo;
	public static HY_RoleActionReportInfo roleActionReportInfo;

	/** 初始化：域名查询后发送初始化请求，结果回调 callback */
	public void init(Activity activity, boolean isLandscape, ZalleRen_Callback callback) {
		HY_Log.d("ZalleRen_SDK init, isLandscape:" + isLandscape);
		initCallback = callback;
		new ZalleRen_Login_Init(activity).Init_Web();
	}

	/** 打开登录页 */
	public void login(Activity activity, ZalleRen_LoginCallBack callBack) {
		loginCallback = callBack;
		startLoginActivity(activity, 0);
	}

	/** 打开支付页；支付页地址为 URL_PAY?order_id=订单号 */
	public void play(Activity activity, ZalleRen_PayParams payParams, ZalleRen_PlayCallBack callBack) {
		// For example, order id A1 gives URL_PAY followed by "?order_id=A1".
		payParams.setPayUrl(HY_Constants.URL_PAY + "?order_id=" + payParams.getGameOrderId());
		// Stored before the screen starts so it can read the params as soon as it opens.
		mPayParams = payParams;
		payCallback = callBack;
		Intent intent = new Intent(activity, ZalleRen_GameCenter.class);
		activity.startActivity(intent);
	}

	/** 注销：登录页清除登录状态并回调 loginCallback.onLogout() */
	public void logout(Activity activity) {
		startLoginActivity(activity, 5);
	}

	/** 退出确认框，确定后回调 onExit */
	public void exit(Activity activity, final ZalleRen_ExitCallback exitCallback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("确定退出游戏吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				exitCallback.onExit();
			}
		});
		// A null listener just closes the dialog without any callback.
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	private void startLoginActivity(Activity activity, int type) {
		Intent intent = new Intent(activity, ZalleRen_Login_Activity.class);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}
}
