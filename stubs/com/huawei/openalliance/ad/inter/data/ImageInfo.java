// Stand-in for the Huawei ads SDK's ImageInfo: one picture of an ad, its URL and size.
package com.huawei.openalliance.ad.inter.data;

public class ImageInfo {
    private final String url;
    private final int width;
    private final int height;

    ImageInfo(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
