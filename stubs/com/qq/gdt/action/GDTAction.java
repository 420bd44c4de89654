// Stand-in for the GDT (Tencent ads) action SDK's GDTAction: each call is only logged.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {

	public static void init(Context context, String userActionSetID, String appSecretKey) {
		Log.d("GDTAction", "init actionSetID=" + userActionSetID);
	}
}
