// Stand-in for the Galtedor ad SDK's DeviceInfo.
package com.galtedor.adsdk;

import android.content.Context;

public class DeviceInfo {
    public static int getScreenWidth(Context context) {
        return context != null ? context.getResources().getDisplayMetrics().widthPixels : 0;
    }

    public static int getScreenHeight(Context context) {
        return context != null ? context.getResources().getDisplayMetrics().heightPixels : 0;
    }
}
