package com.hy.gametools.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hy.gametool.other.HY_HttpCallback;
import com.hy.gametools.utils.HY_Log;
import com.zalleren.HyAndroid_MethodManager;

import java.util.Map;

/**
 * 游戏与 U8 插件调用的入口（HY_GameProxy.getInstance()），每个调用都转给渠道的 HY_UserManagerBase。
 * 本类不声明匿名类或内部类：回调与任务写在顶层的 HY_CommonGameProxy$N 类中。
 */
public class HY_CommonGameProxy {
    private static final String TAG = "HY";
    final HY_UserManagerBase userManager = HyAndroid_MethodManager.getInstance();
    HY_QQVip qqvip;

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

    /** 支付在界面线程中交给渠道（见 HY_CommonGameProxy$5） */
    public void startPay(Activity paramActivity, HY_PayParams payParams, HY_PayCallBack payCallBack) {
        new HY_CommonGameProxy$5(this, paramActivity, payParams, payCallBack).run();
    }

    /** 渠道有退出界面时由渠道退出，否则走游戏退出确认 */
    public void exit(Activity activity, HY_ExitCallback exitCallback) {
        if (userManager.isChannelQuitUI()) {
            userManager.doChannelExit(activity, new HY_CommonGameProxy$1(exitCallback));
        } else {
            userManager.doExitQuit(activity, exitCallback);
        }
    }

    /**
     * 角色信息交给渠道，并上报 u9：typeId 0 进入游戏、1 创建角色、2 升级
     */
    public void setRoleData(Activity activity, HY_GameRoleInfo gameRoleInfo) {
        userManager.setRoleData(activity, gameRoleInfo);
        switch (gameRoleInfo.getTypeId()) {
            case 0:
            case 1:
                activity.runOnUiThread(new HY_CommonGameProxy$9(this, activity, gameRoleInfo));
                break;
            case 2:
                activity.runOnUiThread(new HY_CommonGameProxy$10(this, activity, gameRoleInfo));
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
        HY_Game_Route.openGameWelfareActivity(activity);
    }

    /** QQ 会员：取服务器返回的页面地址并打开（结果见 HY_CommonGameProxy$12） */
    public void qqVip(Activity activity) {
        qqvip = new HY_QQVip(activity);
        qqvip.getQQVipUrl(new HY_CommonGameProxy$12(this, activity));
    }

    /** QQ 图文分享，在界面线程中交给渠道（见 HY_CommonGameProxy$13） */
    public void qqShareTextImg(Activity activity, String callbackUrl, HY_HttpCallback callback) {
        activity.runOnUiThread(new HY_CommonGameProxy$13(this, activity, callbackUrl, callback));
    }
}
