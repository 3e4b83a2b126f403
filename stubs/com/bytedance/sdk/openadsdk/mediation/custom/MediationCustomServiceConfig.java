// Stand-in for the Pangle (TT) ad SDK's MediationCustomServiceConfig.
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomServiceConfig {
    public String getADNNetworkSlotId() {
        return null;
    }
}
