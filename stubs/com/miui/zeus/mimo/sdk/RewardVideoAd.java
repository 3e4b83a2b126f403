// Stand-in for the Xiaomi MiMo ad SDK's RewardVideoAd. No network: loadAd answers on the main
// looper with request and load success, or with a failure when the tag id is empty; a show reports
// the present and the video start, then, once the stand-in video's length has passed, the video
// completion, the reward and the dismiss.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardVideoAd {
    /** Error code answered for an empty tag id. */
    static final int ERROR_NO_TAG_ID = -100;
    /** Length of the stand-in video. */
    static final long VIDEO_MS = 15000L;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public void showAd(Activity activity, RewardVideoAd.RewardVideoInteractionListener rewardVideoInteractionListener) {
        if (rewardVideoInteractionListener == null) {
            return;
        }
        if (!loaded) {
            main.post(() -> rewardVideoInteractionListener.onAdFailed("ad not loaded"));
            return;
        }
        loaded = false;
        main.post(() -> {
            rewardVideoInteractionListener.onAdPresent();
            rewardVideoInteractionListener.onVideoStart();
        });
        main.postDelayed(() -> {
            rewardVideoInteractionListener.onVideoComplete();
            rewardVideoInteractionListener.onReward();
            rewardVideoInteractionListener.onAdDismissed();
        }, VIDEO_MS);
    }

    public void loadAd(String text, RewardVideoAd.RewardVideoLoadListener rewardVideoLoadListener) {
        if (rewardVideoLoadListener == null) {
            return;
        }
        main.post(() -> {
            if (TextUtils.isEmpty(text)) {
                rewardVideoLoadListener.onAdLoadFailed(ERROR_NO_TAG_ID, "tag id is empty");
                return;
            }
            loaded = true;
            rewardVideoLoadListener.onAdRequestSuccess();
            rewardVideoLoadListener.onAdLoadSuccess();
        });
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String text);

        void onReward();

        void onPicAdEnd();
    }

    public static class RewardVideoLoadListener {
        public void onAdLoadSuccess() {}

        public void onAdRequestSuccess() {}

        public void onAdLoadFailed(int value, String text) {}
    }
}
