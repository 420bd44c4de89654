/*
 * Outcome of HY_CommonGameProxy.logon, which passes it to the channel's doLogin.
 */
package com.hy.gametools.manager;

/**
 * 登录回调；retCode 2 为取消登录，其余为失败
 */
public interface HY_LoginCallBack {
    void onLoginSuccess(HY_User hyUser);

    void onLoginFailed(int retCode, String message);
}
