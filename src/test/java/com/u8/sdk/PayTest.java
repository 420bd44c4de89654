package com.u8.sdk;

import static com.standin.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;

import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.HY_Constants;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** HuiYaoSDK.pay → u9 order → pay page → result check against the server → U8 10 / 11. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private Activity game;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        game = launchGame();
        registerAndLogin(game);
    }

    private static void pay(int price) {
        PayParams p = new PayParams();
        p.setPrice(price);
        p.setProductName("gems & gold");
        p.setOrderID("game-7");
        HuiYaoSDK.getInstance().pay(p);
    }

    /** Opens the pay page of a 6 yuan order, waits for its first (silent) check, and tells it the game center page loaded. */
    private Activity payPage(boolean paid) throws Exception {
        pay(6);
        Activity page = open(game);
        WebView web = (WebView) find(page, "u9pay_webview");
        String url = shadowOf(web).getLastLoadedUrl();
        // The amount in the URL is the price times 100: pay(6) gives amount=600, which the
        // server's stored order must match.
        assertTrue(url, url.startsWith(HY_Constants.URL_PAY + "?order_id=")
                && url.contains("&guid=" + ZalleRen_SDK.mUser.getUserId() + "&token=")
                && url.contains("&amount=600&subject="));
        assertEquals("gems & gold", Uri.parse(url).getQueryParameter("subject"));
        // The first check runs before the test marks anything paid, so it always fails; marking
        // the order paid only after this log line means any code 10 comes from the later checks.
        waitFor(() -> ShadowLog.getLogsForTag("ZalleRen").stream().anyMatch(l -> l.msg.equals("普通校验失败")));
        if (paid) {
            String order = Uri.parse(url).getQueryParameter("order_id");
            // The order id is taken from the loaded URL, not the game's "game-7", because the
            // server knows the order by the id it assigned.
            JSONObject marked = control("/standin/pay?order_id=" + order).getJSONObject("data");
            assertEquals(600, marked.getInt("amount"));
            assertEquals("gems & gold", marked.getString("product_name"));
        }
        shadowOf(web).getWebViewClient().onPageFinished(web, HY_Constants.URL_GAMECENTER);
        return page;
    }

    /** The page's load and the player's return from the payment app both check the paid order: code 10 comes once. */
    @Test
    public void paidOrderReportsCode10Once() throws Exception {
        Activity page = payPage(true);
        // The activity's own Instrumentation drives pause and resume, much as when the player
        // comes back from a payment app, so that resume triggers a second check.
        Instrumentation life = ReflectionHelpers.getField(page, "mInstrumentation");
        life.callActivityOnPause(page);
        life.callActivityOnResume(page);
        awaitResult("10:pay success");
        // This waits 1.5 s so that the second check can finish; a second code 10 would then appear
        // in the exact list asserted below.
        long end = System.currentTimeMillis() + 1500; // the second check ends too
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("[1:init success, 4:login success, 10:pay success]", U8SDK.getInstance().results.toString());
    }

    @Test
    public void unpaidOrRefusedOrderReportsCode11() throws Exception {
        // A price of 0 is refused inside the pay call itself, since the list is asserted at once
        // with no waitFor.
        pay(0); // refused before any order is made
        assertEquals("[1:init success, 4:login success, 11:pay failed]", U8SDK.getInstance().results.toString());
        Activity page = payPage(false);
        page.onBackPressed(); // the player leaves the page and confirms
        // The negative button confirms leaving; the second code 11, the toast and the finishing
        // page follow from it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> Collections.frequency(U8SDK.getInstance().results, "11:pay failed") == 2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
