/*
 * Hosts the Unity player as the whole content view and passes input and lifecycle events to it, to
 * DodLib and to PlatformInterface. onCreate sets up PlatformInterface first, then DodLib, then the
 * UnityPlayer, so every callback that uses mUnityPlayer relies on onCreate having run. Most
 * callbacks call super first, then Unity, then the platform layer. Destroy shuts down the platform
 * layer, DodLib and Unity in turn, then kills the process. Other code reaches DodLib, the activity
 * and Unity messaging through the public getters and UnitySendMessage.
 */
package com.galrodex.unityplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.galrodex.dodlib.DodLib;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.utilities.DodBaseContext;
import com.galrodex.utilities.IUnityPlayer;
import com.unity3d.player.UnityPlayer;

public class DodUnityPlayerActivity extends Activity implements IUnityPlayer
{
    /**
     * Null until onCreate; the callbacks below, except UnitySendMessage, use it without a check.
     */
    protected UnityPlayer mUnityPlayer;
    protected DodLib mDodLib = new DodLib();

    /**
     * Immersive sticky flags hide the status and navigation bars, and a swipe shows them only for
     * a moment. The flags are set again each time the window gains focus.
     */
    private void HideNaviBar()
    {
        // Below API 19, where IMMERSIVE_STICKY does not exist, nothing is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            mUnityPlayer.setSystemUiVisibility(visibility);
        }
    }

    public DodLib GetDodLib()
    {
        return mDodLib;
    }

    @Override
    public Activity GetGameActivity()
    {
        return this;
    }

    @Override
    public void UnitySendMessage(String gameObject, String methodName, String parameter)
    {

        // Drops messages sent before onCreate builds the player; the send itself is a static
        // UnityPlayer call.
        if (mUnityPlayer != null)
        {
            UnityPlayer.UnitySendMessage(gameObject, methodName, parameter);
        }
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // The platform layer gets the base context before onCreate runs.
        PlatformInterface.attachBaseContext(base);
    }

    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Multiple-key and character-string events go straight to Unity. All other events use
        // normal dispatch, which reaches onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
        {
            return mUnityPlayer.injectEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        PlatformInterface.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        PlatformInterface.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        PlatformInterface.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Platform init runs before DodLib and the player exist, and gets an empty user ID.
        PlatformInterface.init(this, "", savedInstanceState);

        mDodLib.Create(this, DodBaseContext.GetDataDir());

        mUnityPlayer = new UnityPlayer(this);
        // The player fills the window and takes focus so it receives key input.
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    protected void onDestroy()
    {
        Log.e("Unity", "activity on destroy " + DodLib.isFinish);
        // The platform layer and DodLib shut down before the Unity player does.
        PlatformInterface.onDestroy();

        mDodLib.Destroy();

        super.onDestroy();
        mUnityPlayer.destroy();

        // Killing the process right after destroy ends the whole app, not only this activity.
        Process.killProcess(Process.myPid());
    }

    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Volume keys are handled here and never reach Unity. Each press changes the voice-call
        // stream silently and the music stream with the volume UI and a click sound.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_VOLUME_UP:
                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audio.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, 0);
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                AudioManager audio1 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audio1.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, 0);
                audio1.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            // Back goes to Unity just as the default case does.
            case KeyEvent.KEYCODE_BACK:

                return mUnityPlayer.injectEvent(event);

            default:
                return mUnityPlayer.injectEvent(event);
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    protected void onNewIntent(Intent intent)
    {
        // setIntent makes getIntent return the newest intent; super is not called.
        setIntent(intent);
        PlatformInterface.onNewIntent(intent);
    }

    protected void onPause()
    {
        super.onPause();
        Log.e("Unity", "on pause is finish " + DodLib.isFinish);
        // The player is paused only while DodLib.isFinish is false, but the platform layer is told
        // about the pause either way.
        if(!DodLib.isFinish)
            mUnityPlayer.pause();
        PlatformInterface.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // DodLib gets the permission results before the platform layer; super is not called.
        mDodLib.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PlatformInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void onRestart()
    {
        super.onRestart();
        PlatformInterface.onRestart();
    }

    protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        PlatformInterface.onResume();
    }

    protected void onStart()
    {
        super.onStart();
        mUnityPlayer.start();
        PlatformInterface.onStart();
    }

    protected void onStop()
    {
        super.onStop();
        mUnityPlayer.stop();
        PlatformInterface.onStop();
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level triggers Unity's low-memory handling; lower levels reach
        // only super.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
        // The bars are hidden only on gaining focus, never on losing it.
        if (hasFocus)
            HideNaviBar();
    }
}
