package com.evveza.adreader.bean.app;

/**
 * A newer app version offered by the server.
 */
public class AppUpdateInfo {

    private String url;
    private String apkVersion;

    public String getUrl() {
        return url;
    }

    public String getApkVersion() {
        return apkVersion;
    }
}
