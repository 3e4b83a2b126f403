// Stand-in for the vivo ad SDK's VivoAdManager: init answers on the main looper, success for a
// media id, failed without one.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    /** Error code answered for an empty media id. */
    static final int ERROR_NO_MEDIA_ID = 40200;

    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String text, VInitCallback vInitCallback) {
        if (vInitCallback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(text)) {
                vInitCallback.failed(new VivoAdError(ERROR_NO_MEDIA_ID, "media id is empty"));
            } else {
                vInitCallback.suceess();
            }
        });
    }
}
