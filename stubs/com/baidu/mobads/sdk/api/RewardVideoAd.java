// Stand-in for the Baidu Mobads SDK's RewardVideoAd.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd {
    public RewardVideoAd(Context context, String text, RewardVideoAd.RewardVideoAdListener rewardVideoAdListener, boolean flag) {}

    public void show() {}

    public void load() {}

    public String getECPMLevel() {
        return null;
    }

    public void biddingSuccess(String price) {}

    public void biddingFail(String reason) {}

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onVideoDownloadSuccess();

        void onAdShow();

        void onVideoDownloadFailed();

        void onAdFailed(String text);

        void playCompletion();

        void onAdClick();

        void onAdSkip(float value);

        void onAdClose(float value);

        void onRewardVerify(boolean flag);
    }
}
