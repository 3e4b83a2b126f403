// Stand-in for the Xiaomi MiMo ad SDK's NativeAdData.
package com.miui.zeus.mimo.sdk;

import java.util.List;

public class NativeAdData {
    public List<String> getImageList() {
        return null;
    }

    public boolean getVideoUrl() {
        return false;
    }

    public boolean getAdStyle() {
        return false;
    }

    public boolean getAdType() {
        return false;
    }

    public String getButtonText() {
        return null;
    }
}
