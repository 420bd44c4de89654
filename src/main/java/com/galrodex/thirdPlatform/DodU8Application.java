/*
 * Reads the app's manifest meta-data when the U8 SDK's application proxy is created, and starts
 * the Gism and GDT tracking SDKs only when their keys are present. The other proxy hooks do
 * nothing. Both SDKs are set up inside one try block, so an early failure skips both of them.
 */
package com.galrodex.thirdPlatform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galrodex.platform.PlatformInterface;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismSDK;
import com.qq.gdt.action.GDTAction;
import com.u8.sdk.IApplicationListener;
import com.u8.sdk.U8SDK;

public class DodU8Application implements IApplicationListener
{
    @Override
    public void onProxyAttachBaseContext(Context base)
    {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig)
    {

    }

    @Override
    public void onProxyCreate()
    {
        Log.d("GameApplication", "我是游戏的Application Oncreat方法");
        try {
            // The context comes from the application that U8SDK holds, so U8SDK must already have
            // its application set when onProxyCreate runs.
            Context context = U8SDK.getInstance().getApplication().getApplicationContext();
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            // Gism
            String appId = PlatformInterface.readMetaString(bundle,"APP_ID");
            String appName = PlatformInterface.readMetaString(bundle,"APP_NAME");
            String appChannel = PlatformInterface.readMetaString(bundle,"APP_CH");

            // gdt
            String gdt_actionsetid = PlatformInterface.readMetaString(bundle, "GDTActionSetID");
            String gdt_appSecretKey = PlatformInterface.readMetaString(bundle, "GDTAppSecretKey");

            // Gism needs all three values, so one missing or empty value skips Gism but not GDT.
            if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(appChannel)) {
                GismConfig config = GismConfig.newBuilder(U8SDK.getInstance().getApplication()).
                        appID(appId).appName(appName).appChannel(appChannel).build();

                GismSDK.init(config);
            }

            // Only the action-set ID is checked; the secret key is passed on even when it is empty
            // or null.
            if (!TextUtils.isEmpty(gdt_actionsetid)) {
                GDTAction.init(context, gdt_actionsetid, gdt_appSecretKey);
            }
        } catch (Exception e) {
            // Any failure, including a failed package lookup, is only printed, and startup goes on
            // without tracking.
            e.printStackTrace();
        }


    }

    @Override
    public void onTerminate()
    {

    }
}
