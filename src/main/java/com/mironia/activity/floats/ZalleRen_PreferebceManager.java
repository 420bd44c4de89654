/*
 * Stores the float ball's x, y and whether it sits at the right edge in a private
 * SharedPreferences file. Subclasses pass another file name through the protected constructor to
 * keep a separate copy. The getters return 0 and false until something has been saved.
 */
package com.mironia.activity.floats;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 悬浮小球的位置与贴边方向存储
 */
public class ZalleRen_PreferebceManager {

	private static final String PREFERENCE_NAME = "zalleren_float";
	private static final String FLOAT_X = "float_x";
	private static final String FLOAT_Y = "float_y";
	private static final String DISPLAY_RIGHT = "display_right";

	private SharedPreferences mPreferences;

	public ZalleRen_PreferebceManager(Context context) {
		this(context, PREFERENCE_NAME);
	}

	protected ZalleRen_PreferebceManager(Context context, String preferenceName) {
		mPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
	}

	public float getFloatX() {
		return mPreferences.getFloat(FLOAT_X, 0f);
	}

	public void setFloatX(float x) {
		// apply writes to disk in the background, but the getters see the new value at once.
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
