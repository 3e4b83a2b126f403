package com.bririvan.sdk.util2;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window setup of the SDK's activities: hardware acceleration for ad video and animation, and on
 * phones with a display cutout the content may use the cutout's short edges.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Called in onCreate, before any content view is set.
     */
    public static void setupWindowFlags(Window window) {
        if (window == null) {
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /**
     * Called once the window is attached.
     */
    public static void applyWindowFlags(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(params);
    }
}
