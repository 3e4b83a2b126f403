// Stand-in for the Umeng Union ad SDK's UMAdConfig: the request, its slot id.
package com.umeng.union.api;

import com.umeng.union.UMNativeAD;

public class UMAdConfig {
    private final String slotId;

    UMAdConfig(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public static class Builder {
        private String slotId;

        public void onSuccess(UMUnionApi.AdType adType, UMNativeAD uMNativeAD) {}

        public void onFailure(UMUnionApi.AdType adType, String text) {}

        public Builder setSlotId(String text) {
            this.slotId = text;
            return this;
        }

        public UMAdConfig build() {
            return new UMAdConfig(slotId);
        }
    }
}
