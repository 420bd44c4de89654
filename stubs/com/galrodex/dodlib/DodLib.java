// Stand-in for the game's native library com.galrodex.dodlib.DodLib: keeps the activity it was created
// with and logs each call.
package com.galrodex.dodlib;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class DodLib {

	private static final String TAG = "DodLib";

	/** Set by the game when it is finishing; the host then leaves the player running on pause. */
	public static boolean isFinish = false;

	private Activity mActivity;

	public void Create(Activity activity, String dataDir) {
		mActivity = activity;
		Log.d(TAG, "Create " + activity + " dataDir=" + dataDir);
	}

	public void Destroy() {
		Log.d(TAG, "Destroy " + mActivity);
		mActivity = null;
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
				+ " " + Arrays.toString(grantResults));
	}
}
