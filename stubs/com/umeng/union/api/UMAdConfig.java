// Stand-in for the Umeng Union ad SDK's UMAdConfig.
package com.umeng.union.api;

import com.umeng.union.UMNativeAD;

public class UMAdConfig {
    public static class Builder {
        public void onSuccess(UMUnionApi.AdType adType, UMNativeAD uMNativeAD) {}

        public void onFailure(UMUnionApi.AdType adType, String text) {}

        public Builder setSlotId(String text) {
            return this;
        }

        public UMAdConfig build() {
            return new UMAdConfig();
        }
    }
}
