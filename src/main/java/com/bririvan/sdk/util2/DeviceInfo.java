package com.bririvan.sdk.util2;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * What the SDK knows about the device and the host app. Values are filled as they become known
 * (by the host through ConfigImpl, or read by the SDK); getDeviceParams packs them for a report.
 */
public final class DeviceInfo {

    public static volatile String oaid = "";
    public static volatile String oaidHash = "";
    public static volatile String deviceId = "";
    public static volatile String deviceIdHash = "";
    /**
     * Mobile operator code, 0 while unknown.
     */
    public static volatile int operatorType = 0;
    public static volatile String appName = "";
    public static volatile String appVersion = "";
    public static volatile String storeVersion = "";

    private static final List<String> installedApps = new ArrayList<>();

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public static void addInstalledApps(List<String> apps) {
        synchronized (installedApps) {
            for (String app : apps) {
                if (!installedApps.contains(app)) {
                    installedApps.add(app);
                }
            }
        }
    }

    /**
     * The device as sent in SDK reports.
     */
    public com.bririvan.sdk.ads.DeviceInfo getDeviceParams() {
        com.bririvan.sdk.ads.DeviceInfo.DeviceInfoBuilder builder = com.bririvan.sdk.ads.DeviceInfo.newBuilder()
                .setOaid(oaid)
                .setOaidMd5(oaidHash)
                .setAndroidId(deviceId)
                .setAndroidIdMd5(deviceIdHash)
                .setBrand(Build.BRAND)
                .setModel(Build.MODEL)
                .setOsv(Build.VERSION.RELEASE)
                .setOperator(operatorType);
        synchronized (installedApps) {
            builder.addInstalledApps(new ArrayList<>(installedApps));
        }
        return builder.build();
    }
}
