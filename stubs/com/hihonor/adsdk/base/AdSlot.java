// Stand-in for the Honor ad SDK's AdSlot.
package com.hihonor.adsdk.base;

public class AdSlot {
    public static class Builder {
        public void setSlotId(String text) {}
    }
}
