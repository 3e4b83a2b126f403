// Stand-in for the Honor ad SDK's RewardAdLoad. No network: a load answers on the main looper with
// onFailed("1001", "no fill") when the slot id is empty, otherwise with onLoadSuccess.
package com.hihonor.adsdk.reward;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;

public class RewardAdLoad {
    private RewardAdLoadListener listener;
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
            listener.onLoadSuccess(new RewardExpressAd());
        });
    }

    public static class Builder {
        private final RewardAdLoad load = new RewardAdLoad();

        public Builder setRewardAdLoadListener(RewardAdLoadListener rewardAdLoadListener) {
            load.listener = rewardAdLoadListener;
            return this;
        }

        public Builder setAdSlot(AdSlot adSlot) {
            load.adSlot = adSlot;
            return this;
        }

        public RewardAdLoad build() {
            return load;
        }
    }
}
