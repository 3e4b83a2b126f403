package com.evveza.adreader.util;

public class ViewDefaults {
    /** Splash type of the first hot start of this launch (0: none yet). */
    public static int hotSplashType;
}
