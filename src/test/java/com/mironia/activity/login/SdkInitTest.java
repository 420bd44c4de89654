/*
 * Checks the platform init: the U8 init reached through HuiYaoUser, then the init that U8 login
 * runs, covering the switches from the server's reply, the stored imei and device id, and the
 * hosts a domain lookup sets. Each test starts from freshProcess, which empties both ids, sets the
 * switches to "0" and restores the default hosts. As a result, every value asserted after
 * initPlatform differs from its starting value and must have been set by this test's init.
 */
package com.mironia.activity.login;

import static com.standin.TestSupport.launchGame;
import static com.standin.TestSupport.logged;
import static com.standin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.hy.gametools.utils.Constants;
import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Utils;
import com.standin.TestSupport;
import com.u8.sdk.HuiYaoUser;
import com.u8.sdk.U8SDK;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** U8 init through HuiYaoUser, then the platform's init (domain lookup, init request, ids). */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    @Before
    public void setUp() throws Exception {
        // Without this reset, a device id left by an earlier test would let initPlatform's wait
        // pass before this test's init reply arrives.
        TestSupport.freshProcess();
    }

    /** U8 login runs ZalleRen_SDK.init; waits until the init request has settled the device id. */
    private static void initPlatform() throws Exception {
        U8SDK.getInstance().user.login();
        // freshProcess empties deviceId and only the handled init reply fills it, so a non-empty
        // value marks the point where the assertions below can read the stored ids and switches.
        waitFor(() -> !HY_SimResolve.deviceId.isEmpty());
    }

    @Test
    public void initReportsCodeOneOnceAndStoresServerSwitchesAndIds() throws Exception {
        Activity game = launchGame();
        // launchGame has already waited for "1:init success", so this second HuiYaoUser must not
        // add another code 1; the frequency check below counts exactly one.
        new HuiYaoUser(game);
        waitFor(() -> logged("ZalleRen", "u9初始化成功") && logged("ZalleRen", "更新日志上报成功"));
        assertEquals(1, Collections.frequency(U8SDK.getInstance().results, "1:init success"));
        // The switch is set before initPlatform so that the init reply carries it; freshProcess
        // left the constant at "0", so "1" below can only come from that reply.
        TestSupport.control("/standin/switch?key=is_check_agreement&value=1");
        initPlatform();
        assertEquals("1", HY_Constants.IS_CHECK_AGREEMENT);
        assertEquals(HY_SimResolve.imei, HY_Utils.getData(game, "imei", "-"));
        assertEquals(HY_SimResolve.imei, HY_Utils.getFile("imei.txt"));
        assertEquals(HY_SimResolve.deviceId, HY_Utils.getData(game, "device", "-"));
    }

    @Test
    public void imeiPrefersTheFileAndTheDevicePrefersTheServer() throws Exception {
        Activity game = launchGame();
        // Three stored copies are prepared first: the imei in imei.txt and in the prefs with
        // different values, and a device id in the prefs.
        HY_Utils.saveFile("imei.txt", "imei-file");
        HY_Utils.storageData(game, "imei", "imei-stored");
        HY_Utils.storageData(game, "device", "device-stored");
        initPlatform();
        assertEquals("imei-file", HY_SimResolve.imei);
        assertEquals("imei-file", HY_Utils.getData(game, "imei", ""));
        // The stored device id is not reused; the server's id replaces it and is written back to
        // the prefs.
        assertNotEquals("device-stored", HY_SimResolve.deviceId);
        assertEquals(HY_Utils.getData(game, "device", ""), HY_SimResolve.deviceId);
    }

    @Test
    public void domainLookupSwitchesEachHostGroup() throws Exception {
        TestSupport.control("/standin/switch?key=switch_domain&value=1");
        launchGame();
        initPlatform();
        assertEquals("http://127.0.0.1/sdk/init", HY_Constants.URL_INIT);
        assertEquals("http://localhost/sdk/update_log", HY_Constants.URL_UPDATE_LOG);
        assertEquals("http://localhost:80/sdk/pay", HY_Constants.URL_PAY);
        assertEquals("http://localhost:80/u9/login", Constants.URL_LOGIN);
    }
}
