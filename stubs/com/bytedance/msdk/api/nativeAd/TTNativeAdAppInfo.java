// Stand-in for the Pangle GroMore SDK's TTNativeAdAppInfo.
package com.bytedance.msdk.api.nativeAd;

public class TTNativeAdAppInfo {
    public String getAppName() {
        return null;
    }

    public String getAuthorName() {
        return null;
    }

    public String getVersionName() {
        return null;
    }

    public String getPrivacyAgreement() {
        return null;
    }

    public String getPermissionsUrl() {
        return null;
    }

    public java.util.Map<String, String> getPermissionsMap() {
        return null;
    }
}
