package com.evveza.thirdparty.api.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Download facts of the app an API ad promotes, as the partner answers them: name, developer,
 * version, package, size, permission and privacy pages and the introduction (a url or a text).
 * The native ads turn it into the SDK's YYAdAppInfo for the download dialogs.
 */
public class ApiAppInfo implements Serializable {

    public String cp;
    public String appName;
    public String authorName;
    public String versionName;
    /**
     * Url of the permission list.
     */
    public String permissionsUrl;
    /**
     * Url (or text) of the privacy policy.
     */
    public String privacyAgreement;
    public String packageName;
    public Map<String, String> permissionsMap = new HashMap<>();
    /**
     * Size of the apk in bytes.
     */
    public long apkSize;
    public String introduceUrl;
    public String introduceText;

    public ApiAppInfo(String cp, String appName, String authorName, String versionName, String permissionsUrl,
                      String privacyAgreement, String packageName, Map<String, String> permissionsMap) {
        this.cp = cp;
        this.appName = appName;
        this.authorName = authorName;
        this.versionName = versionName;
        this.permissionsUrl = permissionsUrl;
        this.privacyAgreement = privacyAgreement;
        this.packageName = packageName;
        if (permissionsMap != null) {
            this.permissionsMap = permissionsMap;
        }
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public void setIntroduceText(String introduceText) {
        this.introduceText = introduceText;
    }
}
