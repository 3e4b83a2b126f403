// Stand-in for the Pangle (TT) ad SDK's MediationCustomRewardVideoLoader.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;
import android.content.Context;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import java.util.Map;

public class MediationCustomRewardVideoLoader {
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {}

    public void receiveBidResult(boolean flag, double value, int value2, Map<String, Object> map) {}

    public void showAd(Activity activity) {}

    public void onDestroy() {}

    public void callRewardVideoRewardVerify(MediationRewardItem mediationRewardItem) {}

    /** Bidding type of the slot: 0 normal, 1 client bidding, 2 server bidding. */
    public int getBiddingType() {
        return 0;
    }

    public void callLoadSuccess() {}

    public void callLoadSuccess(double ecpm) {}

    public void callLoadFail(int code, String message) {}

    public void callRewardVideoAdShow() {}

    public void callRewardVideoAdClick() {}

    public void callRewardVideoAdClosed() {}

    public void callRewardVideoError() {}
}
