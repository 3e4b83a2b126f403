// Stand-in for the Kuaishou ad SDK's KsScene.
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.NativeAdExtraData;

public class KsScene {
    public static class Builder {
        public Builder(long value) {}

        public KsScene build() {
            return null;
        }

        public Object adNum(int value) {
            return null;
        }

        public void setNativeAdExtraData(NativeAdExtraData nativeAdExtraData) {}
    }
}
