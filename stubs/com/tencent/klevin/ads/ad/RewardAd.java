// Stand-in for the Tencent Klevin ad SDK's RewardAd. No network: load answers on the main looper
// with an ad (loaded, then video prepared), or with an error when the request has no position id;
// a show reports the show, then, once the stand-in video's length has passed, the video completion,
// the reward and the close.
package com.tencent.klevin.ads.ad;

import android.os.Handler;
import android.os.Looper;

public class RewardAd {
    /** Length of the stand-in video. */
    static final long VIDEO_MS = 15000L;

    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardAdListener listener;
    private boolean valid = true;

    RewardAd() {
    }

    public boolean isValid() {
        return valid;
    }

    public void show() {
        RewardAdListener shown = listener;
        if (shown == null || !valid) {
            return;
        }
        valid = false;
        main.post(shown::onAdShow);
        main.postDelayed(() -> {
            shown.onVideoComplete();
            shown.onReward();
            shown.onAdClosed();
        }, VIDEO_MS);
    }

    public void setListener(RewardAd.RewardAdListener rewardAdListener) {
        this.listener = rewardAdListener;
    }

    public static void load(Object value, RewardAd.RewardAdLoadListener rewardAdLoadListener) {
        if (rewardAdLoadListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!(value instanceof RewardAdRequest) || ((RewardAdRequest) value).posId <= 0) {
                rewardAdLoadListener.onAdLoadError(StandInNativeAd.ERROR_NO_POS_ID, "pos id is empty");
                return;
            }
            RewardAd ad = new RewardAd();
            rewardAdLoadListener.onAdLoaded(ad);
            rewardAdLoadListener.onVideoPrepared(ad);
        });
    }

    public static class RewardAdListener {
        public void onAdShow() {}

        public void onVideoComplete() {}

        public void onReward() {}

        public void onAdClick() {}

        public void onAdClosed() {}

        public void onAdSkip() {}

        public void onAdError(int value, String text) {}

        public void onAdDetailClosed(int value) {}
    }

    public static class RewardAdLoadListener {
        public void onAdLoaded(RewardAd rewardAd) {}

        public void onAdLoadError(int value, String text) {}

        public void onVideoPrepared(RewardAd rewardAd) {}
    }
}
