// Stand-in for the Pangle (TT) ad SDK's MediationNativeAdAppInfo.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationNativeAdAppInfo {
    public void setAppName(String text) {}

    public void setAuthorName(String text) {}

    public void setPermissionsUrl(String text) {}

    public void setPrivacyAgreement(String text) {}

    public void setVersionName(String text) {}
}
