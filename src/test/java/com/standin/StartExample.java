package com.standin;

import static com.standin.TestSupport.awaitResult;
import static com.standin.TestSupport.next;

import android.app.Activity;

import com.galrodex.unityplayer.DodUnityPlayerActivity;
import com.mironia.activity.floats.ZalleRen_H5Game_WebActivity;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the host's and a player's part. The U8 application is created, the launcher and the game
 * activity start, the host creates HuiYaoUser; then init, login with an account registered on the
 * login screen, and a payment the stand-in server marks paid. Prints each result U8 receives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        TestSupport.freshProcess();
        U8SDK u8 = U8SDK.getInstance();
        Activity splash = Robolectric.buildActivity(ZalleRen_H5Game_WebActivity.class).setup().get();
        Activity game = Robolectric.buildActivity(DodUnityPlayerActivity.class, next(splash)).setup().get();
        print("1:init success");

        TestSupport.registerAndLogin(game);
        print("4:login success");
        System.out.println("U8 login result: " + u8.lastLoginResult);

        PayParams pay = new PayParams();
        pay.setPrice(6);
        pay.setProductId("gem60");
        pay.setProductName("60 gems");
        pay.setOrderID("game-" + System.nanoTime());
        TestSupport.payAndMarkPaid(game, pay);
        print("10:pay success");
    }

    private static void print(String result) throws Exception {
        awaitResult(result);
        System.out.println("U8 result: " + result);
    }
}
