// Stand-in for the BeiZi ad SDK's InterstitialAd. No network: loadAd answers on the main looper with
// onAdLoaded, or onAdFailed when the placement id is empty; showAd answers onAdShown.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String text, InterstitialAdListener interstitialAdListener, int value, int value2) {
        this.placementId = text;
        this.listener = interstitialAdListener;
    }

    public int getECPM() {
        return 0;
    }

    public void loadAd() {
        main.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(placementId)) {
                listener.onAdFailed(-1);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public void showAd(Activity activity) {
        main.post(() -> {
            if (listener != null && loaded) listener.onAdShown();
        });
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {}

    public void sendLossNotificationWithInfo(Map<String, Object> info) {}

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
