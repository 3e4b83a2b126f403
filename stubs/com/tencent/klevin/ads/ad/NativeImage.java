// Stand-in for the Tencent Klevin ad SDK's NativeImage.
package com.tencent.klevin.ads.ad;

public class NativeImage {
    public String getImageUrl() {
        return null;
    }
}
