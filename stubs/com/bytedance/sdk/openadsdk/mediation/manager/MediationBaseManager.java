// Stand-in for the Pangle (TT) ad SDK's MediationBaseManager.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    public MediationAdEcpmInfo getBestEcpm() {
        return null;
    }
}
