package com.bririvan.sdk.platform.interfaces.nativead;

import java.util.List;

/**
 * Material of a native feed ad, rendered by the host.
 */
public interface DMFeedMaterial {
    String getTitle();

    String getDesc();

    List<String> getImgUrlList();

    String getAdLogoUrl();

    String getAdWords();

    int getWidth();

    int getHeight();

    /** 4 = video. */
    int getMaterialType();

    /** Click action kind (web page, download, deeplink ...). */
    int getAdActionType();

    String getAppName();

    String getAppDeveloper();

    String getAppVersion();

    String getAppPackageName();

    String getAppPermissionUrl();

    String getAppPrivacyUrl();

    String getAppIntroductionUrl();

    long getAppSize();
}
