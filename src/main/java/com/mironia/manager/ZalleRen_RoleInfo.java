/*
 * Static fields hold a single shared role snapshot; each write replaces what every reader sees.
 */
package com.mironia.manager;

/**
 * 当前游戏角色信息；typeId 0 进入游戏，1 创建角色，2 升级
 */
public class ZalleRen_RoleInfo {
	public static int typeId;
	public static String roleId;
	public static String roleName;
	public static String roleLevel;
	public static String zoneId;
	public static String zoneName;
	public static int balance;
	public static String vip;
	public static String partyName;
}
