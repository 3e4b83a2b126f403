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
}
