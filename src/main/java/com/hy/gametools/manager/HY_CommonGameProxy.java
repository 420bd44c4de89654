/*
 * Holds one HY_UserManagerBase, obtained from HyAndroid_MethodManager, and passes most calls to it
 * unchanged. A few calls add steps: startPay and qqShareTextImg move the channel call onto the UI
 * thread, exit chooses between the channel's quit flow and the game's, setRoleData also posts a u9
 * upload, and qqVip fetches a page address before opening it. The static nested classes are the
 * Runnables and callbacks for these paths, and each captures only the values its path needs.
 */
package com.hy.gametools.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hy.gametool.other.HY_HttpCallback;
import com.hy.gametools.utils.Constants;
import com.hy.gametools.utils.HY_Log;
import com.hy.gametools.utils.HY_ToastUtils;
import com.mironia.manager.ZalleRen_Callback;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_User;
import com.zalleren.HyAndroid_MethodManager;

import java.util.Map;

/**
 * 游戏与 U8 插件调用的入口（HY_GameProxy.getInstance()），每个调用都转给渠道的 HY_UserManagerBase。
 */
public class HY_CommonGameProxy {
    private static final String TAG = "HY";
    /**
     * Fetched once when the proxy is constructed; HY_GameProxy creates only one proxy, so every
     * call it serves goes to this same channel manager.
     */
    final HY_UserManagerBase userManager = HyAndroid_MethodManager.getInstance();
    /**
     * Set anew by each qqVip call and read by QQVipUrlCallback when the address arrives, which
     * opens the page through the HY_QQVip created last.
     */
    HY_QQVip qqvip;

    /**
     * Package-private, so outside this package the proxy can be reached only through
     * HY_GameProxy.getInstance().
     */
    HY_CommonGameProxy() {
    }

    /** Application 创建时调用 */
    public void initApplication(Application application) {
        HY_Log.d(TAG, "GameProxy-->initApplication");
        userManager.initApplication(application);
    }

    /** SDK 初始化：先做 u9 初始化，再交给渠道 */
    public void applicationInit(Activity activity, boolean isLandscape) {
        HY_Log.d(TAG, "GameProxy-->applicationInit");
        // Both inits receive the same activity; isLandscape goes only to the channel.
        new HY_LoginInit(activity).Init_Web();
        userManager.applicationInit(activity, isLandscape);
    }

    public void onCreate(Activity activity) {
        userManager.onCreate(activity);
    }

    public void onResume(Activity activity) {
        userManager.onResume(activity);
    }

    public void onPause(Activity activity) {
        userManager.onPause(activity);
    }

    public void onStop(Activity activity) {
        userManager.onStop(activity);
    }

