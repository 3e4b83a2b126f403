package com.evveza.adreader.util;

import android.content.Context;

import java.io.File;

/**
 * Device marks ad requests carry: the update mark is when the system data was last updated, in
 * seconds with a fraction, e.g. "1700000000.123".
 */
public class DeviceMarkUtil {

    /**
     * Empty when it cannot be read.
     */
    public static String getUpdateMark(Context context) {
        try {
            long modified = new File("/data/data").lastModified();
            if (modified <= 0) {
                return "";
            }
            return (modified / 1000) + "." + String.format(java.util.Locale.US, "%03d", modified % 1000);
        } catch (SecurityException e) {
            return "";
        }
    }
}
