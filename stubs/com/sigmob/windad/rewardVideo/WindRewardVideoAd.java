// Stand-in for the Sigmob ad SDK's WindRewardVideoAd.
package com.sigmob.windad.rewardVideo;

public class WindRewardVideoAd {
    public WindRewardVideoAd(WindRewardAdRequest windRewardAdRequest) {}

    public int getEcpm() {
        return 0;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener windRewardVideoAdListener) {}

    public void setBidFloor(int value) {}

    public void setCurrency(String text) {}

    public void loadAd() {}
}
