// Stand-in for the vivo ad SDK's NativeAdParams.
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    public static class Builder {
        public Builder(String text) {}

        public Builder setAdCount(int value) { return this; }

        public NativeAdParams build() {
            return null;
        }

        public Builder setFloorPrice(int value) { return this; }
    }
}
