package com.bririvan.sdk.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
    public static volatile String androidId = "";
    public static volatile String product = Build.PRODUCT;
    public static volatile String brand = Build.BRAND;
    public static volatile String model = Build.MODEL;
    public static volatile String manufacturer = Build.MANUFACTURER;
    public static volatile int dpi = 0;
    /**
     * Network kind as last read by getNetworkType: 0 unknown, 1 wifi, 2 mobile.
     */
    public static volatile int networkType = 0;

    private static final List<String> installedApps = new ArrayList<>();

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            if (info == null || !info.isConnected()) {
                networkType = 0;
            } else {
                networkType = info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
            }
        } catch (Throwable e) {
            networkType = 0;
        }
        return networkType;
    }

    /** Notes a device event (install broadcast, config answer) in the SDK log. */
    public void record(String event, boolean success) {
        Logger.logDebug(event + " : " + success);
    }

    /** Marks the configured apps found installed on this device, once per config answer. */
    public void detectInstalledAppsOnce(String reason) {
        Logger.logDebug(reason + ",检测已安装应用");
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
