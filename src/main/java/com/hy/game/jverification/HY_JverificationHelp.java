/*
 * Thin static wrappers over JVerificationInterface: one sets up the service with a context, the
 * other asks it for a login token for an activity. JerificationLoginAuth swaps its listener order,
 * passing verifyListener before authPageEventListener to loginAuth.
 */
package com.hy.game.jverification;

import android.app.Activity;
import android.content.Context;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.VerifyListener;

/**
 * 极光一键登录: starts the sign-in service and asks it for a login token.
 */
public class HY_JverificationHelp {

	public static void JverificationSdkInit(Context context) {
		JVerificationInterface.init(context);
	}

	public static void JerificationLoginAuth(Activity activity, AuthPageEventListener authPageEventListener, VerifyListener verifyListener) {
		JVerificationInterface.loginAuth(activity, verifyListener, authPageEventListener);
	}
}
