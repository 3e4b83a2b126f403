// Stand-in for the Honor ad SDK's AdSlot.
package com.hihonor.adsdk.base;

public class AdSlot {
    public String slotId;
    public int adCount;
    public int loadType;

    public String getSlotId() {
        return slotId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setSlotId(String text) {
            slot.slotId = text;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setLoadType(int loadType) {
            slot.loadType = loadType;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
