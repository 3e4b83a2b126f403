package com.evveza.common.cache;

import android.content.Context;

import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

/**
 * Facts about the app itself (name, package, version) for ad requests, read once and kept for the
 * process. The version parts are the numbers of versionName "major.minor.micro"; a missing part is 0.
 */
public final class AppInfoCache {

    private static String appName;
    private static String packageName;
    private static String versionName;

    private AppInfoCache() {
    }

    private static Context context() {
        return Util.getApp();
    }

    public static String getAppName() {
        if (appName == null) {
            appName = YYAppUtil.getAppName(context());
        }
        return appName;
    }

    public static String getPackageName() {
        if (packageName == null) {
            packageName = YYAppUtil.getPackageName(context());
        }
        return packageName;
    }

    public static String getAppVersionName() {
        if (versionName == null) {
            versionName = YYAppUtil.getAppVersionName(context());
        }
        return versionName;
    }

    public static int getAppMajor() {
        return versionPart(0);
    }

    public static int getAppMinor() {
        return versionPart(1);
    }

    public static int getAppMicro() {
        return versionPart(2);
    }

    private static int versionPart(int index) {
        String[] parts = getAppVersionName().split("\\.");
        if (index >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index].replaceAll("\\D.*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
