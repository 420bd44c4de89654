/*
 * Lists the runtime permissions the SDK asks for as one constant array, in the form
 * AndroidPermissionHelp.requestPermisson takes.
 */
package com.hy.gametools.utils;

import android.Manifest;

/**
 * SDK 需要申请的权限
 */
public class PermissionArrayMode {

	public interface PermissionGroup {
		/** 读取设备号(imei) 与 外部存储中的设备文件 */
		String[] ALL_PERMISSION_ARRAY = {
				Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE };
	}
}
