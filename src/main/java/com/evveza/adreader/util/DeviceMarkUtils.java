package com.evveza.adreader.util;

import android.content.Context;

/**
 * Upgrade mark of the device, the same mark as {@link DeviceMarkUtil#getUpdateMark(Context)}.
 */
public class DeviceMarkUtils {

    public static String getUpgradeMark(Context context) {
        return DeviceMarkUtil.getUpdateMark(context);
    }
}
