// Stand-in for the Pangle (TT) ad SDK's TTRewardVideoAd.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd implements TTClientBidding {
    public void showRewardVideoAd(Activity activity) {}

    public void setRewardAdInteractionListener(TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener) {}

    public String getMediaExtraInfo() {
        return null;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean flag, int value, String text, int value2, String text2);

        void onSkippedVideo();

        void onRewardArrived(boolean flag, int value, Bundle bundle);
    }
}
