// Stand-in for the Meishu ad SDK's RecyclerAdListener.
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.loader.AdPlatformError;
import java.util.List;

public interface RecyclerAdListener {
    void onAdExposure();

    void onAdLoaded(List<RecyclerAdData> list);

    void onAdReady(List<RecyclerAdData> list);

    void onAdPlatformError(AdPlatformError adPlatformError);

    void onAdError();

    void onAdClosed();

    void onAdRenderFail(String text, int value);
}
