// Stand-in for the Kuaishou ad SDK's KsRewardVideoAd: a show reports the play start, then, once the
// stand-in video's length has passed, the reward, the play end and the page dismiss.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.Map;

public class KsRewardVideoAd {
    /** Length of the stand-in video. */
    static final long VIDEO_MS = 15000L;

    private RewardAdInteractionListener listener;

    public boolean isAdEnable() {
        return true;
    }

    public void reportAdExposureFailed(int status, com.kwad.sdk.api.model.AdExposureFailedReason reason) {}

    public void setBidEcpm(int ecpm) {}

    public int getECPM() {
        return 0;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig ksVideoPlayConfig) {
        RewardAdInteractionListener shown = listener;
        if (shown == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(shown::onVideoPlayStart);
        main.postDelayed(() -> {
            shown.onRewardVerify();
            shown.onVideoPlayEnd();
            shown.onPageDismiss();
        }, VIDEO_MS);
    }

    public void setRewardAdInteractionListener(KsRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener) {
        this.listener = rewardAdInteractionListener;
    }

    public interface RewardAdInteractionListener {
        void onVideoPlayError(int value, int value2);

        void onPageDismiss();

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long value);

        default void onRewardVerify() {}

        default void onRewardVerify(Map<String, Object> map) {}

        void onRewardStepVerify(int value, int value2);

        default void onExtraRewardVerify(int value) {}

        void onAdClicked();
    }
}