    public void onRestart(Activity activity) {
        userManager.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        userManager.onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        userManager.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void applicationDestroy(Activity activity) {
        userManager.applicationDestroy(activity);
    }

    public void setUserListener(Activity activity, HY_UserListener listener) {
        userManager.setUserListener(activity, listener);
    }

    public void logon(Activity activity, HY_LoginCallBack loginCallBack) {
        HY_Log.d(TAG, "GameProxy-->logon");
        userManager.doLogin(activity, loginCallBack);
    }

    public void logoff(Activity activity, Object object) {
        HY_Log.d(TAG, "GameProxy-->logoff");
        userManager.doLogout(activity, object);
    }

    /** 支付在界面线程中交给渠道（见 PayTask） */
    public void startPay(Activity activity, HY_PayParams payParams, HY_PayCallBack payCallBack) {
        // run() is called directly, on the caller's thread; PayTask only posts DoPayTask, so the
        // channel's doPay and its parameter checks always execute on the activity's UI thread.
        new PayTask(this, activity, payParams, payCallBack).run();
    }

    /** 渠道有退出界面时由渠道退出，否则走游戏退出确认 */
    public void exit(Activity activity, HY_ExitCallback exitCallback) {
        // On the channel path the game's callback is wrapped in ChannelExitCallback, so there the
        // game hears only onChannelExit; doExitQuit gets the game's callback unwrapped.
        if (userManager.isChannelQuitUI()) {
            userManager.doChannelExit(activity, new ChannelExitCallback(exitCallback));
        } else {
            userManager.doExitQuit(activity, exitCallback);
        }
    }

    /**
     * 角色信息交给渠道，并上报 u9：typeId 0 进入游戏、1 创建角色、2 升级
     */
    public void setRoleData(Activity activity, HY_GameRoleInfo gameRoleInfo) {
        // The channel's setRoleData runs first, on the caller's thread; the u9 upload is only
        // posted afterwards, so an exception thrown by the channel stops the upload as well.
        userManager.setRoleData(activity, gameRoleInfo);
        switch (gameRoleInfo.getTypeId()) {
            case 0:
            case 1:
                // Posted with runOnUiThread, so on the UI thread the upload task runs at once;
                // from any other thread it is queued.
                activity.runOnUiThread(new RoleReportTask(this, activity, gameRoleInfo));
                break;
            case 2:
                // Level up has its own task, but it sends the same HY_RoleReport_Http request to
                // the same Constants.URL_ROLE_REPORT; only the callback class differs.
                activity.runOnUiThread(new LevelUpReportTask(this, activity, gameRoleInfo));
                break;
        }
    }

    public void gameSendCode(Activity activity, String mobile, HY_HttpCallback callBack) {
        userManager.gameSendCode(activity, mobile, callBack);
    }

    public void gamePhoneVerification(Activity activity, Map<String, String> dataMap, HY_HttpCallback callBack) {
        userManager.gamePhoneVerification(activity, dataMap, callBack);
    }

    public void gameIsAuthentication(Activity activity, String hyUid, HY_HttpCallback callBack) {
        userManager.gameIsAuthentication(activity, hyUid, callBack);
    }

    public void gameGetCSParams(Activity activity, String hyUid, HY_HttpCallback callBack) {
        userManager.gameGetCSParams(activity, hyUid, callBack);
    }

    public void sdkInitBack(Activity activity, HY_HttpCallback callBack) {
        userManager.sdkInitBack(activity, callBack);
    }

    public void csRoleActionReport(Activity activity, HY_RoleActionReportInfo roleInfo) {
        userManager.csRoleActionReport(activity, roleInfo);
    }

    /** 游戏福利活动页面 */
    public void openGameWelfareActivity(Activity activity) {
        // Handled entirely by HY_Game_Route; the channel manager is not involved.
        HY_Game_Route.openGameWelfareActivity(activity);
    }

    /** QQ 会员：取服务器返回的页面地址并打开（结果见 QQVipUrlCallback） */
    public void qqVip(Activity activity) {
        // A new HY_QQVip is made on each call and stored so that the success callback can reach
        // it.
        qqvip = new HY_QQVip(activity);
        qqvip.getQQVipUrl(new QQVipUrlCallback(this, activity));
    }

    /** QQ 图文分享，在界面线程中交给渠道（见 QQShareTask） */
    public void qqShareTextImg(Activity activity, String callbackUrl, HY_HttpCallback callback) {
        // Unlike startPay, this posts straight away; the channel's qqShareTextImg, which by
        // default only reports failure in HY_UserManagerBase, then runs on the UI thread.
        activity.runOnUiThread(new QQShareTask(this, activity, callbackUrl, callback));
    }

    /**
     * Channel exit callback of exit: a confirmed channel exit is passed to the game's onChannelExit.
     */
    private static class ChannelExitCallback implements ZalleRen_Callback {
        final HY_ExitCallback exitCallback;

        ChannelExitCallback(HY_ExitCallback exitCallback) {
            this.exitCallback = exitCallback;
        }

        public void onSuccess(String msg) {
            // Only success reaches the game; after a failed or cancelled channel exit the game
            // gets no callback at all, only a log line.
            this.exitCallback.onChannelExit();
        }

        public void onFaile(int errorCode, String errorMessage) {
            HY_Log.d("渠道退出失败:" + errorMessage);
        }

        public void onCannel() {
            HY_Log.d("渠道退出取消");
        }
    }

    /**
     * startPay: posts DoPayTask (the doPay call) to the UI thread of the paying activity.
     */
    private static class PayTask implements Runnable {
        final HY_CommonGameProxy proxy;
        final Activity activity;
        final HY_PayParams payParams;
        final HY_PayCallBack payCallBack;

        PayTask(HY_CommonGameProxy proxy, Activity activity, HY_PayParams payParams, HY_PayCallBack payCallBack) {
            this.proxy = proxy;
            this.activity = activity;
            this.payParams = payParams;
            this.payCallBack = payCallBack;
        }

        public void run() {
            // The log tags "1" and "2" mark the two hops: PayTask running on the caller's thread
            // and DoPayTask running on the UI thread.
            HY_Log.i("HY", "1");
            // Passes itself to DoPayTask, which reads the captured activity, parameters and
            // callback back through this reference.
            this.activity.runOnUiThread(new DoPayTask(this));
        }
    }

    /**
     * Second hop of startPay: it runs on the UI thread and reaches the proxy's channel manager
     * through the PayTask it was given.
     */
    private static class DoPayTask implements Runnable {
        final PayTask outer;

        DoPayTask(PayTask outer) {
            this.outer = outer;
        }

        public void run() {
            HY_Log.i("HY", "2");
            // Calls doPay with the activity, parameters and callback captured by PayTask.
            this.outer.proxy.userManager.doPay(this.outer.activity, this.outer.payParams, this.outer.payCallBack);
        }
    }

    /**
     * Role report of setRoleData for enter game or create role (typeId 0, 1): uploads the role to u9, the
     * outcome is only logged by RoleReportCallback.
     */
    private static class RoleReportTask implements Runnable {
        final HY_CommonGameProxy proxy;
        final Activity activity;
        final HY_GameRoleInfo gameRoleInfo;

        RoleReportTask(HY_CommonGameProxy proxy, Activity activity, HY_GameRoleInfo gameRoleInfo) {
            this.proxy = proxy;
            this.activity = activity;
            this.gameRoleInfo = gameRoleInfo;
        }

        public void run() {
            new HY_RoleReport_Http(this.gameRoleInfo).startWork(this.activity, Constants.URL_ROLE_REPORT, new RoleReportCallback(this));
        }
    }

    /**
     * Logs the role report result only; neither outcome is passed back to the game.
     */
    private static class RoleReportCallback implements ZalleRen_HttpCallback {
        final RoleReportTask outer;

        RoleReportCallback(RoleReportTask outer) {
            this.outer = outer;
        }

        public void onSuccess(ZalleRen_User user, String message) {
            HY_Log.d("u9角色信息上报成功");
        }

        public void onFailed(String code, String message) {
            HY_Log.e("u9角色信息上报失败");
        }
    }

    /**
     * Role report of setRoleData for level up (typeId 2): uploads the role to u9, the outcome is only
     * logged by LevelUpReportCallback.
     */
    private static class LevelUpReportTask implements Runnable {
        final HY_CommonGameProxy proxy;
        final Activity activity;
        final HY_GameRoleInfo gameRoleInfo;

        LevelUpReportTask(HY_CommonGameProxy proxy, Activity activity, HY_GameRoleInfo gameRoleInfo) {
            this.proxy = proxy;
            this.activity = activity;
            this.gameRoleInfo = gameRoleInfo;
        }

        public void run() {
            new HY_RoleReport_Http(this.gameRoleInfo).startWork(this.activity, Constants.URL_ROLE_REPORT, new LevelUpReportCallback(this));
        }
    }

    /**
     * Only logs the role report outcome; the game is never told whether the upload succeeded.
     */
    private static class LevelUpReportCallback implements ZalleRen_HttpCallback {
        final LevelUpReportTask outer;

        LevelUpReportCallback(LevelUpReportTask outer) {
            this.outer = outer;
        }

        public void onSuccess(ZalleRen_User user, String message) {
            HY_Log.d("u9角色信息上报成功");
        }

        public void onFailed(String code, String message) {
            HY_Log.e("u9角色信息上报失败");
        }
    }

    /**
     * Callback for qqVip's address request; it keeps the proxy so that onSuccess can reach the
     * HY_QQVip stored in its qqvip field.
     */
    private static class QQVipUrlCallback implements HY_HttpCallback {
        final HY_CommonGameProxy proxy;
        final Activity activity;

        QQVipUrlCallback(HY_CommonGameProxy proxy, Activity activity) {
            this.proxy = proxy;
            this.activity = activity;
        }

        public void onSuccess(String url) {
            // The response string goes straight to startQQVip; on failure the player only sees a toast
            // on activity.
            this.proxy.qqvip.startQQVip(url);
        }

        public void onFailed(String errCode, String errMsg) {
            // The server's code and message are dropped; the player sees the same fixed text for
            // every failure, including when not logged in.
            HY_ToastUtils.show(this.activity, "QQ会员页面打开失败");
        }
    }

    /**
     * Wraps qqShareTextImg as a Runnable; the activity, URL and callback are fixed at construction and
     * used unchanged when run.
     */
    private static class QQShareTask implements Runnable {
        final HY_CommonGameProxy proxy;
        final Activity activity;
        final String callbackUrl;
        final HY_HttpCallback callback;

        QQShareTask(HY_CommonGameProxy proxy, Activity activity, String callbackUrl, HY_HttpCallback callback) {
            this.proxy = proxy;
            this.activity = activity;
            this.callbackUrl = callbackUrl;
            this.callback = callback;
        }

        public void run() {
            this.proxy.userManager.qqShareTextImg(this.activity, this.callbackUrl, this.callback);
        }
    }
}
