// Stand-in for the Pangle (TT) ad SDK's MediationCustomInitLoader.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import java.util.Map;

public class MediationCustomInitLoader {
    public String getNetworkSdkVersion() {
        return null;
    }

    public void initializeADN(Context context, MediationCustomInitConfig mediationCustomInitConfig, Map<String, Object> map) {}

    public void callInitSuccess() {}
}
