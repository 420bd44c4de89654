// Stand-in for the one-key phone sign-in service's JVerificationInterface (cn.jiguang.verifysdk.api).
// checkVerifyEnable says no unless a test's own call setVerifyEnable(true) enables it; then
// loginAuth delivers code 6000 with a login token ("jv-" + random UUID) on the main thread.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class JVerificationInterface {

	private static final String TAG = "JVerification";

	private static boolean verifyEnable = false;

	/** Test hook only. */
	public static void setVerifyEnable(boolean enable) {
		verifyEnable = enable;
	}

	public static void init(Context context) {
		Log.d(TAG, "init");
	}

	public static boolean checkVerifyEnable(Context context) {
		Log.d(TAG, "checkVerifyEnable " + verifyEnable);
		return verifyEnable;
	}

	public static void loginAuth(Context context, final VerifyListener listener, AuthPageEventListener authPageEventListener) {
		Log.d(TAG, "loginAuth enabled=" + verifyEnable);
		final int code = verifyEnable ? 6000 : 6001;
		final String content = verifyEnable ? "jv-" + UUID.randomUUID().toString() : "verify not enabled";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(code, content, "stand-in");
			}
		});
	}
}
