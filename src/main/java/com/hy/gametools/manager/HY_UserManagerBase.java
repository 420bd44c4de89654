/*
 * Contract that each channel implements: lifecycle hooks, login, logout, pay, exit, role and
 * verification calls are abstract, with a few concrete methods. doPay validates its input before
 * calling the abstract doStartPay. qqShareTextImg reports failure unless a subclass overrides it,
 * and initApplication only logs.
 */
package com.hy.gametools.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.hy.gametool.other.HY_HttpCallback;
import com.hy.gametools.utils.HY_Log;
import com.mironia.manager.ZalleRen_Callback;

import java.util.Map;

/**
 * 渠道实现的基类：HY_CommonGameProxy 把游戏的每个调用转给它
 */
public abstract class HY_UserManagerBase {
    private static final String TAG = "HY";
    /**
     * Null until setUserListener is called; the activity argument there is ignored, and a later
     * call replaces the listener.
     */
    private HY_UserListener userListener;

    /** 渠道需要在 Application 创建时初始化的放这里；默认不需要 */
    public void initApplication(Application application) {
        HY_Log.d(TAG, "UserManagerBase-->initApplication");
    }

    public void setUserListener(Activity activity, HY_UserListener listener) {
        this.userListener = listener;
    }

    public HY_UserListener getUserListener() {
        return userListener;
    }

    /**
     * 检查支付参数后交给渠道的 doStartPay
     */
    public void doPay(Activity activity, HY_PayParams payParams, HY_PayCallBack payCallBack) {
        // Without a callback nobody can be told about the failure, so the call only logs and
        // returns.
        if (payCallBack == null) {
            HY_Log.e(TAG, "支付回调为空");
            return;
        }
        // Null parameters or an amount of 0 or less fail with code 1; for example amount -100
        // reaches onPayCallback(1, ...) and doStartPay is never called.
        if (payParams == null || payParams.getAmount() <= 0) {
            HY_Log.e(TAG, "支付参数错误");
            payCallBack.onPayCallback(1, "支付参数错误");
            return;
        }
        // Reached only with a non-null callback and a positive amount; no other field is checked
        // here.
        doStartPay(activity, payParams, payCallBack);
    }

    /** QQ 分享图文；渠道不支持时通过回调告知 */
    public void qqShareTextImg(Activity activity, String callbackUrl, HY_HttpCallback callback) {
        HY_Log.d(TAG, "当前渠道不支持QQ分享");
        // The callback may be null here, unlike in doPay; the failure code is "-1".
        if (callback != null) {
            callback.onFailed("-1", "当前渠道不支持QQ分享");
        }
    }

    public abstract void applicationInit(Activity activity, boolean isLandscape);

    public abstract void onCreate(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onStop(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void applicationDestroy(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onConfigurationChanged(Configuration configuration);

    public abstract void onNewIntent(Intent intent);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void setRoleData(Activity activity, HY_GameRoleInfo gameRoleInfo);

    public abstract void gameSendCode(Activity activity, String mobile, HY_HttpCallback callBack);

    public abstract void gamePhoneVerification(Activity activity, Map<String, String> dataMap, HY_HttpCallback callBack);

    public abstract void gameIsAuthentication(Activity activity, String hyUid, HY_HttpCallback callBack);

    public abstract void sdkInitBack(Activity activity, HY_HttpCallback callBack);

    public abstract void gameGetCSParams(Activity activity, String hyUid, HY_HttpCallback callBack);

    public abstract void csRoleActionReport(Activity activity, HY_RoleActionReportInfo roleInfo);

    public abstract void doLogin(Activity activity, HY_LoginCallBack loginCallBack);

    public abstract void doLogout(Activity activity, Object object);

    public abstract void doStartPay(Activity activity, HY_PayParams payParams, HY_PayCallBack payCallBack);

    /**
     * Read by HY_CommonGameProxy.exit to choose between doChannelExit and doExitQuit.
     */
    public abstract boolean isChannelQuitUI();

    /**
     * Receives a wrapper that forwards only onSuccess, to the game's onChannelExit.
     */
    public abstract void doChannelExit(Activity activity, ZalleRen_Callback exitCallback);

    public abstract void doExitQuit(Activity activity, HY_ExitCallback exitCallback);
}
