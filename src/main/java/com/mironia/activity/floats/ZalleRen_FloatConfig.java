package com.mironia.activity.floats;

/**
 * 悬浮球相关的全局标记
 */
public class ZalleRen_FloatConfig {

	/**
	 * 支付成功后置为1；游戏回到前台时若为1，由悬浮球管理类 notifGetXinYaoVipInfo 刷新小球，刷新后置回0
	 */
	public static int isGetXinYaoVipInfo = 0;
}
