package com.galrodex.utilities;

import com.galrodex.platform.PlatformInterface;

/**
 * Paths of the base context the activity handed to PlatformInterface.attachBaseContext.
 */
public class DodBaseContext
{
    public static String GetDataDir()
    {
        return PlatformInterface.getBaseContext().getApplicationInfo().dataDir;
    }
}
