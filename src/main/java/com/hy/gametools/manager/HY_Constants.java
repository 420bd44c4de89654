package com.hy.gametools.manager;

import com.hy.gametools.utils.Constants;

/**
 * u9 层常量
 */
public class HY_Constants {
    /** 为 true 时登录界面、悬浮窗中心隐藏辉耀标识（配置 hideHyInfo） */
    public static boolean isHideHyInfo = false;

    /** u9 角色信息上报地址；按当前主机拼接，域名切换后仍然有效 */
    public static String getRoleReportUrl() {
        return Constants.URL_HOST + "/u9/rolereport";
    }

    /** 获取 QQ 会员页面地址的接口 */
    public static String getQQVipUrl() {
        return com.mironia.utils.HY_Constants.URL_HOST + "/sdk/qqvip";
    }
}
