package com.galrodex.utilities;

import android.app.Activity;

/**
 * What the game shell offers to platform code: its activity and a way to message the game.
 */
public interface IUnityPlayer
{
    Activity GetGameActivity();

    void UnitySendMessage(String gameObject, String methodName, String parameter);
}
