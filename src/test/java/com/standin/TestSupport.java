package com.standin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galrodex.unityplayer.DodUnityPlayerActivity;
import com.hy.gametools.utils.Constants;
import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Utils;
import com.u8.sdk.HuiYaoSDK;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test helpers: a fresh process for each test, the stand-in server and its control URLs, the main looper,
 * and a player's steps (open what an activity starts, find and click views, launch the game, log in and pay).
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Robolectric keeps static state between tests of one JVM: clear the singletons, switches, device ids
     * and hosts a new process would not have, start the stand-in server and reset its switches.
     */
    public static void freshProcess() throws Exception {
        for (String[] field : new String[][] {
                {"com.u8.sdk.U8SDK", "instance"},
                {"com.u8.sdk.HuiYaoSDK", "instance"},
                {"com.zalleren.HyAndroid_MethodManager", "instance"},
                {"com.hy.gametools.manager.HY_GameProxy", "instance"},
                {"com.hy.gametools.manager.HY_URLReplace_Http", "hyUrlReplaceHttp"},
                {"com.zalleren.antiaddiction.OnLineTimeHelp", "instance"},
                {"com.mironia.manager.ZalleRen_SDK", "mUser"},
                {"com.mironia.manager.ZalleRen_SDK", "loginCallback"},
                {"com.hy.gametools.utils.HY_UserInfoVo", "userId"}}) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        for (String name : new String[] {"IS_NEED_INVITE_CODE", "MOBILE_ONE_KEY_Login", "IS_CHECK_AGREEMENT"}) {
            HY_Constants.class.getField(name).set(null, "0");
        }
        // the imei is read again from the device or the stored copies, the device id comes with the init reply
        HY_SimResolve.imei = HY_SimResolve.deviceId = "";
        JVerificationInterface.setVerifyEnable(false); // the one-key sign-in stand-in starts unable
        // the default hosts: a domain lookup may have moved them
        HY_Constants.URL_HOST = HY_Constants.URL_HOST_BU = "http://sdk.example";
        HY_Constants.URL_HOST_U9API = Constants.URL_HOST = Constants.U9API_URL_HOST = "http://api.sdk-host.example";
        HY_Constants.initURL();
        Constants.initURL(0);
        // the clock starts again with each test: a click time of an earlier test would drop every click
        org.robolectric.util.ReflectionHelpers.setStaticField(HY_Utils.class, "lastClickTime", -1L);
        U8SDK.getInstance().setApplication(RuntimeEnvironment.getApplication());
        SdkServer.start();
        control("/standin/reset");
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 30 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Calls a control URL of the stand-in server, e.g. control("/standin/pay?order_id=last"); returns the reply. */
    public static JSONObject control(String pathAndQuery) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1" + pathAndQuery).openConnection();
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        byte[] reply = SdkServer.readAll(in);
        in.close();
        return new JSONObject(new String(reply, "UTF-8"));
    }

    /** How many reports the server stored for the path with these field values. */
    public static int count(String path, String... kv) throws Exception {
        JSONArray all = control("/standin/reports?path=" + path).getJSONArray("data");
        int n = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            boolean match = true;
            for (int k = 0; k < kv.length; k += 2) {
                match &= kv[k + 1].equals(r.optString(kv[k]));
            }
            n += match ? 1 : 0;
        }
        return n;
    }

    /** The next activity intent {@code from} starts (permission requests are passed over). */
    public static Intent next(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        return started[0];
    }

    /** Builds the activity that {@code from} starts next, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Activity from) throws Exception {
        Intent intent = next(from);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static View find(Activity activity, String id) {
        return activity.findViewById(HY_Utils.getId(activity, id));
    }

    public static void type(Activity activity, String id, String text) {
        ((EditText) find(activity, id)).setText(text);
    }

    public static String text(Activity activity, String id) {
        return ((TextView) find(activity, id)).getText().toString();
    }

    /** The views of this type the window manager shows, e.g. the float ball. */
    public static <T extends View> List<T> windowViews(Activity activity, Class<T> type) {
        List<T> views = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (type.isInstance(v)) {
                views.add(type.cast(v));
            }
        }
        return views;
    }

    /** Clicks as a player does, a moment after the last click (the SDK drops double clicks). */
    public static void click(Activity activity, String id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(id, find(activity, id).performClick());
    }

    /** Whether a message logged under the tag contains the text. */
    public static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(i -> i.msg.contains(text));
    }

    /** Waits until U8 has received the result, e.g. "1:init success". */
    public static void awaitResult(final String result) throws Exception {
        waitFor(() -> U8SDK.getInstance().results.contains(result));
    }

    /** Starts the game activity as the launcher does; the host creates HuiYaoUser and U8 gets code 1. */
    public static Activity launchGame() throws Exception {
        Activity game = Robolectric.buildActivity(DodUnityPlayerActivity.class).setup().get();
        awaitResult("1:init success");
        return game;
    }

    /** U8 login; returns the login screen it opens. */
    public static Activity loginScreen(Activity game) throws Exception {
        U8SDK.getInstance().user.login();
        return open(game);
    }

    /** U8 logout; the login page it opens (type 5) logs out. */
    public static void logout(Activity game) throws Exception {
        U8SDK.getInstance().user.logout();
        open(game);
    }

    /** U8 login, then the login screen opens and a new account is registered there; U8 gets code 4. */
    public static String registerAndLogin(Activity game) throws Exception {
        Activity login = loginScreen(game);
        click(login, "hy_register_phone_tv");
        Activity register = open(login);
        String account = "player" + System.nanoTime() % 100000000;
        type(register, "hy_edit_user", account);
        type(register, "hy_edit_password", "secret123");
        click(register, "hy_login_user_argrement_img");
        click(register, "hy_login_btn");
        awaitResult("4:login success");
        return account;
    }

    /** Pays through HuiYaoSDK: the pay page opens, the server marks the order paid and the page reaches the game center; U8 gets code 10. */
    public static void payAndMarkPaid(Activity game, PayParams pay) throws Exception {
        HuiYaoSDK.getInstance().pay(pay);
        WebView web = (WebView) find(open(game), "u9pay_webview");
        control("/standin/pay?order_id=last");
        shadowOf(web).getWebViewClient().onPageFinished(web, HY_Constants.URL_GAMECENTER);
        awaitResult("10:pay success");
    }
}
