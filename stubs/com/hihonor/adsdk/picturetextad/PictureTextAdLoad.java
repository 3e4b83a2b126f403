// Stand-in for the Honor ad SDK's PictureTextAdLoad. No network: a load answers on the main looper
// with onFailed("1001", "no fill") when the slot id is empty, otherwise with onLoadSuccess and
// adCount ads without a view.
package com.hihonor.adsdk.picturetextad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

import java.util.ArrayList;
import java.util.List;

public class PictureTextAdLoad {
    private PictureTextAdLoadListener listener;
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
            List<PictureTextExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                ads.add(new PictureTextExpressAd(null));
            }
            listener.onLoadSuccess(ads);
        });
    }

    public static class Builder {
        private final PictureTextAdLoad load = new PictureTextAdLoad();

        public Builder setPictureTextAdLoadListener(PictureTextAdLoadListener pictureTextAdLoadListener) {
            load.listener = pictureTextAdLoadListener;
            return this;
        }

        public Builder setAdSlot(AdSlot adSlot) {
            load.adSlot = adSlot;
            return this;
        }

        public PictureTextAdLoad build() {
            return load;
        }
    }
}
