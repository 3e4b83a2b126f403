// Stand-in for the vivo ad SDK's NativeAdParams.
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    public static class Builder {
        public Builder(String text) {}

        public void setAdCount(int value) {}

        public NativeAdParams build() {
            return null;
        }

        public void setFloorPrice(int value) {}
    }
}
