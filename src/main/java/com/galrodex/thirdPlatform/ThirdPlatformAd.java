/*
 * Sends each activity event to a single helper object found by reflection, looking up the class
 * and its getInstance() result once and keeping both in static fields. Each public method packs
 * its arguments and their declared parameter types into arrays and passes them to invokeMethod.
 * invokeMethod finds the method by exact name and parameter types and calls it on that object.
 * Every exception is printed and swallowed, so callers never see a failure.
 */
package com.galrodex.thirdPlatform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards activity lifecycle calls by reflection to com.galrodex.ad.DodADHelper, so this compiles
 * and runs without that class; when it is absent every call does nothing.
 */
public class ThirdPlatformAd {
    /**
     * Stays null while the helper class is missing, so each later call tries Class.forName again.
     */
    private static Class<?> mPlatformClass = null;
    /**
     * Stays null if getInstance is missing or fails; Method.invoke then gets a null receiver and
     * throws NullPointerException for instance methods, which the public wrappers catch.
     */
    private static Object mPlatformSingleton = null;

    private static Class<?> GetPlatformClass() {
        if (mPlatformClass == null) {
            try {
                mPlatformClass = Class.forName("com.galrodex.ad.DodADHelper");
            } catch (ClassNotFoundException e) {
            }
        }
        return mPlatformClass;
    }

    /**
     * clazz is used without a null check, so this must only be reached when GetPlatformClass is
     * non-null, as invokeMethod ensures. getInstance must be static with no parameters because it
     * is invoked with a null receiver.
     */
    private static Object GetPlatformSingleton() {
        if(mPlatformSingleton == null) {
            Class<?> clazz = GetPlatformClass();
            try {
                // getDeclaredMethod only sees methods declared on the helper class itself, not
                // inherited ones.
                Method method = clazz.getDeclaredMethod("getInstance", new Class[]{});
                try {
                    mPlatformSingleton =  method.invoke(null, new Object[]{});
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return mPlatformSingleton;
    }

    public static void init(Activity activity, String userId, Bundle savedInstanceState) {
        try {
            // Exceptions thrown by the helper's own init arrive wrapped in
            // InvocationTargetException and are only printed.
            invokeMethod("init", new Object[]{activity, userId, savedInstanceState}, new Class[]{Activity.class, String.class, Bundle.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * argsClass must match the helper's signature exactly. For example, onActivityResult passes
     * int.class, because Integer.class would not find an int parameter. Method.invoke then unboxes
     * the boxed Integer arguments.
     */
    private static void invokeMethod(String methodName, Object[] args, Class[] argsClass) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException {
        // When the class is absent, nothing is called and nothing is thrown, so the wrapper does
        // nothing.
        if(GetPlatformClass() != null) {
            Method method = GetPlatformClass().getDeclaredMethod(methodName, argsClass);
            method.invoke(GetPlatformSingleton(), args);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            invokeMethod("onActivityResult", new Object[]{requestCode, resultCode, data}, new Class[]{int.class, int.class, Intent.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onBackPressed() {
        try {
            // Null argument and type arrays count as empty, which selects the no-argument method.
            invokeMethod("onBackPressed", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        try {
            invokeMethod("onConfigurationChanged", new Object[]{newConfig}, new Class[]{Configuration.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onDestroy() {
        try {
            invokeMethod("onDestroy", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onNewIntent(Intent intent) {
        try {
            invokeMethod("onNewIntent", new Object[]{intent}, new Class[]{Intent.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPause() {
        try {
            invokeMethod("onPause", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // The String[] and int[] arrays are passed as single arguments matching array
            // parameters, not spread out.
            invokeMethod("onRequestPermissionsResult", new Object[]{requestCode, permissions, grantResults}, new Class[]{int.class, String[].class, int[].class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onRestart() {
        try {
            invokeMethod("onRestart", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onResume() {
        try {
            invokeMethod("onResume", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        try {
            invokeMethod("onSaveInstanceState", new Object[]{outState}, new Class[]{Bundle.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStart() {
        try {
            invokeMethod("onStart", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStop() {
        try {
            invokeMethod("onStop", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
