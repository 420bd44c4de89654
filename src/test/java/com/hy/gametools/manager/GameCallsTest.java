/*
 * Drives the game-facing proxy returned by HY_GameProxy.getInstance() against the test server,
 * after a fresh process and a launched game activity. Replies arrive through one HY_HttpCallback
 * that appends ok:msg on success or code:msg on failure to a list, and answer(n) waits for the
 * n-th entry, so the assertions read the replies in arrival order. The first test chains init, an
 * SMS code, the phone check, real-name status, customer service parameters and a role report. The
 * second test checks that the pages refuse before login and open ZalleRen_FloatBBSActivity with
 * server URLs after it.
 */
package com.hy.gametools.manager;

import static com.standin.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.hy.gametool.other.HY_HttpCallback;
import com.mironia.activity.floats.ZalleRen_FloatBBSActivity;
import com.mironia.manager.ZalleRen_SDK;
import com.u8.sdk.U8SDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The game's calls through HY_GameProxy.getInstance(), answered from the server. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    private final List<String> answers = new ArrayList<>();
    private final HY_HttpCallback record = new HY_HttpCallback() {
        public void onSuccess(String msg) {
            answers.add("ok:" + msg);
        }

        public void onFailed(String code, String msg) {
            answers.add(code + ":" + msg);
        }
    };
    private HY_CommonGameProxy proxy;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        game = launchGame();
        proxy = HY_GameProxy.getInstance();
    }

    /**
     * n is zero-based, so the wait is for a size greater than n; for example, answer(0) returns as
     * soon as one reply has arrived.
     */
    private String answer(int n) throws Exception {
        waitFor(() -> answers.size() > n);
        return answers.get(n);
    }

    @Test
    public void accountCallsAnswerFromServer() throws Exception {
        // The init reply is requested before login but is only read after registerAndLogin, where
        // it is expected at index 0.
        proxy.sdkInitBack(game, record);
        String account = registerAndLogin(game);
        assertEquals("ok:初始化成功", answer(0));
        // nanoTime modulo 100000000, padded to eight digits after 139, gives an 11-digit number;
        // for example, a nanoTime ending in 123456789 gives 13923456789. This makes repeated runs
        // unlikely to reuse a mobile number.
        String mobile = String.format("139%08d", System.nanoTime() % 100000000);
        proxy.gameSendCode(game, mobile, record);
        assertEquals("ok:验证码已发送", answer(1));
        Map<String, String> check = new HashMap<>();
        check.put("mobile", mobile);
        // The code is read back from the server's own record of the SMS it sent for this mobile
        // number, so the check uses the real code.
        check.put("code", control("/standin/sms?mobile=" + mobile).getJSONObject("data").getString("code"));
        proxy.gamePhoneVerification(game, check, record);
        assertEquals("ok:验证成功", answer(2));
        // u9uid is the guid from the login result JSON that U8SDK last received.
        String u9uid = new JSONObject(U8SDK.getInstance().lastLoginResult).getString("guid");
        proxy.gameIsAuthentication(game, u9uid, record);
        assertEquals("1:未实名认证", answer(3));
        proxy.gameGetCSParams(game, u9uid, record);
        // substring(3) drops the ok: prefix, so the rest of the reply parses as JSON whose
        // username must be the registered account.
        assertEquals(account, new JSONObject(answer(4).substring(3)).getString("username"));
        HY_RoleActionReportInfo role = new HY_RoleActionReportInfo();
        role.setType(1);
        role.setRole_id("cs" + mobile);
        proxy.csRoleActionReport(game, role);
        // The role report is passed no callback, so the test polls the server until exactly one
        // cs_role_report request carries these role_id, u9uid and type values.
        waitFor(() -> count("/sdk/cs_role_report", "role_id", "cs" + mobile, "u9uid", u9uid, "type", "1") == 1);
    }

    @Test
    public void welfareAndQqPagesNeedLogin() throws Exception {
        // Before login each entry point refuses: the welfare page and QQ VIP show toasts, and QQ
        // share fails through the callback with code -1.
        HY_Game_Route.openGameWelfareActivity(game);
        assertEquals("您还未登录,请登录账号后参加活动!", ShadowToast.getTextOfLatestToast());
        proxy.qqVip(game);
        assertEquals("QQ会员页面打开失败", ShadowToast.getTextOfLatestToast());
        proxy.qqShareTextImg(game, "http://game.example/share", record);
        assertEquals("-1:当前渠道不支持QQ分享", answer(0));

        registerAndLogin(game);
        proxy.openGameWelfareActivity(game);
        Intent welfare = next(game);
        assertEquals(ZalleRen_FloatBBSActivity.class.getName(), welfare.getComponent().getClassName());
        // The url carries the user's guid followed by a token whose value the test does not fix,
        // so only the prefix is compared.
        assertTrue(welfare.getStringExtra("url"), welfare.getStringExtra("url")
                .startsWith("http://sdk.example/page/welfare?guid=" + ZalleRen_SDK.mUser.getUserId() + "&token="));
        proxy.qqVip(game);
        Intent vip = next(game);
        assertEquals(ZalleRen_FloatBBSActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("http://sdk.example/page/qqvip", vip.getStringExtra("url"));
    }
}
