// Stand-in for the Pangle GroMore SDK's GMAdSlotGDTOption.
package com.bytedance.msdk.api.v2.slot.paltform;

public class GMAdSlotGDTOption {
    public static class Builder {
        public void setGDTAutoPlayMuted(boolean flag) {}
    }
}
