package com.bririvan.sdk.util2;

import android.content.Context;

import java.io.File;

/**
 * Folders of the SDK's downloads (apps, videos), inside the app's own storage.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static File getDownloadDir(Context context) {
        return dir(context, "dm_download");
    }

    public static File getVideoDir(Context context) {
        return dir(context, "dm_video");
    }

    private static File dir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
