/*
 * A lazily created singleton asks the user for whichever of the given permissions the activity
 * does not hold yet. It does this only on Android 6.0 and later, in one system request under a
 * fixed request code.
 */
package com.hy.gametools.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请 (Android 6.0 及以上)
 */
public class AndroidPermissionHelp {
	/**
	 * The activity's onRequestPermissionsResult sees 1001 for requests made here.
	 */
	private static final int REQUEST_CODE = 1001;
	private static AndroidPermissionHelp instance;

	private AndroidPermissionHelp() {
	}

	public static AndroidPermissionHelp getInstance() {
		if (instance == null) {
			instance = new AndroidPermissionHelp();
		}
		return instance;
	}

	/** 申请 permissions 中尚未授予的权限 */
	public void requestPermisson(Activity activity, String[] permissions) {
		// Below API 23 permissions are granted at install and checkSelfPermission is not
		// available, so nothing is asked.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		// When every permission is already granted, no dialog is shown and no result callback
		// arrives.
		if (!missing.isEmpty()) {
			HY_Log.d("申请权限:" + missing);
			activity.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
		}
	}
}
