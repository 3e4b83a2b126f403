// Stand-in for the Pangle (TT) ad SDK's ComplianceInfo: the app details a download ad must show.
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

public class ComplianceInfo {
    private final String appName;
    private final String developerName;
    private final String appVersion;
    private final String privacyUrl;
    private final Map<String, String> permissionsMap = new HashMap<>();

    public ComplianceInfo(String appName, String developerName, String appVersion, String privacyUrl) {
        this.appName = appName;
        this.developerName = developerName;
        this.appVersion = appVersion;
        this.privacyUrl = privacyUrl;
        // appinfo: the app asks for one permission
        permissionsMap.put("Network access", "Loads the app's stories");
    }

    public String getAppName() {
        return appName;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getFunctionDescUrl() {
        return "";
    }

    public Map<String, String> getPermissionsMap() {
        return permissionsMap;
    }
}
