package com.hy.game.jverification;

import android.os.Build;

/**
 * ROM checks by the device maker.
 */
public class RomUtil {

	public static boolean isOppo() {
		return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
