package com.bririvan.sdk.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.cache.CacheStore;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.util2.DeviceInfo;
import com.bririvan.sdk.util2.Logger;
import com.bririvan.sdk.util2.Md5Util;

/**
 * Fetches the device OAID in the background and keeps it (DeviceInfo and CacheStore). The OAID
 * comes from the phone's identifier service; this build carries no such service, so a request
 * finds none and leaves the OAID empty.
 */
public final class OaidLoader {

    private static volatile boolean requesting;

    private OaidLoader() {
    }

    public static void requestOaid(final Context context) {
        if (requesting) {
            return;
        }
        requesting = true;
        SdkExecutors.getWorkerExecutor().execute(() -> {
            try {
                String oaid = readFromProvider(context);
                if (!TextUtils.isEmpty(oaid)) {
                    DeviceInfo.oaid = oaid;
                    DeviceInfo.oaidHash = Md5Util.md5(oaid);
                    CacheStore.store(context, oaid);
                } else {
                    Logger.logTrace("no OAID provider on this device");
                }
            } finally {
                requesting = false;
            }
        });
    }

    /**
     * The OAID from the identifier service, "" when there is none.
     */
    private static String readFromProvider(Context context) {
        return "";
    }
}
