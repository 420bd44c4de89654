package com.u8.sdk;

import static com.standin.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import com.hy.gametools.manager.HY_Game_Route;
import com.mironia.activity.floats.ZalleRen_FloatView;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.HY_Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Logout, exit, submitExtraData through the U8 user plug-in, and the reports they send. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private static final String BEHAVIOUR = "/sdk/upload_user_behavior_report", LOG = "/sdk/update_log";
    /** This test's device IMEI: the reports it causes carry it. */
    private final String imei = "35" + System.nanoTime() % 10000000000000L;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        // The permission is granted before the device id is set, so the SDK can read this IMEI
        // from TelephonyManager during init.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(imei);
    }

    private String start() throws Exception {
        game = launchGame();
        return registerAndLogin(game);
    }

    @Test
    public void logoutTellsU8AndRefusesWelfareAndPay() throws Exception {
        start();
        // Login shows exactly one float view, and logout must remove it before the refusals below
        // are checked.
        assertEquals(1, windowViews(game, ZalleRen_FloatView.class).size());
        logout(game);
        waitFor(() -> U8SDK.getInstance().logoutCount == 1);
        assertEquals(0, windowViews(game, ZalleRen_FloatView.class).size());
        // Both the welfare page and pay are refused with a toast once the user is logged out, and
        // the latest toast is checked after each call.
        HY_Game_Route.openGameWelfareActivity(game);
        assertEquals("您还未登录,请登录账号后参加活动!", ShadowToast.getTextOfLatestToast());
        PayParams pay = new PayParams();
        pay.setPrice(6);
        HuiYaoSDK.getInstance().pay(pay);
        assertEquals("用户没有登录，请重新登录后再支付", ShadowToast.getTextOfLatestToast());
    }

    /** The server's login and getservice replies carry no BBS quit picture and isGameQuite is false: the manager's own dialog. */
    @Test
    public void exitConfirmReportsBehaviourAndFinishes() throws Exception {
        start();
        String guid = ZalleRen_SDK.mUser.getUserId();
        // The wait ends when this guid's bt=1 behaviour report and this IMEI's event 4 update-log
        // report have each arrived once; events 1, 2, 21 and 3 must then each have arrived exactly
        // once, never twice.
        waitFor(() -> count(BEHAVIOUR, "guid", guid, "bt", "1") == 1 && count(LOG, "imei", imei, "event", "4") == 1);
        for (String event : new String[] {"1", "2", "21", "3"}) {
            assertEquals(event, 1, count(LOG, "imei", imei, "event", event));
        }
        U8SDK.getInstance().user.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您即将离开游戏！", shadowOf(dialog).getTitle());
        // Confirming with the negative button sends the bt=0 behaviour report and finishes the
        // game activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> count(BEHAVIOUR, "guid", guid, "bt", "0") == 1);
        assertTrue(game.isFinishing());
    }

    @Test
    public void bbsQuitPictureLeadsToTheChannelExit() throws Exception {
        // The switch is set before login so that the server's replies carry the quit picture; exit
        // then shows a different dialog, whose positive button finishes the game.
        control("/standin/switch?key=bbs_quit_pic&value=1");
        start();
        U8SDK.getInstance().user.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗？", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> game.isFinishing());
    }

    @Test
    public void submitExtraDataLogsEventsAndReportsRole() throws Exception {
        start();
        // The role id includes the test's IMEI, and u9uid is the guid from the login result U8
        // received, so only this test's role reports match.
        String role = "r" + imei, u9uid = new JSONObject(U8SDK.getInstance().lastLoginResult).getString("guid");
        // Each of the three types sends one role report with the same role fields, which gives the
        // count of 3; the update-log events 52 and 51 must each arrive once.
        for (int type : new int[] {2, 3, 4}) { // create role, enter game, level up
            UserExtraData data = new UserExtraData();
            data.setDataType(type);
            data.setRoleID(role);
            data.setRoleName("Saffron Wyvern");
            data.setRoleLevel("" + type);
            data.setServerID(7);
            data.setMoneyNum(250);
            U8SDK.getInstance().user.submitExtraData(data);
        }
        waitFor(() -> count("/u9/rolereport", "role_id", role, "u9uid", u9uid, "role_name", "Saffron Wyvern", "zone_id", "7", "balance", "250") == 3
                && count(LOG, "imei", imei, "event", "52") == 1 && count(LOG, "imei", imei, "event", "51") == 1);
    }

    @Test
    public void changedImeiIsUploaded() throws Exception {
        // A different IMEI already in imei.txt causes an upload carrying the device's IMEI
        // together with the cached one.
        HY_Utils.saveFile("imei.txt", "860000000000001"); // stored by an earlier run
        start();
        waitFor(() -> count("/sdk/imei_change_upload", "imei", imei, "cache_imei", "860000000000001") == 1);
    }
}
