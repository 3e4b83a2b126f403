// Stand-in for the Tencent Klevin ad SDK's NativeAdRequest.
package com.tencent.klevin.ads.ad;

public class NativeAdRequest {
    public static class Builder {
        public Builder setPosId(long value) { return this; }

        public Builder setAdCount(int value) { return this; }

        public NativeAdRequest build() {
            return new NativeAdRequest();
        }
    }
}
