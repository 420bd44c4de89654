/*
 * Shows and hides an indeterminate, cancelable ProgressDialog; the untitled form delegates to the
 * titled one with a null title.
 */
package com.mironia.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 进度条弹窗
 */
public class HY_ProgressUtil {

	/** 显示一个可取消的进度条, 取消时回调 cancelListener */
	public static ProgressDialog showByString(Context context, String msg,
			DialogInterface.OnCancelListener cancelListener) {
		return showByString(context, null, msg, cancelListener);
	}

	/** 同上, 带标题 title */
	public static ProgressDialog showByString(Context context, String title, String msg,
			DialogInterface.OnCancelListener cancelListener) {
		// The two true arguments make the dialog indeterminate and cancelable, so the back key
		// cancels it and runs cancelListener.
		return ProgressDialog.show(context, title, msg, true, true, cancelListener);
	}

	public static void dismiss(ProgressDialog dialog) {
		// With these checks, a null or already hidden dialog is ignored, so calling dismiss twice
		// has no effect.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
