// Stand-in for the Galtedor ad SDK's InterstitialAd. No network: onlyLoadAd answers on the main
// looper with onADReceive, or onNoAD when the placement id is empty; show answers onADExposed.
package com.galtedor.adsdk.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd() {}

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setMute(boolean flag) {}

    public int getEcpm() {
        return 0;
    }

    public void onlyLoadAd() {
        main.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAD();
                return;
            }
            loaded = true;
            listener.onADReceive();
        });
    }

    public void setADListener(InterstitialAd.InterstitialAdListener interstitialAdListener) {
        this.listener = interstitialAdListener;
    }

    public boolean isValid() {
        return loaded;
    }

    public void show(Activity activity) {
        main.post(() -> {
            if (listener != null && loaded) listener.onADExposed();
        });
    }

    public void sendWinNotification(int price) {}

    public void sendLossNotification(int price, int reason) {}

    public void destroy() {
        listener = null;
        loaded = false;
    }

    public static class InterstitialAdListener {
        public void onADReceive() {}

        public void onADExposed() {}

        public void onADClicked() {}

        public void onADError(int value) {}

        public void onNoAD() {}

        public void onAdClosed() {}
    }
}
