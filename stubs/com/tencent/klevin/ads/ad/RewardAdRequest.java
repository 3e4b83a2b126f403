// Stand-in for the Tencent Klevin ad SDK's RewardAdRequest.
package com.tencent.klevin.ads.ad;

public class RewardAdRequest {
    public static class Builder {
        public Object autoMute(boolean flag) {
            return null;
        }

        public Object build() {
            return null;
        }

        public void setRewardTrigger(int value) {}
    }
}
