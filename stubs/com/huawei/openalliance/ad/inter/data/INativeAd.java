// Stand-in for the Huawei Ads SDK's INativeAd: one self-rendered Huawei ad.
package com.huawei.openalliance.ad.inter.data;

import java.util.List;

public interface INativeAd {
    default List<ImageInfo> getImageInfos() {
        return null;
    }

    default boolean isExpired() {
        return false;
    }

    default boolean isValid() {
        return false;
    }

    default AppInfo getAppInfo() {
        return null;
    }

    default boolean getCreativeType() {
        return false;
    }

    default boolean isAutoDownloadApp() {
        return false;
    }
}
