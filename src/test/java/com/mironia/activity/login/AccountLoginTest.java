package com.mironia.activity.login;

import static com.mironia.activity.login.LoginScreenTest.*;
import static com.standin.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.hy.gametools.utils.Constants;
import com.mironia.activity.floats.ZalleRen_GetUserInfo;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.net.CallBackResult;
import com.mironia.net.ResponseResultVO;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Utils;
import com.u8.sdk.U8SDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    /** Switch account leaves the auto login for the filled login screen; a short password is refused, a wrong one fails with the server's message (code 5), the right one logs in (code 4 and its JSON). */
    @Test
    public void accountLoginAfterSwitchAccount() throws Exception {
        Activity game = launchGame();
        String account = registerAndLogin(game);
        U8SDK u8 = U8SDK.getInstance();
        u8.results.clear();
        Activity auto = loginScreen(game);
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        assertTrue(find(auto, "hy_login_switch_user").performClick());
        Activity login = open(auto);
        assertEquals(account, text(login, "hy_edit_user"));
        type(login, "hy_edit_password", "12345");
        click(login, "hy_login_btn");
        assertEquals("密码长度须大于或等于6位", ShadowToast.getTextOfLatestToast());
        type(login, "hy_edit_password", "wrong123");
        click(login, "hy_login_btn");
        awaitResult("5:login failed");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("[5:login failed]", u8.results.toString());
        type(login, "hy_edit_password", "secret123");
        click(login, "hy_login_btn");
        awaitResult("4:login success");
        JSONObject result = new JSONObject(u8.lastLoginResult);
        for (String key : new String[] {"guid", "token", "loginUrl"}) {
            assertFalse(key, result.optString(key).isEmpty());
        }
        assertEquals(account, ZalleRen_SDK.mUser.getUserName());
    }

    /** A stored login logs in alone once the server accepts its token; with a bad token it logs in again with the saved password. */
    @Test
    public void autoLoginChecksTokenAndFallsBack() throws Exception {
        Activity game = launchGame();
        String account = registerAndLogin(game);
        U8SDK u8 = U8SDK.getInstance();
        for (String token : new String[] {null, "bad-token"}) {
            if (token != null) {
                HY_Utils.storageData(game, "token", token);
            }
            u8.results.clear();
            Activity auto = loginScreen(game);
            awaitResult("4:login success");
            assertTrue(auto.isFinishing());
            assertEquals(account, ZalleRen_SDK.mUser.getUserName());
        }
        assertNotEquals("bad-token", ZalleRen_SDK.mUser.getToken());
        assertEquals("[4:login success]", u8.results.toString());
    }

    /** A stored login whose token and saved password the server both refuse only fails: the stale user is never reported. */
    @Test
    public void autoLoginWithRefusedTokenAndPasswordOnlyFails() throws Exception {
        Activity game = launchGame();
        String account = registerAndLogin(game);
        HY_Utils.storageData(game, "token", "bad-token");
        HY_Utils.storageData(game, "AccountInfo", new JSONObject().put(account, "wrong"));
        U8SDK u8 = U8SDK.getInstance();
        u8.results.clear();
        loginScreen(game);
        awaitResult("5:login failed");
        long end = System.currentTimeMillis() + 2000; // the 500 ms timer and any login it starts
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("[5:login failed]", u8.results.toString());
    }

    /** Channel 154 asks for the pf list before the u9 login; when that request fails the game is told the login failed. */
    @Test
    public void failedPfListFailsTheLogin() throws Exception {
        Activity game = launchGame();
        registerAndLogin(game);
        HY_Constants.CHANNEL_CODE = "154";
        Constants.URL_GET_PFIDLIST = Constants.URL_HOST + "/u9/no_such_path";
        U8SDK u8 = U8SDK.getInstance();
        u8.results.clear();
        loginScreen(game);
        awaitResult("5:login failed");
        assertEquals("[5:login failed]", u8.results.toString());
    }

    /** A getservice reply without the user group fails the request and does not also succeed. */
    @Test
    public void serviceReplyWithoutUserOnlyFails() {
        ZalleRen_SDK.mUser = new ZalleRen_User();
        final StringBuilder calls = new StringBuilder();
        ZalleRen_GetUserInfo info = new ZalleRen_GetUserInfo();
        ReflectionHelpers.setField(info, "httpCallback", new ZalleRen_HttpCallback() {
            public void onSuccess(ZalleRen_User user, String ext) {
                calls.append("success ");
            }

            public void onFailed(String code, String msg) {
                calls.append("failed ");
            }
        });
        CallBackResult result = new CallBackResult();
        ResponseResultVO reply = new ResponseResultVO();
        reply.data = "{\"app\":{\"bbs_url\":\"http://sdk.example/page/bbs\"}}";
        result.obj = reply;
        info.urlRequestEnd(result);
        assertEquals("failed ", calls.toString());
    }

    /** One-key register after agreeing to the terms (request 4): type 7 shows the server's account and password, its button logs in; the next login screen fills the account and the shown password logs in. */
    @Test
    public void oneKeyRegisterShowsAccountAndPassword() throws Exception {
        Activity game = launchGame();
        U8SDK u8 = U8SDK.getInstance();
        Activity login = loginScreen(game);
        click(login, "hy_login_quick_tv");
        agree(login);
        Activity shown = open(login);
        String account = ZalleRen_SDK.mUser.getUserName();
        String[] info = text(shown, "hy_manager_info").split("\n");
        assertEquals("账号：" + account, info[0]);
        click(shown, "hy_manager_ok");
        awaitResult("4:login success");
        logout(game);
        u8.results.clear();
        login = loginScreen(game);
        assertEquals(account, text(login, "hy_edit_user"));
        type(login, "hy_edit_password", info[1].substring(3));
        click(login, "hy_login_btn");
        awaitResult("4:login success");
    }
}
