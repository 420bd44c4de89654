/*
 * Checks the floating game center activity after a fresh process and a registered, logged-in game.
 * The tests cover each row's visibility and red dots from the server, the url each row opens, the
 * hidden website row, choosing an avatar, the real-name dialog, and account info with logout.
 * center() builds the activity and waits until the user name and the website row are both shown,
 * so each test starts after those replies have arrived.
 */
package com.mironia.activity.floats;

import static com.standin.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.hy.gametools.utils.HY_UserInfoVo;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.*;
import com.u8.sdk.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class FloatCenterTest {

    private String account;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        account = registerAndLogin(launchGame());
    }

    private Activity center() throws Exception {
        final Activity c = Robolectric.buildActivity(ZalleRen_FloatGameCenter.class).setup().get();
        waitFor(() -> account.equals(text(c, "hy_center_user_name")) && shows(c, "u9pay_float_game_website_rv"));
        return c;
    }

    /**
     * Clicks a row and returns the intent that the click started, so the caller can check the
     * target class and the url extra.
     */
    private static Intent page(Activity c, String row) throws Exception {
        click(c, row);
        return next(c);
    }

    private static boolean shows(Activity c, String id) {
        return find(c, id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void rowsShowTheServersStateAndOpenTheirPages() throws Exception {
        // Turns on the server switch for the welfare entry before the center is built and makes
        // its requests.
        control("/standin/switch?key=welfare_show_activity&value=1");
        Activity c = center();
        waitFor(() -> shows(c, "red_point_xinyao_welfare") && shows(c, "u9pay_float_center_xinyao_vip_layout")); // two replies, either first
        assertTrue(shows(c, "u9pay_float_center_xinyao_vip_layout") && shows(c, "red_point_account_management"));
        assertFalse(shows(c, "red_point_xinyao_vip"));
        com.mironia.manager.ZalleRen_User u = ZalleRen_SDK.mUser;
        // guid and token form the shared query for pages that need the user. The member page adds
        // username and u9uid; the welfare page adds app_id, isVisible=1 and a time whose value is
        // not fixed, so only its prefix is compared.
        String who = "?guid=" + u.getUserId() + "&token=" + u.getToken();
        assertEquals("http://sdk.example/page/member" + who + "&username=" + account + "&u9uid=" + HY_UserInfoVo.userId,
                page(c, "u9pay_float_center_xinyao_vip_layout").getStringExtra("url"));
        assertTrue(page(c, "u9pay_float_center_game_welfare").getStringExtra("url").startsWith(
                "http://sdk.example/page/welfare" + who + "&app_id=" + HY_Constants.APPID + "&isVisible=1&time="));
        assertEquals("http://sdk.example/page/bbs", page(c, "u9pay_float_center_product_bbs_layout").getStringExtra("url"));
        Intent cs = page(c, "u9pay_float_contact_service_layout");
        assertEquals(ZalleRen_FloatCustomerService.class.getName(), cs.getComponent().getClassName());
        assertEquals("http://sdk.example/page/cs", cs.getStringExtra("url"));
        assertEquals("http://sdk.example/page/website", page(c, "u9pay_float_game_website_rv").getStringExtra("url"));
    }

    /** With hideHyInfo the game website row stays hidden though the server gives a website. */
    @Test
    public void hiddenWebsiteRowStaysHidden() throws Exception {
        // The flag is static and is set before the center is built.
        com.hy.gametools.manager.HY_Constants.isHideHyInfo = true;
        Activity c = Robolectric.buildActivity(ZalleRen_FloatGameCenter.class).setup().get();
        // Waits for the HY log entry naming game_website, so the GONE check runs after the
        // server's website reply and cannot pass just because that reply is still pending.
        waitFor(() -> logged("HY", "game_website"));
        assertEquals(View.GONE, find(c, "u9pay_float_game_website_rv").getVisibility());
    }

    @Test
    public void pickedAvatarIsUploadedAndShownNextTime() throws Exception {
        Activity c = center();
        click(c, "hy_float_header_img");
        // Idling the main looper runs the pending fragment transaction, so the picker dialog
        // fragment can be found by its tag show.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ((DialogFragment) c.getFragmentManager().findFragmentByTag("show")).getDialog();
        assertTrue(picker.findViewById(HY_Utils.getId(c, "zalleren_head_portrait_3")).performClick());
        // A newly built center must show the chosen avatar, which proves the choice was stored,
        // not only shown in the first center.
        Activity again = center();
        ImageView avatar = (ImageView) find(again, "hy_float_header_img");
        waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() == HY_Utils.getDrawableId(c, "personal_avatar_3"));
    }

    @Test
    public void realNameDialogSendsNameAndIdAndShowsTheResult() throws Exception {
        Activity c = center();
        click(c, "u9pay_float_center_product_realName_layout");
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(HY_Utils.getId(c, "zalleren_auth_name"))).setText("王小明");
        ((EditText) d.findViewById(HY_Utils.getId(c, "zalleren_auth_idcard"))).setText("110101199001011234");
        d.findViewById(HY_Utils.getId(c, "zalleren_auth_submit")).performClick();
        waitFor(() -> "实名认证成功".equals(ShadowToast.getTextOfLatestToast()));
        // After success the dialog is closed and the row reads 已认证 with a trailing space; clicking
        // the row again must bring back the same dialog object, not a new one.
        assertFalse(d.isShowing());
        assertEquals("已认证 ", text(c, "u9pay_float_realname_info"));
        click(c, "u9pay_float_center_product_realName_layout");
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void accountInfoAndLogout() throws Exception {
        Activity c = center();
        click(c, "u9pay_float_center_product_information_layout");
        // The info screen lists the account and, on a second line, an unbound phone.
        assertEquals("账号：" + account + "\n手机：未绑定", text(open(c), "hy_manager_info"));
        click(c, "u9pay_float_center_logout");
        assertTrue(c.isFinishing());
        // The logout count is only checked after the activity that logout started has been opened,
        // and it must be exactly 1.
        open(c);
        assertEquals(1, U8SDK.getInstance().logoutCount);
    }
}
