// Stand-in for the Sigmob ad SDK's WindNewInterstitialAd. No network: loadAd answers on the main
// looper with onInterstitialAdLoadSuccess, or onInterstitialAdLoadError when the placement id is
// empty; show displays nothing and answers show, then close.
package com.sigmob.windad.newInterstitial;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;
import java.util.Map;

public class WindNewInterstitialAd {
    private final WindNewInterstitialAdRequest request;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WindNewInterstitialAdListener listener;
    private boolean loaded;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        this.request = request;
    }

    /** The SDK gives the price as text. */
    public String getEcpm() {
        return "0";
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setBidFloor(int value) {}

    public void setCurrency(String text) {}

    public void setBidEcpm(int ecpm) {}

    public boolean isReady() {
        return loaded;
    }

    public void loadAd() {
        main.post(() -> {
            if (listener == null) return;
            String placementId = request.getPlacementId();
            if (TextUtils.isEmpty(placementId)) {
                listener.onInterstitialAdLoadError(new WindAdError(600100, "placement id is empty"), placementId);
                return;
            }
            loaded = true;
            listener.onInterstitialAdLoadSuccess(placementId);
        });
    }

    public void show(HashMap<String, String> options) {
        main.post(() -> {
            if (listener == null || !loaded) return;
            String placementId = request.getPlacementId();
            listener.onInterstitialAdShow(placementId);
            listener.onInterstitialAdClosed(placementId);
        });
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {}

    public void sendLossNotificationWithInfo(Map<String, Object> info) {}

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
