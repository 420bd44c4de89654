package com.u8.sdk;

import static com.standin.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;

import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.HY_Constants;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: HuiYaoSDK.pay → u9 order → pay page → result check against the server → U8 10 / 11. */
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
        p.setProductName("gems");
        p.setOrderID("game-7");
        HuiYaoSDK.getInstance().pay(p);
    }

    /** Opens the pay page of a 6 yuan order, waits for its first (silent) check, and tells it the game center page loaded. */
    private Activity payPage(boolean paid) throws Exception {
        pay(6);
        Activity page = open(game);
        WebView web = (WebView) find(page, "u9pay_webview");
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(HY_Constants.URL_PAY + "?order_id=")
                && url.contains("&guid=" + ZalleRen_SDK.mUser.getUserId() + "&token=")
                && url.contains("&amount=600&subject=gems"));
        waitFor(() -> ShadowLog.getLogsForTag("ZalleRen").stream().anyMatch(l -> l.msg.equals("普通校验失败")));
        if (paid) {
            String order = Uri.parse(url).getQueryParameter("order_id");
            assertEquals(600, control("/standin/pay?order_id=" + order).getJSONObject("data").getInt("amount"));
        }
        shadowOf(web).getWebViewClient().onPageFinished(web, HY_Constants.URL_GAMECENTER);
        return page;
    }

    @Test
    public void paidOrderReportsCode10() throws Exception {
        payPage(true);
        awaitResult("10:pay success");
        assertFalse(U8SDK.getInstance().results.contains("11:pay failed"));
    }

    @Test
    public void unpaidOrRefusedOrderReportsCode11() throws Exception {
        pay(0); // refused before any order is made
        assertEquals("[1:init success, 4:login success, 11:pay failed]", U8SDK.getInstance().results.toString());
        Activity page = payPage(false);
        page.onBackPressed(); // the player leaves the page and confirms
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> Collections.frequency(U8SDK.getInstance().results, "11:pay failed") == 2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
