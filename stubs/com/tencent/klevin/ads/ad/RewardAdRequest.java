// Stand-in for the Tencent Klevin ad SDK's RewardAdRequest: the request, its position id and ad count.
package com.tencent.klevin.ads.ad;

public class RewardAdRequest {
    final long posId;
    final int adCount;

    RewardAdRequest(long posId, int adCount) {
        this.posId = posId;
        this.adCount = adCount;
    }

    public static class Builder {
        private long posId;
        private int adCount = 1;

        public Builder autoMute(boolean flag) { return this; }

        public Builder setRewardTrigger(int value) { return this; }

        public Builder setPosId(long value) {
            this.posId = value;
            return this;
        }

        public Builder setAdCount(int value) {
            this.adCount = value;
            return this;
        }

        public RewardAdRequest build() {
            return new RewardAdRequest(posId, adCount);
        }
    }
}
