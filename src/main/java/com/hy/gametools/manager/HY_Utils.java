/*
 * Thin u9-layer helpers. The game id and MD5 calls pass straight through to
 * com.mironia.utils.HY_Utils. getManifestMeta reads one application meta-data value through the
 * package manager and falls back to empty text.
 */
package com.hy.gametools.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.hy.gametools.utils.HY_Log;

/**
 * u9 层工具类，配置与 MD5 交给 com.mironia.utils.HY_Utils
 */
public class HY_Utils {

    /** 游戏号（配置 game_id） */
    public static String getZalleRenId(Context context) {
        return com.mironia.utils.HY_Utils.getZalleRenId(context);
    }

    /**
     * Same name and signature as the mironia helper, so callers at this layer need not import it.
     */
    public static String getMD5Hex(String str) {
        return com.mironia.utils.HY_Utils.getMD5Hex(str);
    }

    /**
     * 读取 AndroidManifest 中 application 的 meta-data，没有时返回 ""
     */
    public static String getManifestMeta(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                // String.valueOf turns non-text meta-data into text, e.g. an int value 123 in the
                // manifest comes back as "123".
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            HY_Log.e("读取meta-data失败:" + key);
        }
        // Reached when the key is absent, when metaData is null, or when the package lookup
        // failed; callers cannot tell these cases apart.
        return "";
    }
}
