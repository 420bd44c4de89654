package com.hy.gametools.manager;

/**
 * u9 层常量
 */
public class HY_Constants {
    /** 为 true 时登录界面、悬浮窗中心隐藏辉耀标识（配置 hideHyInfo） */
    public static boolean isHideHyInfo = false;
}
