package com.bririvan.sdk.util2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bririvan.sdk.common.utils.SdkFileProvider;

import java.io.File;

/**
 * Content URI of a downloaded file, through the SDK's file provider.
 */
public final class FileUriHelper {

    private FileUriHelper() {
    }

    public static Uri getUri(Context context, File file) {
        return getFileUri(context, file);
    }

    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return SdkFileProvider.getUriForFile(context, context.getPackageName() + ".dm.fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
