// Stand-in for the vivo ad SDK's UnifiedVivoRewardVideoAdListener.
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    default void onAdReady() {}

    default void onAdFailed(VivoAdError vivoAdError) {}

    default void onAdClick() {}

    default void onAdShow() {}

    default void onAdClose() {}

    default void onRewardVerify() {}
}
