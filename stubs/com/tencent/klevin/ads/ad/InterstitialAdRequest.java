// Stand-in for the Tencent Klevin ad SDK's InterstitialAdRequest: the request, its position id and ad count.
package com.tencent.klevin.ads.ad;

public class InterstitialAdRequest {
    final long posId;
    final int adCount;

    InterstitialAdRequest(long posId, int adCount) {
        this.posId = posId;
        this.adCount = adCount;
    }

    public static class Builder {
        private long posId;
        private int adCount = 1;

        public Builder setPosId(long value) {
            this.posId = value;
            return this;
        }

        public Builder setAdCount(int value) {
            this.adCount = value;
            return this;
        }

        public InterstitialAdRequest build() {
            return new InterstitialAdRequest(posId, adCount);
        }
    }
}
