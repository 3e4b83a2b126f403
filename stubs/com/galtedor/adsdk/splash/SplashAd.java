// Stand-in for the Galtedor ad SDK's SplashAd: one loaded splash ad. No network: loadAdOnly answers
// on the main looper with onADLoaded, or onNoAD when the placement id is empty; showAd adds a plain
// view to the container and answers onADPresent.
package com.galtedor.adsdk.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String placementId;
    private SplashAdListener listener;
    private boolean loaded;

    public SplashAd(Context context, ViewGroup viewGroup, Object value, String text, String text2, SplashAd.SplashAdListener splashAdListener) {}

    public SplashAd(Context context, String placementId, SplashAd.SplashAdListener splashAdListener) {
        this.placementId = placementId;
        this.listener = splashAdListener;
    }

    public void sendWinNotification(int price) {}

    public void sendLossNotification(int price, int reason) {}

    public void destroy() {
        listener = null;
        loaded = false;
    }

    public int getEcpm() {
        return 0;
    }

    public void setViewSize(int value, int value2) {}

    public void loadAdOnly() {
        main.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAD();
                return;
            }
            loaded = true;
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
        });
    }

    public void showAd(ViewGroup viewGroup) {
        if (!loaded || viewGroup == null) return;
        viewGroup.addView(new View(viewGroup.getContext()));
        main.post(() -> {
            if (listener != null) listener.onADPresent();
        });
    }


    public static class SplashAdListener {
        public void onADLoaded(long value) {}

        public void onADPresent() {}

        public void onADError(int value) {}

        public void onNoAD() {}

        public void onADDismissed() {}

        public void onADClicked() {}

        public void onADTick(long value) {}
    }
}
