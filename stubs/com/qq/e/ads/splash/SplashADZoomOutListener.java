// Stand-in for the Tencent GDT ad SDK's SplashADZoomOutListener.
package com.qq.e.ads.splash;

public interface SplashADZoomOutListener extends SplashADListener {
    default void onZoomOut() {}

    default void onZoomOutPlayFinish() {}

    default boolean isSupportZoomOut() {
        return false;
    }
}
