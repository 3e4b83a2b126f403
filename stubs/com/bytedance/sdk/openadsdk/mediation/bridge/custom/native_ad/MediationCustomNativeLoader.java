// Stand-in for the Pangle (TT) ad SDK's MediationCustomNativeLoader.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.content.Context;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import java.util.List;

public class MediationCustomNativeLoader {
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {}

    public void callLoadSuccess(List<MediationCustomNativeAd> list) { com.bytedance.msdk.core.CustomNetworks.loaded(this, list); }

    /** Bidding type of the slot: 0 normal, 1 client bidding, 2 server bidding. */
    public int getBiddingType() {
        return 0;
    }

    public void callLoadFail(int code, String message) { com.bytedance.msdk.core.CustomNetworks.failed(this, code, message); }
}
