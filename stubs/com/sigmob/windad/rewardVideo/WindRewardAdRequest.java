// Stand-in for the Sigmob ad SDK's WindRewardAdRequest.
package com.sigmob.windad.rewardVideo;

import java.util.HashMap;

public class WindRewardAdRequest {
    public WindRewardAdRequest(String text, String text2, HashMap<Object,Object> hashMap) {}

    public void setEnableScreenLockDisPlayAd(boolean flag) {}

    public void setEnableKeepOn(boolean flag) {}
}
