/*
 * Drives the account manager reached from the game center's account management row. Each test
 * opens the center, clicks that row, clicks a row in the dialog fragment tagged show, and opens
 * the screen that click starts. code() reads the SMS code back from the server's record, and
 * submit() waits for a named toast. With these the tests change the password, bind and change the
 * phone, and then check the next login and the stored data.
 */
package com.mironia.activity.login;

import static com.standin.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.*;
import android.widget.*;

import com.mironia.activity.floats.ZalleRen_FloatGameCenter;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.*;
import com.u8.sdk.*;

import java.util.Collections;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    private Activity game;
    private String account;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        game = launchGame();
        account = registerAndLogin(game);
    }

    private Activity manage(String row) throws Exception {
        return manage(row, false);
    }

    /** Opens the account manager in the center and clicks its row, after the system recreates the center if asked. */
    private Activity manage(String row, boolean recreate) throws Exception {
        // The controller is kept so the center can be recreated the way the system recreates an
        // activity.
        ActivityController<ZalleRen_FloatGameCenter> center = Robolectric.buildActivity(ZalleRen_FloatGameCenter.class).setup();
        final Activity c = center.get();
        // Waits for a non-empty user name, so the center's user reply has arrived before the
        // account dialog is opened.
        waitFor(() -> ((TextView) find(c, "hy_center_user_name")).length() > 0);
        click(c, "u9pay_float_account_management_rv");
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the fragment is looked up in the new center, which shows the dialog was
        // restored there.
        Activity shown = recreate ? center.recreate().get() : c;
        DialogFragment f = (DialogFragment) shown.getFragmentManager().findFragmentByTag("show");
        // The row id is resolved through the old center c; it names the same resource in the new
        // one.
        assertTrue(f.getDialog().findViewById(HY_Utils.getId(c, row)).performClick());
        return open(shown);
    }

    /** The system recreates the open account manager (no-argument constructor) with its center; its rows still work. */
    @Test
    public void accountManagerWorksAfterRecreation() throws Exception {
        // type 10 is the extra the bind-phone row passes to the screen it starts.
        assertEquals(10, manage("u9pay_float_center_bindphone_layout", true).getIntent().getIntExtra("type", -1));
    }

    private static void submit(Activity m, String toast) throws Exception {
        // Resetting first means that waiting for a toast seen before, such as 修改成功 in several
        // steps, cannot match an old toast.
        ShadowToast.reset();
        click(m, "hy_manager_ok");
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String code(Activity m, String button, String mobile) throws Exception {
        ShadowToast.reset();
        click(m, button);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return control("/standin/sms?mobile=" + mobile).getJSONObject("data").getString("code");
    }

    @Test
    public void changedPasswordIsCheckedAndUsedByTheNextLogin() throws Exception {
        Activity m = manage("u9pay_float_center_password_layout");
        type(m, "hy_manager_edit1", "wrong123");
        type(m, "hy_manager_edit2", "newpass1");
        submit(m, "原密码错误");
        type(m, "hy_manager_edit1", "secret123");
        submit(m, "修改成功");
        assertTrue(m.isFinishing());

        U8SDK u8 = U8SDK.getInstance();
        logout(game);
        Activity login = loginScreen(game);
        assertEquals(account, text(login, "hy_edit_user"));
        // The password field is left as the login screen filled it, so this login succeeds only if
        // the new password was saved.
        click(login, "hy_login_btn");
        // One success comes from setUp's login and the second from this login, so the wait is for
        // two.
        waitFor(() -> Collections.frequency(u8.results, "4:login success") == 2);
    }

    @Test
    public void smsScreensBindThePhoneResetThePasswordAndChangeThePhone() throws Exception {
        // 138 followed by the last eight digits of nanoTime; for example, a nanoTime ending in
        // 87654321 gives 13887654321.
        String phone = String.format("138%08d", System.nanoTime() % 100000000);
        Activity m = manage("u9pay_float_center_bindphone_layout");
        type(m, "hy_manager_edit1", phone);
        String sms = code(m, "hy_manager_code1_btn", phone);
        // Prefixing x keeps the real digits but makes the code wrong, so the server must refuse
        // it.
        type(m, "hy_manager_code1", "x" + sms);
        submit(m, "验证码错误");
        type(m, "hy_manager_code1", sms);
        submit(m, "修改成功");
        assertEquals(phone, ZalleRen_SDK.mUser.getMobile());

        m = manage("u9pay_float_center_password_layout");
        type(m, "hy_manager_code1", code(m, "hy_manager_code1_btn", phone));
        type(m, "hy_manager_edit2", "newpass2");
        submit(m, "修改成功");
        // After the reset, AccountInfo must hold the MD5 hex of the new password under the account
        // name.
        assertEquals(HY_Utils.getMD5Hex("newpass2"),
                new org.json.JSONObject(HY_Utils.getData(m, "AccountInfo", "")).getString(account));

        // The new number keeps the last eight digits but starts with 139, so it always differs
        // from phone.
        String other = "139" + phone.substring(3);
        m = manage("u9pay_float_center_changephone_layout");
        // Changing the phone needs a code sent to the old number and another code sent to the new
        // number.
        type(m, "hy_manager_code1", code(m, "hy_manager_code1_btn", phone));
        type(m, "hy_manager_edit2", other);
        type(m, "hy_manager_code2", code(m, "hy_manager_code2_btn", other));
        submit(m, "修改成功");
        assertEquals(other, HY_Utils.getData(m, "mobile", ""));
        assertEquals(other, ZalleRen_SDK.mUser.getMobile());
    }
}
