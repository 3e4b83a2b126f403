// Stand-in for the OPPO (Heytap) ad SDK's MobAdManager: init keeps the app id and answers the
// callback on the main looper with success; no ad service is reached.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    private String appId;

    public interface IInitListener {
        void onSuccess();

        void onFailed(String reason);
    }

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, IInitListener listener) {
        this.appId = appId;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onSuccess);
        }
    }

    public boolean isSupportedMobile() {
        return appId != null;
    }
}
