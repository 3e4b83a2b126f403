// Stand-in for the Pangle (TT) ad SDK's TTAdLoadType.
package com.bytedance.sdk.openadsdk;

public class TTAdLoadType {
    public static final int LOAD = 1;
}
