// Stand-in for the Sigmob ad SDK's WindNativeUnifiedAd. No network: loadAd answers on the main
// looper with one ad, or onAdError when the placement id is empty.
package com.sigmob.windad.natives;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WindNativeUnifiedAd {
    private final WindNativeAdRequest request;
    private WindNativeAdLoadListener listener;

    public interface WindNativeAdLoadListener {
        void onAdLoad(List<WindNativeAdData> list, String placementId);

        void onAdError(WindAdError error, String placementId);
    }

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        this.request = request;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    /** The SDK gives the price as text. */
    public String getEcpm() {
        return "0";
    }

    public void setBidFloor(int value) {}

    public void setCurrency(String text) {}

    public void loadAd(int adCount) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            String placementId = request.getPlacementId();
            if (TextUtils.isEmpty(placementId)) {
                listener.onAdError(new WindAdError(600100, "placement id is empty"), placementId);
                return;
            }
            List<WindNativeAdData> list = new ArrayList<>();
            list.add(new WindNativeAdData());
            listener.onAdLoad(list, placementId);
        });
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {}

    public void sendLossNotificationWithInfo(Map<String, Object> info) {}

    public void destroy() {
        listener = null;
    }
}
