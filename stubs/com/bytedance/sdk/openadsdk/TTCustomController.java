// Stand-in for the Pangle (TT) ad SDK's TTCustomController.
package com.bytedance.sdk.openadsdk;

public interface TTCustomController {
    boolean isCanUseLocation();

    String getDevImei();

    String getMacAddress();

    boolean isCanUsePhoneState();

    boolean alist();
}
