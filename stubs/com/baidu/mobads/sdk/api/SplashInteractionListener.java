// Stand-in for the Baidu Mobads SDK's SplashInteractionListener.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    default void onADLoaded() {}

    default void onAdFailed(String text) {}

    default void onAdPresent() {}

    default void onAdClick() {}

    default void onAdDismissed() {}

    default void onLpClosed() {}

    default void onAdCacheSuccess() {}

    default void onAdCacheFailed() {}
}
