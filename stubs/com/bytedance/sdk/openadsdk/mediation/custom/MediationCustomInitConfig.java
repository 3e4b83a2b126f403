// Stand-in for the Pangle (TT) ad SDK's MediationCustomInitConfig.
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomInitConfig {
    public String getAppId() {
        return null;
    }

    public String getADNName() {
        return null;
    }
}
