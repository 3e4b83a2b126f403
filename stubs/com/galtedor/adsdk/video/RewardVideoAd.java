// Stand-in for the Galtedor ad SDK's RewardVideoAd.
package com.galtedor.adsdk.video;

public class RewardVideoAd {
    public int getEcpm() {
        return 0;
    }

    public void setMute(boolean flag) {}

    public void loadAd() {}

    public interface RewardVideoListener {
        void onADCached();

        void onADShow();

        void onADError(int value);

        void onReward();

        void onVideoPlayStart();

        void onADClick();

        void onADClose();

        void onVideoComplete();
    }
}
