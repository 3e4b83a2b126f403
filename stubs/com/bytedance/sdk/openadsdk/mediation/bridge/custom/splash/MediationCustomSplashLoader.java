// Stand-in for the Pangle (TT) ad SDK's MediationCustomSplashLoader.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.content.Context;
import android.view.ViewGroup;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import java.util.Map;

public class MediationCustomSplashLoader {
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {}

    public void showAd(ViewGroup viewGroup) {}

    public void onDestroy() {}

    public void receiveBidResult(boolean flag, double value, int value2, Map<String, Object> map) {}

    /** Bidding type of the slot: 0 normal, 1 client bidding, 2 server bidding. */
    public int getBiddingType() {
        return 0;
    }

    public void callLoadSuccess() {}

    public void callLoadSuccess(double ecpm) {}

    public void callLoadFail(int code, String message) {}

    public void callSplashAdShow() {}

    public void callSplashAdClicked() {}

    public void callSplashAdDismiss() {}
}
