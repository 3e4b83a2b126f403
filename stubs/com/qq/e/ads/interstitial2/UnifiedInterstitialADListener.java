// Stand-in for the Tencent GDT ad SDK's UnifiedInterstitialADListener.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    default void onADReceive() {}

    default void onVideoCached() {}

    default void onNoAD(AdError adError) {}

    default void onADOpened() {}

    default void onADExposure() {}

    default void onADClicked() {}

    default void onADLeftApplication() {}

    default void onADClosed() {}

    default void onRenderSuccess() {}

    default void onRenderFail() {}
}
