/*
 * Single callback that delivers an HY_User to whoever implements it.
 */
package com.hy.gametools.manager;

/**
 * 渠道账号授权回调
 */
public interface HY_AccountListener {
    void onGotAuthorizationCode(HY_User user);
}
