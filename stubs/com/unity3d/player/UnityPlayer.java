// Stand-in for the Unity engine's com.unity3d.player.UnityPlayer: a plain view that logs what the
// host activity tells it; UnitySendMessage records the parameter of the last message sent to the game.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	private static final String TAG = "Unity";

	/** The parameter of the last message sent to the game; null before the first. */
	public static String lastParameter;

	public UnityPlayer(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public static void UnitySendMessage(String gameObject, String methodName, String parameter) {
		Log.d(TAG, "UnitySendMessage " + gameObject + "." + methodName + "(" + parameter + ")");
		lastParameter = parameter;
	}

	public boolean injectEvent(InputEvent event) {
		Log.d(TAG, "injectEvent " + event);
		return true;
	}

	public void configurationChanged(Configuration newConfig) {
		Log.d(TAG, "configurationChanged");
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.d(TAG, "windowFocusChanged " + hasFocus);
	}

	public void start() {
		Log.d(TAG, "start");
	}

	public void resume() {
		Log.d(TAG, "resume");
	}

	public void pause() {
		Log.d(TAG, "pause");
	}

	public void stop() {
		Log.d(TAG, "stop");
	}

	public void lowMemory() {
		Log.d(TAG, "lowMemory");
	}

	public void destroy() {
		Log.d(TAG, "destroy");
	}
}
