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

    public Object getPrivacyAgreement() {
        return null;
    }

    public boolean getPermissionsUrl() {
        return false;
    }

    public Object getPermissionsMap() {
        return null;
    }
}
