/*
 * HY_CommonGameProxy.exit reaches onChannelExit only through its channel-exit wrapper.
 */
package com.hy.gametools.manager;

/**
 * 退出回调：onGameExit 由游戏自己确认退出，onChannelExit 表示渠道已确认退出
 */
public interface HY_ExitCallback {
    void onGameExit();

    void onChannelExit();
}
