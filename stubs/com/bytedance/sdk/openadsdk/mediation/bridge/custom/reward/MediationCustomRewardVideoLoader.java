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
}
