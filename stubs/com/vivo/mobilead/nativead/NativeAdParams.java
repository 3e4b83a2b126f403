// Stand-in for the vivo ad SDK's NativeAdParams: the request, its position id and ad count.
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    private final String positionId;
    private final int adCount;

    NativeAdParams(String positionId, int adCount) {
        this.positionId = positionId;
        this.adCount = adCount;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final String positionId;
        private int adCount = 1;

        public Builder(String text) {
            this.positionId = text;
        }

        public Builder setAdCount(int value) {
            this.adCount = value;
            return this;
        }

        public NativeAdParams build() {
            return new NativeAdParams(positionId, adCount);
        }

        public Builder setFloorPrice(int value) { return this; }
    }
}
