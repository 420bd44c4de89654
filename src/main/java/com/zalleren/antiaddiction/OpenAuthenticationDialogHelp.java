/*
 * Opens the real-name authentication dialog, passing on the gift flag and the callback that
 * receives the result.
 */
package com.zalleren.antiaddiction;

import android.app.Activity;

import com.zalleren.antiaddiction.dialog.HY_AuthenticationDialog;

/**
 * 打开实名认证弹窗
 */
public class OpenAuthenticationDialogHelp {

	/**
	 * @param success_verify_send_gift 1：认证成功送礼包，弹窗中显示提示
	 */
	public static void toAuthenticationActivity(Activity activity, HY_AuthenticationDialog.AuthenticationCallback callback,
			int success_verify_send_gift) {
		new HY_AuthenticationDialog(activity, success_verify_send_gift, callback).show();
	}
}
