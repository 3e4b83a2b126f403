// Stand-in for the JD ad SDK's JADSlot: the placement asked for and its size.
package com.jd.ad.sdk.dl.model;

public class JADSlot {
    private String slotId;

    public String getSlotID() {
        return slotId;
    }

    public static class Builder {
        private final JADSlot slot = new JADSlot();

        public Builder setSlotID(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setSize(float width, float height) {
            return this;
        }

        public Builder setImageSize(int width, int height) {
            return this;
        }

        public Builder setAdType(int adType) {
            return this;
        }

        public Builder setTolerateTime(int tolerateTime) {
            return this;
        }

        public Builder setSkipTime(int skipTime) {
            return this;
        }

        public Builder setSkipButtonHidden(boolean hidden) {
            return this;
        }

        public JADSlot build() {
            return slot;
        }
    }
}
