// Stand-in for the Tencent Klevin ad SDK's NativeImage: one picture of an ad, by its URL.
package com.tencent.klevin.ads.ad;

public class NativeImage {
    private final String imageUrl;

    NativeImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
