/*
 * Turns the hideHyInfo config value into the static HY_Constants.isHideHyInfo flag.
 */
package com.hy.gametools.manager;

import android.content.Context;

import com.hy.gametools.utils.HY_Log;
import com.mironia.utils.HY_Utils;

/**
 * 应用创建时读取 SDK 配置
 */
public class HY_GameInit {

    public static void initZalleRenInfo(Context context) {
        String hideHyInfo = HY_Utils.getHYConfigDecide(context, "hideHyInfo");
        // Only the exact strings "true" or "1" set the flag; "TRUE", "yes" or a missing value
        // leave it false.
        HY_Constants.isHideHyInfo = "true".equals(hideHyInfo) || "1".equals(hideHyInfo);
        HY_Log.d("HY_GameInit-->hideHyInfo:" + HY_Constants.isHideHyInfo);
    }
}
