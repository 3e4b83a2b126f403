// Stand-in for the Pangle GroMore SDK's GMAdSlotBaiduOption.
package com.bytedance.msdk.api.v2.slot.paltform;

public class GMAdSlotBaiduOption {
    public static class Builder {
        public void setCacheVideoOnlyWifi(boolean flag) {}
    }
}
