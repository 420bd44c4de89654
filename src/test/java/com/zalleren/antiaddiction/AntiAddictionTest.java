package com.zalleren.antiaddiction;

import static com.standin.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.*;

import com.mironia.manager.ZalleRen_SDK;
import com.u8.sdk.*;

import java.net.URLEncoder;
import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {

    private Activity game;
    private String account;
    private long before;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        game = launchGame();
        account = registerAndLogin(game);
    }

    /**
     * Logs out, then clicks login on the screen that fills in the saved account. n is read before
     * the click, so results.get(n) is this login's own result: with one earlier result, n is 1 and
     * the new result sits at index 1.
     */
    private String relogin() throws Exception {
        logout(game);
        before = notices();
        U8SDK u8 = U8SDK.getInstance();
        int n = u8.results.size();
        click(loginScreen(game), "hy_login_btn");
        waitFor(() -> u8.results.size() > n);
        return u8.results.get(n);
    }

    /**
     * The shown-dialog list keeps dialogs from earlier steps, so callers compare this count with
     * before.
     */
    private static long notices() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> "防沉迷提示".equals(String.valueOf(shadowOf(d).getTitle()))).count();
    }

    @Test
    public void adultIsLetInAndOnlineTimeIsReportedUntilLogout() throws Exception {
        String guid = ZalleRen_SDK.mUser.getUserId();
        control("/sdk/real_name_auth?guid=" + guid + "&token=" + ZalleRen_SDK.mUser.getToken() + "&realname="
                + URLEncoder.encode("王成年", "UTF-8") + "&idcard=110101199001011234");
        assertEquals("4:login success", relogin());
        assertEquals(before, notices());
        // Moving the main looper's clock 300 s ahead is expected to bring exactly one online_time
        // report for this guid, and logout must not add another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        waitFor(() -> count("/sdk/online_time", "guid", guid) == 1);
        OnLineTimeHelp timer = OnLineTimeHelp.getInstance();
        Handler handler = ReflectionHelpers.getField(timer, "mHandler");
        Runnable report = ReflectionHelpers.getField(timer, "mReportTask");
        logout(game);
        assertFalse(handler.hasCallbacks(report)); // the online-time timer stopped
        assertEquals(1, count("/sdk/online_time", "guid", guid));
    }

    @Test
    public void refusedAccountIsStoppedWithTheServersMessage() throws Exception {
        control("/standin/refuse?account=" + account + "&message=" + URLEncoder.encode("账号已封停", "UTF-8"));
        assertEquals("5:login failed", relogin());
        assertEquals("账号已封停", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void minorIsLetInWithTheNotice() throws Exception {
        control("/standin/minor?account=" + account);
        // Marking the account a minor alone is not enough here; this switch lets the minor log in,
        // with one more notice shown.
        control("/standin/switch?key=minor_can_play&value=1");
        assertEquals("4:login success", relogin());
        assertEquals(before + 1, notices());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("该未成年账号已被纳入防沉迷系统!", ShadowToast.getTextOfLatestToast());
    }
}
