// Stand-in for the Sigmob ad SDK's WindRewardVideoAd. No network: loadAd answers on the main looper
// with onRewardAdLoadSuccess, or onRewardAdLoadError when the placement id is empty; show plays
// nothing and answers start, reward, end and close in turn.
package com.sigmob.windad.rewardVideo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;
import java.util.Map;

public class WindRewardVideoAd {
    private final WindRewardAdRequest request;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WindRewardVideoAdListener listener;
    private boolean loaded;

    public WindRewardVideoAd(WindRewardAdRequest windRewardAdRequest) {
        this.request = windRewardAdRequest;
    }

    /** The SDK gives the price as text. */
    public String getEcpm() {
        return "0";
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener windRewardVideoAdListener) {
        this.listener = windRewardVideoAdListener;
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
                listener.onRewardAdLoadError(new WindAdError(600100, "placement id is empty"), placementId);
                return;
            }
            loaded = true;
            listener.onRewardAdLoadSuccess(placementId);
        });
    }

    public void show(HashMap<String, String> options) {
        main.post(() -> {
            if (listener == null || !loaded) return;
            String placementId = request.getPlacementId();
            listener.onRewardAdPlayStart(placementId);
            listener.onRewardAdRewarded(new WindRewardInfo(), placementId);
            listener.onRewardAdPlayEnd(placementId);
            listener.onRewardAdClosed(placementId);
        });
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {}

    public void sendLossNotificationWithInfo(Map<String, Object> info) {}

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
