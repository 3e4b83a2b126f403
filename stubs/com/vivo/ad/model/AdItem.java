// Stand-in for the vivo ad SDK's AdItem.
package com.vivo.ad.model;

public class AdItem {
    public int getAdStyle() {
        return 0;
    }

    public RewardConfig getRewardConfig() {
        return null;
    }

    public Object markClicked() {
        return null;
    }
}
