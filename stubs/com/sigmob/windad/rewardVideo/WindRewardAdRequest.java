// Stand-in for the Sigmob ad SDK's WindRewardAdRequest: keeps the placement id.
package com.sigmob.windad.rewardVideo;

import java.util.HashMap;

public class WindRewardAdRequest {
    private final String placementId;

    public WindRewardAdRequest(String text, String text2, HashMap<Object,Object> hashMap) {
        this.placementId = text;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setEnableScreenLockDisPlayAd(boolean flag) {}

    public void setEnableKeepOn(boolean flag) {}
}
