// Stand-in for the device-id (OAID) SDK helper: reports that the device gives no OAID support,
// with empty ids.
package com.mironia.utils;

import android.content.Context;
import android.util.Log;

public class HY_OaidHelper {

	private final AppIdsUpdater mListener;

	public HY_OaidHelper(AppIdsUpdater listener) {
		mListener = listener;
	}

	public void getDeviceIds(Context context) {
		Log.d("HY_OaidHelper", "getDeviceIds: not supported");
		mListener.OnIdsAvalid(false, "", "", "");
	}

	public interface AppIdsUpdater {
		void OnIdsAvalid(boolean isSupport, String oaid, String vaid, String aaid);
	}
}
