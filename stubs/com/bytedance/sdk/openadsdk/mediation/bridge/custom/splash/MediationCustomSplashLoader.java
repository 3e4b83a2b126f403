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
}
