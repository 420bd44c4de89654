/*
 * Robolectric tests of app start-up. They check that the application proxies run at start and skip
 * their analytics setup when the meta-data is missing. They follow the H5 splash activity into
 * DodUnityPlayerActivity and check that the game activity forwards lifecycle, input, permission
 * and configuration events. A splash whose request fails must still open the game. Each test
 * starts from TestSupport.freshProcess, and results are read from ShadowLog lines, the recorded
 * DodADHelper calls and the activities started.
 */
package com.galrodex;

import static com.standin.TestSupport.awaitResult;
import static com.standin.TestSupport.click;
import static com.standin.TestSupport.control;
import static com.standin.TestSupport.find;
import static com.standin.TestSupport.logged;
import static com.standin.TestSupport.next;
import static com.standin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.galrodex.ad.DodADHelper;
import com.galrodex.thirdPlatform.DodU8Application;
import com.galrodex.unityplayer.DodUnityPlayerActivity;
import com.mironia.activity.floats.ZalleRen_H5Game_WebActivity;
import com.standin.TestSupport;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The app start, the launcher's H5 splash and the game activity's forwarding. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * This runs before every test, so switches, preferences and logs from one test don't leak into
     * the next.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
    }

    /**
     * setup() takes the splash activity through create, start and resume, so any request it makes
     * on start has been issued.
     */
    private static Activity splash() {
        return Robolectric.buildActivity(ZalleRen_H5Game_WebActivity.class).setup().get();
    }

    /**
     * The next activity started from "from" must be DodUnityPlayerActivity, and "from" must be
     * finishing. The intent is returned so the caller can build the game activity from it.
     */
    private static Intent toGame(Activity from) throws Exception {
        Intent intent = next(from);
        assertEquals(DodUnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return intent;
    }

    @Test
    public void appStartRunsBothApplicationProxies() {
        // Each check matches a tag together with message text, so a log line with the right tag
        // but different values fails the test.
        assertTrue(logged("GismSDK", "appID=demo-app, appName=Security, appChannel=demo")
                && logged("GDTAction", "actionSetID=1000"));
        assertTrue(logged("HY", "hideHyInfo:false") && logged("HY", "GameProxy-->initApplication"));
    }

    @Test
    public void analyticsStayOffWhenTheirMetaDataIsMissing() {
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data is edited in place in the shadow package info, so the next onProxyCreate
        // sees the keys missing.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        meta.remove("APP_CH");
        meta.remove("GDTActionSetID");
        ShadowLog.clear();
        // The log is cleared first, so only lines written by this second onProxyCreate are
        // checked.
        new DodU8Application().onProxyCreate();
        assertTrue(logged("GameApplication", "Application"));
        // With both meta-data keys gone, neither analytics tag may log init, while the
        // GameApplication line still must appear.
        assertFalse(logged("GismSDK", "init") || logged("GDTAction", "init"));
    }

    @Test
    public void launchOpensTheGameWhichForwardsToPlayerDodLibU8AndAds() throws Exception {
        Intent intent = toGame(splash());
        // This message goes to an activity that was never set up; the assertNotEquals further down
        // requires that it never reached UnityPlayer.lastParameter.
        new DodUnityPlayerActivity().UnitySendMessage("Obj", "Say", "early");
        ShadowLog.clear();
        // Clearing the recorded calls makes the list checked later start with this activity's
        // init.
        DodADHelper.calls.clear();
        ActivityController<DodUnityPlayerActivity> controller = Robolectric.buildActivity(DodUnityPlayerActivity.class, intent).setup();
        DodUnityPlayerActivity game = controller.get();
        // The test waits for the SDK's "1:init success" result before checking what DodLib logged.
        awaitResult("1:init success");
        assertTrue(logged("DodLib", "dataDir=" + game.getApplicationInfo().dataDir));
        // A single pause must reach both the Unity player and the HY method manager.
        controller.pause();
        assertTrue(logged("Unity", "pause") && logged("HY", "MethodManager-->onPause"));

        // Key and touch handlers must report the event as consumed.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        AudioManager audio = game.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Three events are sent, but exactly two injectEvent lines are expected, while this volume
        // key raises the music stream from 5 to 6.
        game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(2, ShadowLog.getLogsForTag("Unity").stream().filter(i -> i.msg.startsWith("injectEvent")).count());

        game.onRequestPermissionsResult(7, new String[] {"p"}, new int[] {0});
        assertTrue(logged("DodLib", "onRequestPermissionsResult 7 [p] [0]"));
        // The expected text fixes the order of the forwarded calls: init, onStart, onResume,
        // onPause, then the permission result.
        assertEquals("[init[activity, , null], onStart[], onResume[], onPause[], onRequestPermissionsResult[7, [p], [0]]]",
                DodADHelper.calls.toString());
        Configuration turned = new Configuration(game.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        // assertSame requires the controller to keep the same instance, meaning the orientation
        // change did not recreate the activity.
        assertSame(game, controller.get());
        assertTrue(logged("Unity", "configurationChanged"));
        // The last forwarded ad call must be the configuration change.
        assertEquals("onConfigurationChanged[config]", DodADHelper.calls.get(DodADHelper.calls.size() - 1));
        assertNotEquals("early", UnityPlayer.lastParameter);
        game.UnitySendMessage("Obj", "Say", "hi");
        // Once set up, the activity passes the parameter through to UnityPlayer.
        assertEquals("hi", UnityPlayer.lastParameter);
    }

    @Test
    public void h5SplashShowsTheH5GameOnlyTheFirstTimeAndItsClosesGoOn() throws Exception {
        String showH5 = "/standin/switch?key=show_activity&value=1";
        // The show_activity switch is turned on before each splash that should show the H5 game.
        control(showH5);
        Activity first = splash();
        final WebView web = (WebView) find(first, "zalleren_h5game_webview");
        // The page loads asynchronously, so the test waits for a loaded URL before checking its
        // path.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/page/h5game"));
        // While the H5 game is showing, no activity has been started yet.
        assertNull(shadowOf(first).getNextStartedActivity());
        // The close control leads on to the game.
        click(first, "hy_game_quite");
        toGame(first);
        // A second splash opens the game directly, because the H5 game is shown only the first
        // time.
        toGame(splash());

        // Clearing the "isFirst" preferences makes the app treat the next splash as a first time
        // again.
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().clear().commit();
        control(showH5);
        Activity again = splash();
        final WebView page = (WebView) find(again, "zalleren_h5game_webview");
        // The JavaScript interface is registered after load, so the test waits for it before
        // calling its close method directly.
        waitFor(() -> shadowOf(page).getJavascriptInterface("android") != null);
        ((ZalleRen_H5Game_WebActivity.JavaScriptinterface) shadowOf(page).getJavascriptInterface("android"))
                .closeH5GmaeActivity();
        toGame(again);
    }

    @Test
    public void failedSplashRequestGoesStraightToTheGame() throws Exception {
        // Pointing the HTTP proxy at port 1 on the loopback address makes the splash request fail.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        try {
            toGame(splash());
            // The failure must be logged, and the game must still open.
            assertTrue(logged("HY", "请求失败:http://sdk.example/activity/actKaipingGameList"));
        } finally {
            // The proxy properties are process-wide, so they are cleared even when an assertion
            // fails.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
