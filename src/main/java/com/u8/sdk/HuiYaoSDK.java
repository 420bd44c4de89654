/*
 * Connects U8 requests to the HY game proxy. initSDK reads the screen and rate parameters,
 * forwards activity lifecycle events, initialises the proxy and registers user-switch and logout
 * listeners, and does this only on its first call. login, pay, logout, exit and submitExtraData
 * turn U8 requests into HY calls and map HY result codes back into U8SDK.onResult codes. The
 * logged-in user is kept in mUser: it is set on login success and cleared by the logout listener.
 * Every HY call takes its activity from U8SDK.getInstance().getContext().
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.hy.gametools.manager.HY_CheckReLogin;
import com.hy.gametools.manager.HY_ExitCallback;
import com.hy.gametools.manager.HY_GameProxy;
import com.hy.gametools.manager.HY_GameRoleInfo;
import com.hy.gametools.manager.HY_LoginCallBack;
import com.hy.gametools.manager.HY_PayCallBack;
import com.hy.gametools.manager.HY_PayParams;
import com.hy.gametools.manager.HY_User;
import com.hy.gametools.manager.HY_UserListener;
import com.hy.gametools.start.CheckAfter;

import org.json.JSONObject;

public class HuiYaoSDK {

    private static HuiYaoSDK instance;
    private static String TAG;
    private Activity mContext;
    /**
     * User from the last successful login; null before any login and after a logout callback with
     * code 0.
     */
    private HY_User mUser;
    /**
     * Set at the end of the first initSDK run so the listeners and proxy init are not repeated.
     */
    private boolean isInit;

    /**
     * SCREEN parameter from SDKParams, passed to applicationInit.
     */
    private boolean screen;

    static {
        TAG = "u8_HuiYaoSDK";
    }

    /**
     * RATE parameter from SDKParams, sent as the exchange value on each payment; it stays 0 if pay
     * runs before initSDK.
     */
    private int rate;

    private HuiYaoSDK(){
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards; there is no
     * locking.
     */
    public static HuiYaoSDK getInstance(){
        if (instance == null){
            instance = new HuiYaoSDK();
        }
        return instance;
    }

    /**************************初始化**************************************/

    public void initSDK(Activity context, SDKParams sdkParams) {
        this.mContext = context;
        // Parameters are re-read on every call, even when isInit makes the rest a no-op, so screen
        // and rate follow the latest SDKParams.
        parseSDKParams(sdkParams);
        this.initSDK();
    }

    private void parseSDKParams(SDKParams sdkParams) {
        screen = sdkParams.getBoolean("SCREEN");
        rate = sdkParams.getInt("RATE");
    }

    private void initSDK() {
        // Everything below runs only on the first call; later calls return without registering
        // callbacks again.
        if (!this.isInit) {
            /**************************注册activity监听**************************************/
            U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                // Left empty, so back presses are not forwarded to the HY proxy.
                @Override
                public void onBackPressed() {
                }
                @Override
                public void onPause() {
                    // Each lifecycle override forwards to the matching HY proxy method with the
                    // current U8SDK activity.
                    HY_GameProxy.getInstance().onPause(U8SDK.getInstance().getContext());
                }
                @Override
                public void onResume() {
                    HY_GameProxy.getInstance().onResume(U8SDK.getInstance().getContext());
                }
                @Override
                public void onDestroy() {
                    HY_GameProxy.getInstance().onDestroy(U8SDK.getInstance().getContext());
                }
                @Override
                public void onRestart() {
                    HY_GameProxy.getInstance().onRestart(U8SDK.getInstance().getContext());
                }
                @Override
                public void onStop() {
                    HY_GameProxy.getInstance().onStop(U8SDK.getInstance().getContext());

                }
                @Override
                public void onActivityResult(int requestCode, int resultCode,
                                             Intent data) {
                    HY_GameProxy.getInstance().onActivityResult(U8SDK.getInstance().getContext(),
                            requestCode, resultCode, data);
                }
            });
            /*************************初始化***********************************************/
            Log.d(TAG, "aaa");
            // applicationInit runs before onCreate, and success is reported to U8 right after,
            // without waiting for any HY callback.
            HY_GameProxy.getInstance().applicationInit(U8SDK.getInstance().getContext(), screen);
            Log.d(TAG, "bbb");
            HY_GameProxy.getInstance().onCreate(U8SDK.getInstance().getContext());
            Log.d(TAG, "ccc");
            // 此回调表示初始化成功
            U8SDK.getInstance().onResult(1, "init success");
            Log.d(TAG, "ddd");
            /**************************登陆回调**************************************/
            /********************初始化以后开始调用登录回调接口*************************/
            HY_GameProxy.getInstance().setUserListener(U8SDK.getInstance().getContext(), new HY_UserListener() {
                @Override
                public void onSwitchUser(HY_User hyUser, int resultCode) {
                    // Code 0 is passed to U8 as a logout; 2 is logged as a cancel and any other
                    // code as a failure, with nothing sent to U8 for either.
                    switch (resultCode) {
                        case 0:
                            U8SDK.getInstance().onLogout();
                            break;
                        case 2:
                            Log.d(TAG, "切换账号取消");
                            break;
                        default:
                            Log.d(TAG, "切换账号失败");
                            break;
                    }
                }

                @Override
                public void onLogout(int resultCode, Object data) {
                    // Only code 0 clears mUser and notifies U8; other codes just log and keep the
                    // current user.
                    switch (resultCode) {
                        case 0:
                            mUser = null;
                            Log.d(TAG, "注销成功");
                            U8SDK.getInstance().onLogout();
                            break;
                        default:
                            Log.d(TAG, "注销失败");
                            break;
                    }
                }
            });
            // 此处表示 之前有回调过初始化成功了
            this.isInit = true;
        }
    }

    /**
     * Builds the string passed to U8SDK.onLoginResult; if a put throws, the trace is printed and
     * the keys already added are still returned.
     */
    private String encodeLoginResult(String userId, String token, String loginUrl) {
        JSONObject json = new JSONObject();
        try {
            json.put("guid"	, userId);	// 用户唯一ID
            json.put("token"	, token);	// 渠道的token
            json.put("loginUrl", loginUrl);// 服务器验证token的地址
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**************************登录**************************************/
    public void login() {
        try {
            // With no network, result 0 is reported and HY logon is never called.
            if (!SDKTools.isNetworkAvailable(U8SDK.getInstance().getContext())) {
                U8SDK.getInstance().onResult(0, "The network now is unavailable");
            } else {
                HY_GameProxy.getInstance().logon(U8SDK.getInstance().getContext(), new HY_LoginCallBack() {
                    @Override
                    public void onLoginSuccess(HY_User hyUser) {
                        // Stored first because doCheckLogin and the encodeLoginResult call below
                        // both read mUser.
                        mUser = hyUser;
                        Log.d(TAG, "登录成功"
                                + "userId: " + mUser.getUserId()
                                + "\n渠道用户id:" + mUser.getChannelUserId()
                                + "\n渠道用户名: " + mUser.getChannelUserName());
                        // The check's callbacks only log, so the success result and login JSON
                        // below go to U8 whatever the check's outcome.
                        doCheckLogin();
                        Log.d(TAG, "Constants.URL_CHECKLOGIN=" + com.hy.gametools.utils.Constants.URL_CHECKLOGIN);
                        U8SDK.getInstance().onResult(4, "login success");
                        // For user id u1 with token t this sends
                        // {"guid":"u1","token":"t","loginUrl":...} built from the HY constant.
                        U8SDK.getInstance().onLoginResult(encodeLoginResult(mUser.getUserId(), mUser.getToken(), com.hy.gametools.utils.Constants.URL_CHECKLOGIN));
                    }

                    @Override
                    public void onLoginFailed(int retCode, String message) {
                        Log.d(TAG, "onLoginFailed: " + retCode + "/msg: " + message);
                        // Code 2 is reported as a cancel and anything else as a failure; both use
                        // result code 5.
                        switch (retCode) {
                            case 2:
                                Log.d(TAG, "取消登录");
                                U8SDK.getInstance().onResult(5, "login cancel");
                                break;
                            default:
                                Log.d(TAG, "登录失败");
                                U8SDK.getInstance().onResult(5, "login failed");
                                break;
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown during the network check or the logon call also reports code 5.
            U8SDK.getInstance().onResult(5, "login fail");
        }
    }

    /**
     * Re-validates mUser through HY_CheckReLogin; onLoginSuccess calls it only after setting
     * mUser, so the toast branch is reached only from other callers.
     */
    protected void doCheckLogin() {
        if (mUser == null) {
            Toast.makeText(U8SDK.getInstance().getContext(), "请先登陆", Toast.LENGTH_LONG).show();
        } else {
            HY_CheckReLogin checkReLogin = new HY_CheckReLogin(U8SDK.getInstance().getContext());
            checkReLogin.checkLogin(mUser, new CheckAfter() {

                @Override
                public void afterSuccess(Object result) {
                    Log.d(TAG, "验证登陆成功");

                }

                @Override
                public void afterFailed(String message, Exception e) {
                    Log.d(TAG, "验证登陆失败");

                }
            });
        }
    }

    public void pay(final PayParams payParams) {
        try {
            // With no network, result 0 is reported and no payment is started.
            if (!SDKTools.isNetworkAvailable(U8SDK.getInstance().getContext())) {
                U8SDK.getInstance().onResult(0, "The network now is unavailable");
            } else {
                HY_PayParams hyPayParams = new HY_PayParams();
                // For example, a price of 6 becomes 600.
                hyPayParams.setAmount(payParams.getPrice() * 100); // 服务器这里是 分
                hyPayParams.setExchange(rate);
                hyPayParams.setProductId(payParams.getProductId());
                hyPayParams.setProductName(payParams.getProductName());
                hyPayParams.setBody(payParams.getProductDesc());
                // The U8 extension string is sent as the HY callback URL.
                hyPayParams.setCallBackUrl(payParams.getExtension());

                hyPayParams.setGameOrderId(payParams.getOrderID());
                // The order id is sent both as the game order id and as the app extension info.
                hyPayParams.setAppExtInfo(payParams.getOrderID());

                Log.d(TAG, "setCallBackUrl=" + payParams.getExtension());

                HY_GameProxy.getInstance().startPay(U8SDK.getInstance().getContext(), hyPayParams,
                        new HY_PayCallBack() {
                            @Override
                            public void onPayCallback(int retCode, final String message) {
                                // 0 is reported as 10 and 2 as 11 with a cancel message. 3 (in
                                // progress) sends nothing to U8. Any other code is logged with its
                                // message and reported as 11.
                                switch (retCode) {
                                    case 0:
                                        Log.d(TAG, "支付成功");
                                        U8SDK.getInstance().onResult(10, "pay success");
                                        break;
                                    case 3:
                                        Log.d(TAG, "支付进行中");
                                        break;
                                    case 2:
                                        Log.d(TAG, "支付取消");
                                        U8SDK.getInstance().onResult(11, "pay cancel");
                                        break;
                                    default:
                                        Log.d(TAG, "支付失败");
                                        Log.d(TAG, "retCode=" + retCode);
                                        Log.d(TAG, "paramString=" + message);
                                        U8SDK.getInstance().onResult(11, "pay failed");
                                        break;
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown while building or starting the payment also reports 11.
            U8SDK.getInstance().onResult(11, "pay fail");
        }
    }

    /**************************注销登陆**************************************/
    public void logout() {
        // Only asks HY to log off; mUser and U8 are updated later by the logout listener from
        // initSDK when it receives code 0.
        HY_GameProxy.getInstance().logoff(U8SDK.getInstance().getContext(),
                "注销");
    }

    /**************************退出游戏***************************************/
    public void exit() {
        // HY chooses the path: onGameExit asks the player to confirm, onChannelExit closes at
        // once.
        HY_GameProxy.getInstance().exit(U8SDK.getInstance().getContext(), new HY_ExitCallback() {

            @Override
            public void onGameExit() {
                AlertDialog.Builder builder = new AlertDialog.Builder(U8SDK.getInstance().getContext());
                builder.setTitle("退出游戏");
                // This negative button carries the confirm label and is the one that destroys the
                // HY application state and finishes the activity.
                builder.setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // 退出
                                HY_GameProxy.getInstance().applicationDestroy(U8SDK.getInstance().getContext());
                                U8SDK.getInstance().getContext().finish();
                            }
                        });
                // The positive button carries the cancel label and only dismisses the dialog, so
                // the game keeps running.
                builder.setPositiveButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
                builder.show();
            }

            @Override
            public void onChannelExit() {
                // Same teardown as the dialog's confirm path, with no prompt.
                HY_GameProxy.getInstance().applicationDestroy(U8SDK.getInstance().getContext());
                U8SDK.getInstance().getContext().finish();
            }
        });
    }

    /**************************上报数据**************************************/
    public void submitExtraData(UserExtraData data) {
        Log.d(TAG, "submitExtraData: " + data.toString());
        HY_GameRoleInfo roleInfo = new HY_GameRoleInfo();
        roleInfo.setRoleId(data.getRoleID()); // 角色Id
        roleInfo.setRoleName(data.getRoleName());// 角色名字
        roleInfo.setRoleLevel(data.getRoleLevel());// 角色等级
        // Concatenation with an empty string turns the server id into a string, e.g. 12 becomes
        // "12".
        roleInfo.setZoneId("" + data.getServerID());// 分区Id
        roleInfo.setZoneName(data.getServerName()); // 分区名字
        roleInfo.setBalance(data.getMoneyNum());
        // The VIP level and party name are fixed values, not taken from the extra data.
        roleInfo.setVip("0");
        roleInfo.setPartyName("无帮派");// 帮派名称
        // Maps U8 data types to HY type ids: 2 to 1, 3 to 0, 4 to 2. Any other type leaves the
        // type id unset, but the role data is still sent.
        switch (data.getDataType()){
            case 2 :
                roleInfo.setTypeId(1);
                break;
            case 3 :
                roleInfo.setTypeId(0);
                break;
            case 4 :
                roleInfo.setTypeId(2);
                break;
        }
        Log.d(TAG, "submitExtraData RoleId : " + roleInfo.getRoleId());
        HY_GameProxy.getInstance().setRoleData(U8SDK.getInstance().getContext(), roleInfo);
    }
}
