/*
 * U8 user plugin that delegates to the HuiYaoSDK singleton. The constructor and login post their
 * calls to the main thread; logout, exit and submitExtraData call through on the caller's thread.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.Arrays;

public class HuiYaoUser extends U8UserAdapter {

	/**
	 * Names that isSupportMethod reports as supported; any other name returns false.
	 */
	private String[] supportMethodName = { "login", "logout", "exit", "submitExtraData" };

	public HuiYaoUser(final Activity context) {
		// Init is posted to the main thread with the U8SDK parameters, so it may run after the
		// constructor returns.
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				HuiYaoSDK.getInstance().initSDK(context, U8SDK.getInstance().getSDKParams());
			}
		});
	}

	@Override
	public void login() {
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				HuiYaoSDK.getInstance().login();
			}
		});
	}

	@Override
	public void logout() {
		// The adapter's own logout runs before the HY logoff request.
		super.logout();
		HuiYaoSDK.getInstance().logout();
	}

	@Override
	public void exit() {
		HuiYaoSDK.getInstance().exit();
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		HuiYaoSDK.getInstance().submitExtraData(extraData);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportMethodName, methodName);
	}
}
