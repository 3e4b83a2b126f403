// Stand-in for the Pangle (TT) ad SDK's MediationAdSlot.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    public static class Builder {
    }
}
