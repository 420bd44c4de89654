// Stand-in for the tracking SDK's LogUtil: debug logging.
package com.solsario.tracking.util;

import android.util.Log;

public class LogUtil {

	public static void d(String msg) {
		Log.d("Tracking", msg);
	}
}
