// Stand-in for the Pangle GroMore SDK's GMViewBinder.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
    public static class Builder {
        public GMViewBinder build() {
            return null;
        }
    }
}
