// Stand-in for the BeiZi ad SDK's NativeUnifiedAd. No network: loadAd answers on the main looper
// with one plain response, or onAdFailed when the placement id is empty.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class NativeUnifiedAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private NativeUnifiedAdListener listener;
    private boolean loaded;

    public NativeUnifiedAd(Context context, String text, NativeUnifiedAdListener nativeUnifiedAdListener, int value, int value2) {
        this.context = context;
        this.placementId = text;
        this.listener = nativeUnifiedAdListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setHideAdLogo(boolean flag) {}

    public void loadAd() {
        main.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(placementId)) {
                listener.onAdFailed(-1);
                return;
            }
            loaded = true;
            listener.onAdLoaded(new NativeUnifiedAdResponse(context, placementId, listener));
        });
    }

    public void resume() {}

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
