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

    default int getCreativeType() {
        return 0;
    }

    default String getTitle() {
        return null;
    }

    default String getDescription() {
        return null;
    }

    default String getLabel() {
        return null;
    }

    default String getCta() {
        return null;
    }

    default boolean isAutoDownloadApp() {
        return false;
    }
}
