// Stand-in for the Tencent Klevin ad SDK's NativeAdRequest.
package com.tencent.klevin.ads.ad;

public class NativeAdRequest {
    public static class Builder {
        public void setPosId(long value) {}

        public Object build() {
            return null;
        }
    }
}
