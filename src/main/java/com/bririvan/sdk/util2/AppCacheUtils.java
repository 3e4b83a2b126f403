package com.bririvan.sdk.util2;

import android.content.Context;

import java.io.File;

/**
 * The SDK's own folder in the app's cache.
 */
public final class AppCacheUtils {

    private AppCacheUtils() {
    }

    public static File getSdkDir(Context context) {
        File dir = new File(context.getCacheDir(), "dm_sdk");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
