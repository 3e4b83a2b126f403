// Stand-in for the Huawei ads SDK's ImageInfo.
package com.huawei.openalliance.ad.inter.data;

public class ImageInfo {
    public String getUrl() {
        return null;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }
}
