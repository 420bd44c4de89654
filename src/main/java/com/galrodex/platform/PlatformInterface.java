/*
 * Everything here is static, so the stored context and the forwarding are shared by the whole
 * process. Each forwarding method passes identical arguments to U8SDK.getInstance() first and to
 * ThirdPlatformAd second, so the ad layer is called only after U8's call has returned. The context
 * kept by attachBaseContext is what DodBaseContext reads to find the app's data directory, so that
 * lookup depends on the activity having attached its context first.
 */
package com.galrodex.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.galrodex.thirdPlatform.ThirdPlatformAd;
import com.u8.sdk.U8SDK;

/**
 * The game shell's entry to the platform: keeps the base context, hands the activity to U8 and
 * passes each lifecycle call to U8 (which calls the plug-in's registered callback) and to
 * ThirdPlatformAd.
 */
public class PlatformInterface
{
    /**
     * Null until attachBaseContext runs, and getBaseContext returns it as is, so
     * DodBaseContext.GetDataDir throws a NullPointerException if it is called earlier.
     */
    private static Context mBaseContext;

    /**
     * Meta-data values are read as text (a numeric value is parsed to a number by Android); a
     * missing bundle or key gives "".
     */
    public static String readMetaString(Bundle bundle, String key)
    {
        // Bundle.get is typed Object, so a value of any stored type is accepted; for example a
        // boxed Integer 42 becomes "42" and Boolean true becomes "true".
        Object value = bundle == null ? null : bundle.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static void attachBaseContext(Context base)
    {
        mBaseContext = base;
    }

    public static Context getBaseContext()
    {
        return mBaseContext;
    }

    public static void init(Activity activity, String userId, Bundle savedInstanceState)
    {
        // U8 gets the activity before the ad layer is set up; userId and savedInstanceState go
        // only to ThirdPlatformAd.
        U8SDK.getInstance().init(activity);
        ThirdPlatformAd.init(activity, userId, savedInstanceState);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The same codes reach both back ends unfiltered; nothing here routes a result only to the
        // side that started the request.
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
        ThirdPlatformAd.onActivityResult(requestCode, resultCode, data);
    }

    public static void onBackPressed()
    {
        U8SDK.getInstance().onBackPressed();
        ThirdPlatformAd.onBackPressed();
    }

    public static void onConfigurationChanged(Configuration newConfig)
    {
        U8SDK.getInstance().onConfigurationChanged(newConfig);
        ThirdPlatformAd.onConfigurationChanged(newConfig);
    }

    public static void onDestroy()
    {
        U8SDK.getInstance().onDestroy();
        ThirdPlatformAd.onDestroy();
    }

    public static void onNewIntent(Intent intent)
    {
        U8SDK.getInstance().onNewIntent(intent);
        ThirdPlatformAd.onNewIntent(intent);
    }

    public static void onPause()
    {
        U8SDK.getInstance().onPause();
        ThirdPlatformAd.onPause();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        U8SDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        ThirdPlatformAd.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onRestart()
    {
        U8SDK.getInstance().onRestart();
        ThirdPlatformAd.onRestart();
    }

    public static void onResume()
    {
        U8SDK.getInstance().onResume();
        ThirdPlatformAd.onResume();
    }

    public static void onStart()
    {
        U8SDK.getInstance().onStart();
        ThirdPlatformAd.onStart();
    }

    public static void onStop()
    {
        U8SDK.getInstance().onStop();
        ThirdPlatformAd.onStop();
    }
}
