// Stand-in for the Pangle (TT) mediation SDK's MediationNativeManager: the mediation details of a
// loaded ad. The stand-in ads are not mediated: no eCPM is known and none is a template ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationNativeManager {
    public MediationAdEcpmInfo getBestEcpm() {
        return null;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return null;
    }

    public boolean isExpress() {
        return false;
    }
}
