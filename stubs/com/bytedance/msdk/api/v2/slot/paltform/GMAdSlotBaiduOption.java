// Stand-in for the Pangle GroMore SDK's GMAdSlotBaiduOption.
package com.bytedance.msdk.api.v2.slot.paltform;

public class GMAdSlotBaiduOption {
    public static class Builder {
        public Builder setCacheVideoOnlyWifi(boolean flag) { return this; }

        public Builder setDownloadAppConfirmPolicy(int policy) { return this; }

        public GMAdSlotBaiduOption build() { return new GMAdSlotBaiduOption(); }
    }
}
