package com.mironia.activity.floats;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * h5小游戏活动悬浮图标的位置与贴边方向存储
 */
public class ZalleRen_H5GameFloatView_PreferebceManager {

	private static final String PREFERENCE_NAME = "zalleren_h5game_float";
	private static final String FLOAT_X = "float_x";
	private static final String FLOAT_Y = "float_y";
	private static final String DISPLAY_RIGHT = "display_right";

	private SharedPreferences mPreferences;

	public ZalleRen_H5GameFloatView_PreferebceManager(Context context) {
		mPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public float getFloatX() {
		return mPreferences.getFloat(FLOAT_X, 0f);
	}

	public void setFloatX(float x) {
		mPreferences.edit().putFloat(FLOAT_X, x).apply();
	}

	public float getFloatY() {
		return mPreferences.getFloat(FLOAT_Y, 0f);
	}

	public void setFloatY(float y) {
		mPreferences.edit().putFloat(FLOAT_Y, y).apply();
	}

	public boolean isDisplayRight() {
		return mPreferences.getBoolean(DISPLAY_RIGHT, false);
	}

	public void setDisplayRight(boolean isRight) {
		mPreferences.edit().putBoolean(DISPLAY_RIGHT, isRight).apply();
	}
}
