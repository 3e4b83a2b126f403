// Stand-in for the Pangle (TT) ad SDK's MediationCustomFullVideoLoader.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo;

import android.app.Activity;
import android.content.Context;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import java.util.Map;

public class MediationCustomFullVideoLoader {
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {}

    public void onDestroy() {}

    public void receiveBidResult(boolean flag, double value, int value2, Map<String, Object> map) {}

    public void showAd(Activity activity) {}

    /** Bidding type of the slot: 0 normal, 1 client bidding, 2 server bidding. */
    public int getBiddingType() {
        return 0;
    }

    public void callLoadSuccess() {}

    public void callLoadSuccess(double ecpm) {}

    public void callLoadFail(int code, String message) {}

    public void callFullVideoAdShow() {}

    public void callFullVideoAdClick() {}

    public void callFullVideoAdClosed() {}

    public void callFullVideoComplete() {}

    public void callFullVideoSkippedVideo() {}

    public void callFullVideoError() {}
}
