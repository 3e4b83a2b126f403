// Stand-in for the Tencent Klevin ad SDK's ComplianceInfo.
package com.tencent.klevin;

public class ComplianceInfo {
    public String getDeveloperName() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }

    public String getPermissionUrl() {
        return null;
    }

    public String getPrivacyUrl() {
        return null;
    }
}
