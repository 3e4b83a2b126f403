// Stand-in for the Tencent Klevin ad SDK's InterstitialAdRequest.
package com.tencent.klevin.ads.ad;

public class InterstitialAdRequest {
    public static class Builder {
        public Builder setPosId(long value) { return this; }

        public Builder setAdCount(int value) { return this; }

        public InterstitialAdRequest build() {
            return new InterstitialAdRequest();
        }
    }
}
