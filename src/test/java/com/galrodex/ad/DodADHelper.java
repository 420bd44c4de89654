/*
 * Records each call made on the shared singleton as the method name followed by its arguments,
 * rendered with Arrays.deepToString, in one static list that every caller shares. The class never
 * empties that list, so a test clears it first and then compares its toString.
 */
package com.galrodex.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test-only ad helper that ThirdPlatformAd finds by name: records each call with its arguments. */
public class DodADHelper {
    public static final List<String> calls = new ArrayList<String>();
    private static final DodADHelper INSTANCE = new DodADHelper();

    public static DodADHelper getInstance() { return INSTANCE; }

    /**
     * deepToString also prints array arguments element by element, so
     * onRequestPermissionsResult(1, {"a"}, {0}) is recorded as onRequestPermissionsResult[1, [a],
     * [0]].
     */
    private void add(String name, Object... args) { calls.add(name + Arrays.deepToString(args)); }

    /**
     * The Activity and the Configuration are recorded as fixed words or null rather than by their
     * toString, so the recorded text is the same on every run.
     */
    public void init(Activity a, String userId, Bundle b) { add("init", a == null ? null : "activity", userId, b); }
    public void onActivityResult(int request, int result, Intent data) { add("onActivityResult", request, result, data); }
    public void onBackPressed() { add("onBackPressed"); }
    public void onConfigurationChanged(Configuration c) { add("onConfigurationChanged", c == null ? null : "config"); }
    public void onDestroy() { add("onDestroy"); }
    public void onNewIntent(Intent intent) { add("onNewIntent", intent); }
    public void onPause() { add("onPause"); }
    public void onRequestPermissionsResult(int request, String[] p, int[] r) { add("onRequestPermissionsResult", request, p, r); }
    public void onRestart() { add("onRestart"); }
    public void onResume() { add("onResume"); }
    public void onSaveInstanceState(Bundle b) { add("onSaveInstanceState", b); }
    public void onStart() { add("onStart"); }
    public void onStop() { add("onStop"); }
}
