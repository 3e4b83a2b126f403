/*
 * Serializable description of the app an ad promotes: source cp, name, developer, version,
 * package, permissions as a map or url, privacy text or url, apk size and introduction. Every
 * field is public, so it can be set directly or through the setters, and the five-argument
 * constructor chains to the four-argument one.
 */
package com.evveza.ad.base.v2.response.app;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class YYAdAppInfo implements Serializable {

    /**
     * 广告渠道
     */
    public String cp;

    /**
     * app名字
     */
    public String appName;

    /**
     * app开发者
     */
    public String authorName;

    /**
     * 权限配置
     */
    public Map<String, String> permissionsMap = new HashMap<>();

    /**
     * 权限列表url
     */
    public String permissionsUrl;

    /**
     * appVersionName
     */
    public String versionName;

    /**
     * 隐私政策url、字符串
     */
    public String privacyAgreement;

    public String packageName;

    /**
     * Size of the apk in bytes.
     */
    public long apkSize;

    /**
     * Introduction of the app: a url, or the text itself when introduceTxt is set.
     */
    public String introduce;
    /**
     * When true, introduce holds the introduction text itself; when false, it holds a url.
     */
    public boolean introduceTxt;

    /**
     * Copies entries into the object's own map instead of keeping the argument, so later changes
     * to the caller's map do not show here; passing null makes putAll throw.
     */
    public void setPermissionsMap(Map<String, String> permissionsMap) {
        this.permissionsMap.clear();
        this.permissionsMap.putAll(permissionsMap);
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public YYAdAppInfo() {
    }

    /**
     * Delegates cp, name, developer and version to the four-argument constructor, then adds the
     * package name.
     */
    public YYAdAppInfo(String cp, String appName, String authorName, String versionName, String packageName) {
        this(cp, appName, authorName, versionName);
        this.packageName = packageName;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIntroduceTxt(boolean introduceTxt) {
        this.introduceTxt = introduceTxt;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    /**
     * Same effect as setApkSize; both store the size in bytes.
     */
    public void setApkSizeBytes(long apkSize) {
        this.apkSize = apkSize;
    }

    public YYAdAppInfo(String cp, String appName, String authorName, String versionName) {
        this.cp = cp;
        this.appName = appName;
        this.authorName = authorName;
        this.versionName = versionName;
    }

    @Deprecated
    public YYAdAppInfo(String cp, String appName, String authorName, String permissionsUrl,
                       String privacyAgreement, String versionName) {
        this.cp = cp;
        this.appName = appName;
        this.authorName = authorName;
        this.permissionsUrl = permissionsUrl;
        this.privacyAgreement = privacyAgreement;
        this.versionName = versionName;
    }

    /**
     * Unlike setPermissionsMap, this keeps the caller's map itself, so a later setPermissionsMap
     * call clears and refills that same map.
     */
    @Deprecated
    public YYAdAppInfo(String cp, String appName, String authorName, Map<String, String> permissionsMap,
                       String privacyAgreement, String versionName) {
        this.cp = cp;
        this.appName = appName;
        this.authorName = authorName;
        this.permissionsMap = permissionsMap;
        this.privacyAgreement = privacyAgreement;
        this.versionName = versionName;
    }
}
