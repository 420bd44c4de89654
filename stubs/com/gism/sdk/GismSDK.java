// Stand-in for the Gism attribution SDK's GismSDK: each call is only logged.
package com.gism.sdk;

import android.util.Log;

public class GismSDK {

	public static void init(GismConfig config) {
		Log.d("GismSDK", "init " + config);
	}
}
