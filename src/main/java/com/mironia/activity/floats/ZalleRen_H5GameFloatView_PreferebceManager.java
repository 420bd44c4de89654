/*
 * Same position and edge storage as its parent, but kept in its own preferences file so it does
 * not mix with the float ball's values.
 */
package com.mironia.activity.floats;

import android.content.Context;

/**
 * h5小游戏活动悬浮图标的位置与贴边方向存储
 */
public class ZalleRen_H5GameFloatView_PreferebceManager extends ZalleRen_PreferebceManager {

	public ZalleRen_H5GameFloatView_PreferebceManager(Context context) {
		super(context, "zalleren_h5game_float");
	}
}
