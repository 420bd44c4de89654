package com.mironia.activity.login;

import static com.standin.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.HY_Utils;
import com.u8.sdk.U8SDK;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    /** mobile_one_key_login=1: the login screen opens when the sign-in stand-in cannot, on OPPO, and once logged in; else its token logs in through the server with no screen and the account is saved. */
    @Test
    public void oneKeyPhoneLoginOrLoginScreen() throws Exception {
        control("/standin/switch?key=mobile_one_key_login&value=1");
        Activity game = launchGame();
        U8SDK u8 = U8SDK.getInstance();
        expectLoginScreen(game);
        JVerificationInterface.setVerifyEnable(true);
        ShadowBuild.setManufacturer("OPPO");
        expectLoginScreen(game);
        ShadowBuild.setManufacturer("robolectric");
        u8.user.login();
        awaitResult("4:login success");
        noScreen(game);
        assertEquals(ZalleRen_SDK.mUser.getUserName(), HY_Utils.getData(game, "Account", ""));
        assertTrue(HY_Utils.getData(game, "AccountInfo", "").contains(ZalleRen_SDK.mUser.getUserName()));
        expectLoginScreen(game);
    }

    /** is_need_invite_code=1: login shows the invitation dialog; a wrong code keeps the player out with the server's message, the right one goes on to the login screen, and the device is not asked again after a restart. */
    @Test
    public void invitationCodeGuardsLogin() throws Exception {
        control("/standin/switch?key=is_need_invite_code&value=1");
        Activity game = launchGame();
        U8SDK.getInstance().user.login();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        final TextView msg = invite(game, dialog, "wrong1");
        waitFor(() -> "邀请码错误".equals(msg.getText().toString()));
        assertTrue(dialog.isShowing());
        noScreen(game);
        invite(game, dialog, control("/standin/invite").getJSONObject("data").getString("code"));
        Activity login = open(game);
        assertFalse(dialog.isShowing());
        click(login, "hy_login_user_argrement_img");
        click(login, "hy_login_quick_tv");
        click(open(login), "hy_manager_ok");
        awaitResult("4:login success");
        freshProcess(); // a new process: the device id is gone, the stored imei stays
        control("/standin/switch?key=is_need_invite_code&value=1");
        expectLoginScreen(launchGame());
    }

    private static void expectLoginScreen(Activity game) throws Exception {
        U8SDK.getInstance().user.login();
        assertEquals(ZalleRen_Login_Activity.class.getName(), next(game).getComponent().getClassName());
    }

    /** Nothing but permission requests was started. */
    private static void noScreen(Activity game) {
        for (Intent i; (i = shadowOf(game).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }
    }

    private static TextView invite(Activity game, Dialog dialog, String code) {
        ((TextView) dialog.findViewById(HY_Utils.getId(game, "hy_invitation_code_edit"))).setText(code);
        dialog.findViewById(HY_Utils.getId(game, "hy_invitation_code_btn")).performClick();
        return (TextView) dialog.findViewById(HY_Utils.getId(game, "hy_invitation_code_msg"));
    }
}
