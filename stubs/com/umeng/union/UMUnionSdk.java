// Stand-in for the Umeng Union ad SDK's UMUnionSdk. No network: loadFeedAd answers on the main
// looper with an ad built from the slot id, or with a failure when the slot id is empty.
package com.umeng.union;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;

public class UMUnionSdk {
    @SuppressWarnings("unchecked")
    public static void loadFeedAd(UMAdConfig uMAdConfig, UMUnionApi.AdLoadListener adLoadListener) {
        if (adLoadListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (uMAdConfig == null || TextUtils.isEmpty(uMAdConfig.getSlotId())) {
                adLoadListener.onFailure(UMUnionApi.AdType.FEED, "slot id is empty");
                return;
            }
            adLoadListener.onSuccess(UMUnionApi.AdType.FEED, new UMNativeAD(uMAdConfig.getSlotId()));
        });
    }
}
