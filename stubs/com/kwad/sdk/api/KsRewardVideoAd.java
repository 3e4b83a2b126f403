// Stand-in for the Kuaishou ad SDK's KsRewardVideoAd.
package com.kwad.sdk.api;

import android.app.Activity;
import java.util.Map;

public class KsRewardVideoAd {
    public boolean isAdEnable() {
        return false;
    }

    public int getECPM() {
        return 0;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig ksVideoPlayConfig) {}

    public void setRewardAdInteractionListener(KsRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener) {}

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
