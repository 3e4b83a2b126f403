// Stand-in for the Pangle GroMore SDK's GMAdSlotNative.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public static class Builder {
        public void setAdCount(int value) {}
    }
}
