/*
 * Stored by HY_UserManagerBase.setUserListener and returned by its getUserListener.
 */
package com.hy.gametools.manager;

/**
 * 账号状态监听（切换账号、注销），resultCode 0 为成功
 */
public interface HY_UserListener {
    void onSwitchUser(HY_User hyUser, int resultCode);

    void onLogout(int resultCode, Object data);
}
