// Stand-in for the Pangle GroMore SDK's GMNativeAdLoadCallback.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;
import java.util.List;

public interface GMNativeAdLoadCallback {
    default void onAdLoaded(List<GMNativeAd> list) {}

    void onAdLoadedFail(AdError adError);
}
