// Stand-in for the Tencent Klevin ad SDK's RewardAdRequest.
package com.tencent.klevin.ads.ad;

public class RewardAdRequest {
    public static class Builder {
        public Builder autoMute(boolean flag) { return this; }

        public Builder setRewardTrigger(int value) { return this; }

        public Builder setPosId(long value) { return this; }

        public Builder setAdCount(int value) { return this; }

        public RewardAdRequest build() {
            return new RewardAdRequest();
        }
    }
}
