/*
 * Covers the login activity's screens: the empty-field toast, register with its length checks and
 * back to the login type, the customer service icon, the terms link and agreement flow, and the
 * saved-accounts popup. agree() is shared with AccountLoginTest through a static import; it opens
 * the terms page a screen started, clicks agree and returns the result to that screen. row()
 * clicks a child of the list row that holds a given account.
 */
package com.mironia.activity.login;

import static com.standin.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mironia.activity.floats.ZalleRen_FloatCustomerService;
import com.mironia.activity.floats.ZalleRen_ServiceTermActivity;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Utils;
import com.u8.sdk.U8SDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    @Test
    public void emptyAccountIsRefusedWithToast() {
        // type 0 is the plain login screen, the same value the register test expects after going
        // back.
        Intent intent = new Intent().putExtra("type", 0);
        ZalleRen_Login_Activity activity = Robolectric.buildActivity(ZalleRen_Login_Activity.class, intent).setup().get();
        ((EditText) activity.findViewById(HY_Utils.getId(activity, "hy_edit_user"))).setText("");
        ((Button) activity.findViewById(HY_Utils.getId(activity, "hy_login_btn"))).performClick();
        assertEquals("请输入账号密码", ShadowToast.getTextOfLatestToast());
    }

    /** Register (type 4): back returns to type 0; the length checks refuse; unticked, the terms open (request 3), agreeing ticks and registers. */
    @Test
    public void registerChecksLengthsAndBackReturnsToLogin() throws Exception {
        Activity login = loginScreen(launchGame());
        click(login, "hy_register_phone_tv");
        Activity register = open(login);
        click(register, "hy_login_back");
        Activity back = open(register);
        // Going back from register starts a new login screen whose type extra is 0.
        assertEquals(0, back.getIntent().getIntExtra("type", -1));
        click(back, "hy_register_phone_tv");
        register = open(back);
        // Each case breaks one rule: an empty account, an account of 5 characters, then a password
        // of 5 characters.
        String[][] cases = {{"", "secret123", "请输入账号密码"}, {"abcde", "secret123", "账号长度须大于或等于6位"},
                {"abcdef", "12345", "密码长度须大于或等于6位"}};
        for (String[] c : cases) {
            type(register, "hy_edit_user", c[0]);
            type(register, "hy_edit_password", c[1]);
            click(register, "hy_login_btn");
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        String name = "reg" + System.nanoTime() % 1000000;
        type(register, "hy_edit_user", name);
        type(register, "hy_edit_password", "secret123");
        // With the box unticked, this click opens the terms rather than registering; agree() ticks
        // the box, and the second click registers.
        click(register, "hy_login_btn");
        agree(register);
        click(register, "hy_login_btn");
        awaitResult("4:login success");
        assertEquals(name, ZalleRen_SDK.mUser.getUserName());
    }

    /** Customer service icon and terms link open their pages; unticked login opens the terms, agreeing ticks the box so login goes to the server. */
    @Test
    public void agreementAndCustomerService() throws Exception {
        Activity login = loginScreen(launchGame());
        click(login, "hy_customer_service_img");
        Intent cs = next(login);
        assertEquals(ZalleRen_FloatCustomerService.class.getName(), cs.getComponent().getClassName());
        // The url must be the customer service base followed by device=android and a numeric t,
        // checked with a regular expression.
        assertTrue(cs.getStringExtra("url"), cs.getStringExtra("url").matches(HY_Constants.URL_QYCS_HY + "\\?device=android&t=\\d+"));
        TextView tv = (TextView) find(login, "hy_login_agree_tv");
        ((Spanned) tv.getText()).getSpans(0, tv.length(), ClickableSpan.class)[0].onClick(tv);
        Intent link = next(login);
        assertEquals(ZalleRen_ServiceTermActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://sdk.example/h5game/userAgreement.html", link.getStringExtra("url"));
        // A fresh name the server does not know, so the login is expected to fail with 账号不存在.
        type(login, "hy_edit_user", "nobody" + System.nanoTime());
        type(login, "hy_edit_password", "secret123");
        click(login, "hy_login_btn");
        agree(login);
        click(login, "hy_login_btn");
        awaitResult("5:login failed");
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        // No further activity may be started after the failed login.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Saved-accounts list: deleting the current account drops it and fills the other; choosing one fills its saved password, which logs in. */
    @Test
    public void savedAccountsDeleteAndChoose() throws Exception {
        Activity game = launchGame();
        U8SDK u8 = U8SDK.getInstance();
        String first = registerAndLogin(game);
        logout(game);
        u8.results.clear();
        Activity login = loginScreen(game);
        // One-key register creates a second account, and that screen's OK button logs it in.
        click(login, "hy_login_quick_tv");
        click(open(login), "hy_manager_ok");
        awaitResult("4:login success");
        String second = ZalleRen_SDK.mUser.getUserName();
        logout(game);
        u8.results.clear();
        login = loginScreen(game);
        assertEquals(second, text(login, "hy_edit_user"));
        click(login, "hy_login_account_more_btn");
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Both accounts are listed; deleting the current one through child 1 must leave one row
        // and remove it from AccountInfo.
        assertEquals(2, list.getAdapter().getCount());
        row(list, second, 1);
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(HY_Utils.getData(login, "AccountInfo", "").contains(second));
        // The fields are cleared first, so choosing the first account must fill them by itself.
        type(login, "hy_edit_user", "");
        type(login, "hy_edit_password", "");
        row(list, first, 0);
        assertEquals(first, text(login, "hy_edit_user"));
        // No password was typed, so the saved password that choosing the row filled is what logs
        // in.
        click(login, "hy_login_btn");
        awaitResult("4:login success");
        assertEquals(first, ZalleRen_SDK.mUser.getUserName());
    }

    /** Opens the terms page {@code from} starts, agrees, and hands the result back. */
    static void agree(Activity from) throws Exception {
        // Builds the terms activity from the intent the screen started and delivers its result
        // code back to from for that same intent.
        Intent terms = next(from);
        Activity term = Robolectric.buildActivity(ZalleRen_ServiceTermActivity.class, terms).setup().get();
        click(term, "zalleren_service_term_agree");
        shadowOf(from).receiveResult(terms, shadowOf(term).getResultCode(), null);
    }

    /**
     * Finds the adapter item equal to account and clicks the given child of a row view built for
     * it; the tests use child 0 to choose and child 1 to delete. Fails with the account name if no
     * item matches.
     */
    private static void row(ListView list, String account, int child) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (account.equals(list.getAdapter().getItem(i))) {
                ((android.view.ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(child).performClick();
                return;
            }
        }
        fail(account);
    }
}
