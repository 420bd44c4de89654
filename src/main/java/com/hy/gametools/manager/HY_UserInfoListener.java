/*
 * Fetching user info ends one of two ways: the parsed HY_UserInfoVo with a login flag, or an int
 * error code.
 */
package com.hy.gametools.manager;

import com.hy.gametools.utils.HY_UserInfoVo;

/**
 * u9 登录验证后获取用户信息的回调
 */
public interface HY_UserInfoListener {
    void onGotUserInfo(HY_UserInfoVo userInfo, boolean isDoLogin);

    void onGotError(int errorCode);
}
