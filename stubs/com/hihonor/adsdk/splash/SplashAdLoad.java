// Stand-in for the Honor ad SDK's SplashAdLoad. No network: a load answers on the main looper with
// onFailed("1001", "no fill") when the slot id is empty, otherwise with onLoadSuccess and an ad
// without a view.
package com.hihonor.adsdk.splash;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;

public class SplashAdLoad {
    private SplashAdLoadListener listener;
    private AdSlot adSlot;

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (adSlot == null || TextUtils.isEmpty(adSlot.getSlotId())) {
                listener.onFailed("1001", "no fill");
                return;
            }
            listener.onLoadSuccess(new SplashExpressAd(null));
        });
    }

    public static class Builder {
        private final SplashAdLoad load = new SplashAdLoad();

        public Builder setSplashAdLoadListener(SplashAdLoadListener splashAdLoadListener) {
            load.listener = splashAdLoadListener;
            return this;
        }

        public Builder setAdSlot(AdSlot adSlot) {
            load.adSlot = adSlot;
            return this;
        }

        public SplashAdLoad build() {
            return load;
        }
    }
}
