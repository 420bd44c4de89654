package com.zalleren.antiaddiction;

/**
 * 防沉迷信息，由可否登录检查（AbleLoginCheckHelp）的返回数据写入
 */
public class HY_AntiAddictionConstants {

	/** 用户年龄，0为未知（未实名） */
	public static int age = 0;
	/** 在线时长上报间隔（秒） */
	public static int time_start = 0;
}
