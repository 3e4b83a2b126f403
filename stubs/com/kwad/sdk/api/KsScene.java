// Stand-in for the Kuaishou ad SDK's KsScene: the request, its position id and ad count.
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.NativeAdExtraData;

public class KsScene {
    private final long posId;
    private final int adNum;

    KsScene(long posId, int adNum) {
        this.posId = posId;
        this.adNum = adNum;
    }

    public long getPosId() {
        return posId;
    }

    public int getAdNum() {
        return adNum;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long value) {
            this.posId = value;
        }

        public KsScene build() {
            return new KsScene(posId, adNum);
        }

        public Builder adNum(int value) {
            this.adNum = value;
            return this;
        }

        public Builder setNativeAdExtraData(NativeAdExtraData nativeAdExtraData) {
            return this;
        }
    }
}
