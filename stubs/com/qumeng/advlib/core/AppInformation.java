// Stand-in for the Qumeng ad SDK's AppInformation.
package com.qumeng.advlib.core;

public class AppInformation {
    public String appVersion;

    public String getDevelopers() {
        return null;
    }

    public String getPermissionProtocolUrl() {
        return null;
    }

    public String getPrivacyProtocolUrl() {
        return null;
    }

    public String getFunctionDescUrl() {
        return null;
    }
}
