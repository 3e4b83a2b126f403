// Stand-in for the Sigmob ad SDK's WindAds: init and start answer success on the main looper (init
// fails without options).
package com.sigmob.windad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WindAds {
    private static final WindAds SHARED = new WindAds();

    private final Handler main = new Handler(Looper.getMainLooper());

    public static WindAds sharedAds() {
        return SHARED;
    }

    public void setPersonalizedAdvertisingOn(boolean flag) {}

    public void init(Context context, WindAdOptions windAdOptions, OnInitializationListener onInitializationListener) {
        if (onInitializationListener == null) {
            return;
        }
        main.post(() -> {
            if (windAdOptions == null) {
                onInitializationListener.onInitializationFail("options are empty");
            } else {
                onInitializationListener.onInitializationSuccess();
            }
        });
    }

    public void start(OnStartListener onStartListener) {
        if (onStartListener != null) {
            main.post(onStartListener::onStartSuccess);
        }
    }
}
