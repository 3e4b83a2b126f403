package com.evveza.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen metrics of the device in pixels.
 */
public final class YYScreenUtil {

    private YYScreenUtil() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public static int getWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /** The density scale, e.g. 3.0 on a 480 dpi screen. */
    public static float getScreenDensityMu(Context context) {
        return getDisplayMetrics(context).density;
    }
}
