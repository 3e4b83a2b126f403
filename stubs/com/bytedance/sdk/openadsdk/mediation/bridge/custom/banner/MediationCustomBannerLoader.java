// Stand-in for the Pangle (TT) ad SDK's MediationCustomBannerLoader.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner;

import android.content.Context;
import android.view.View;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import java.util.Map;

public class MediationCustomBannerLoader {
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {}

    public View getAdView() {
        return null;
    }

    public void receiveBidResult(boolean flag, double value, int value2, Map<String, Object> map) {}

    public void onDestroy() {}

    /** Bidding type of the slot: 0 normal, 1 client bidding, 2 server bidding. */
    public int getBiddingType() {
        return 0;
    }

    public void callLoadSuccess() {}

    public void callLoadSuccess(double ecpm) {}

    public void callLoadFail(int code, String message) {}
}
