// Stand-in for the Tencent Klevin ad SDK's InterstitialAdRequest.
package com.tencent.klevin.ads.ad;

public class InterstitialAdRequest {
    public static class Builder {
        public void setPosId(long value) {}

        public Object build() {
            return null;
        }
    }
}
