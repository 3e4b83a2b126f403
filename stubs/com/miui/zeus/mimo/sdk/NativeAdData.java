// Stand-in for the Xiaomi MiMo ad SDK's NativeAdData.
package com.miui.zeus.mimo.sdk;

import java.util.List;

public class NativeAdData {
    public List<String> getImageList() {
        return null;
    }

    public String getVideoUrl() {
        return null;
    }

    public int getAdStyle() {
        return 0;
    }

    public int getAdType() {
        return 0;
    }

    public String getTitle() {
        return null;
    }

    public String getDesc() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getButtonText() {
        return null;
    }
}
