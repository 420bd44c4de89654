/*
 * Called after the player confirms the dialog from ZalleRen_SDK.exit.
 */
package com.mironia.manager;

/**
 * 退出确认回调
 */
public interface ZalleRen_ExitCallback {
	void onExit();
}
