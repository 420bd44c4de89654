package com.standin;

import static com.standin.TestSupport.control;
import static com.standin.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.galrodex.unityplayer.DodUnityPlayerActivity;
import com.mironia.activity.floats.ZalleRen_H5Game_WebActivity;
import com.mironia.activity.login.ZalleRen_GameCenter;
import com.mironia.activity.login.ZalleRen_Login_Activity;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Utils;
import com.u8.sdk.HuiYaoSDK;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the host and a player's part. The U8 application is created, the launcher and the game
 * activity start, the host creates HuiYaoUser; then init, login with an account registered on the
 * login screen, and a payment the stand-in server marks paid. Prints each result U8 receives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private final U8SDK u8 = U8SDK.getInstance();

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        Activity splash = Robolectric.buildActivity(ZalleRen_H5Game_WebActivity.class).setup().get();
        Intent game = next(splash);
        Activity activity = Robolectric.buildActivity(DodUnityPlayerActivity.class, game).setup().get();
        await("1:init success");

        u8.user.login();
        Activity login = open(activity);
        click(login, "hy_register_phone_tv");
        Activity register = open(login);
        String account = "player" + System.nanoTime() % 1000000;
        ((EditText) find(register, "hy_edit_user")).setText(account);
        ((EditText) find(register, "hy_edit_password")).setText("secret123");
        click(register, "hy_login_user_argrement_img");
        click(register, "hy_login_btn");
        await("4:login success");
        System.out.println("U8 login result: " + u8.lastLoginResult);

        PayParams pay = new PayParams();
        pay.setPrice(6);
        pay.setProductId("gem60");
        pay.setProductName("60 gems");
        pay.setOrderID("game-" + System.nanoTime());
        HuiYaoSDK.getInstance().pay(pay);
        Activity page = open(activity);
        control("/standin/pay?order_id=last");
        WebView web = (WebView) find(page, "u9pay_webview");
        shadowOf(web).getWebViewClient().onPageFinished(web, HY_Constants.URL_GAMECENTER);
        await("10:pay success");
    }

    private void await(final String result) throws Exception {
        waitFor(() -> u8.results.contains(result));
        System.out.println("U8 result: " + result);
    }

    static Intent next(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        return started[0];
    }

    /** Builds the activity that {@code from} starts next, as the system would. */
    @SuppressWarnings("unchecked")
    static Activity open(Activity from) throws Exception {
        Intent intent = next(from);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View find(Activity activity, String id) {
        return activity.findViewById(HY_Utils.getId(activity, id));
    }

    /** Clicks as a player does, a moment after the last click. */
    static void click(Activity activity, String id) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        View view = find(activity, id);
        assertTrue(id, view.performClick());
    }
}
