// Stand-in for the Sigmob ad SDK's splash classes (package com.sigmob.windad.Splash). No network:
// loadAd answers on the main looper with onSplashAdLoadSuccess, or onSplashAdLoadFail when the
// placement id is empty; show adds a plain view to the container and answers onSplashAdShow.
package com.sigmob.windad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class Splash {
    public static class WindSplashAD {
        private final WindSplashAdRequest request;
        private final Handler main = new Handler(Looper.getMainLooper());
        private WindSplashADListener listener;
        private boolean loaded;

        public WindSplashAD(Splash.WindSplashAdRequest windSplashAdRequest, Splash.WindSplashADListener windSplashADListener) {
            this.request = windSplashAdRequest;
            this.listener = windSplashADListener;
        }

        public boolean isReady() {
            return loaded;
        }

        /** The SDK gives the price as text. */
        public String getEcpm() {
            return "0";
        }

        public void setBidFloor(int value) {}

        public void setCurrency(String text) {}

        public void loadAd() {
            main.post(() -> {
                if (listener == null) return;
                String placementId = request.placementId;
                if (TextUtils.isEmpty(placementId)) {
                    listener.onSplashAdLoadFail(new WindAdError(600100, "placement id is empty"), placementId);
                    return;
                }
                loaded = true;
                listener.onSplashAdLoadSuccess(placementId);
            });
        }

        public void show(ViewGroup container) {
            if (!loaded || container == null) return;
            container.addView(new View(container.getContext()));
            main.post(() -> {
                if (listener != null) listener.onSplashAdShow(request.placementId);
            });
        }

        public void sendWinNotificationWithInfo(Map<String, Object> info) {}

        public void sendLossNotificationWithInfo(Map<String, Object> info) {}

        public void destroy() {
            listener = null;
            loaded = false;
        }
    }

    public interface WindSplashADListener {
        void onSplashAdLoadSuccess(String text);

        void onSplashAdLoadFail(WindAdError windAdError, String text);

        void onSplashAdShow(String text);

        void onSplashAdSkip(String text);

        void onSplashAdShowError(WindAdError windAdError, String text);

        void onSplashAdClick(String text);

        void onSplashAdClose(String text);
    }

    public static class WindSplashAdRequest {
        final String placementId;

        public WindSplashAdRequest(String text, String text2, HashMap<Object,Object> hashMap) {
            this.placementId = text;
        }

        public void setDisableAutoHideAd(boolean flag) {}

        public void setFetchDelay(int value) {}
    }
}
