package com.evveza.common.cache;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evveza.common.YYUtils;
import com.evveza.common.util.Util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Device facts for ad requests, read once and kept for the process. Values the system does not
 * give (no permission, no such app) come back as "".
 */
public final class DeviceCache {

    private static final String PKG_HUAWEI_AG = "com.huawei.appmarket";
    private static final String PKG_HMS_CORE = "com.huawei.hwid";
    private static final String PKG_OPPO_STORE = "com.heytap.market";
    private static final String PKG_OPPO_STORE_OLD = "com.oppo.market";
    private static final String PKG_VIVO_STORE = "com.bbk.appstore";

    private static String imei;
    private static String imsi;
    private static String mac;
    private static String cpuName;
    private static String hmsCore;
    private static String agVersion;

    private DeviceCache() {
    }

    // ---------------------------------------------------------------- vendors

    private static boolean brandIs(String... names) {
        String brand = (Build.BRAND + " " + Build.MANUFACTURER).toLowerCase(Locale.US);
        for (String name : names) {
            if (brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuaWei() {
        return brandIs("huawei", "honor");
    }

    public static boolean isOppo() {
        return brandIs("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return brandIs("vivo", "iqoo");
    }

    // ---------------------------------------------------------------- identifiers

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static synchronized String getIMEI(Context context) {
        if (imei == null) {
            imei = "";
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String id = tm == null ? null : tm.getDeviceId();
                imei = id == null ? "" : id;
            } catch (Exception e) {
                // no permission, or not allowed on this Android version
            }
        }
        return imei;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static synchronized String getIMSI(Context context) {
        if (imsi == null) {
            imsi = "";
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String id = tm == null ? null : tm.getSubscriberId();
                imsi = id == null ? "" : id;
            } catch (Exception e) {
                // no permission, or not allowed on this Android version
            }
        }
        return imsi;
    }

    /** The wlan0 hardware address as aa:bb:cc:dd:ee:ff. */
    public static synchronized String getMacAddress() {
        if (mac == null) {
            mac = "";
            try {
                List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                        continue;
                    }
                    byte[] bytes = nif.getHardwareAddress();
                    if (bytes == null) {
                        break;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (byte b : bytes) {
                        if (sb.length() > 0) {
                            sb.append(':');
                        }
                        sb.append(String.format(Locale.US, "%02x", b & 0xff));
                    }
                    mac = sb.toString();
                }
            } catch (Exception e) {
                // no interfaces readable
            }
        }
        return mac;
    }

    @SuppressLint("MissingPermission")
    public static String getWifiSSID(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            if (ssid == null || "<unknown ssid>".equals(ssid)) {
                return "";
            }
            return ssid.replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- network

    public static String getNetworkOperatorName() {
        try {
            TelephonyManager tm = (TelephonyManager) Util.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** "wifi", "2g", "3g", "4g", "5g", "mobile" or "none". */
    public static String getNetworkType() {
        return YYUtils.getNetworkType();
    }

    // ---------------------------------------------------------------- hardware and system

    /** The wall-clock time of the last boot, in seconds. */
    public static long getBootTime() {
        return (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000L;
    }

    public static int getCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The CPU's name from /proc/cpuinfo (Hardware or model name), or the board's. */
    public static synchronized String getCpuName() {
        if (cpuName == null) {
            cpuName = Build.HARDWARE == null ? "" : Build.HARDWARE;
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("Hardware") || line.startsWith("model name")) {
                        int i = line.indexOf(':');
                        if (i > 0) {
                            cpuName = line.substring(i + 1).trim();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // keep the board name
            }
        }
        return cpuName;
    }

    public static String getDeviceName() {
        return Build.DEVICE == null ? "" : Build.DEVICE;
    }

    public static String getSysModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getRomVersion() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }

    /** Total RAM in bytes, as text. */
    public static String getTotalRamMemory() {
        try {
            ActivityManager am = (ActivityManager) Util.getApp().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return String.valueOf(info.totalMem);
        } catch (Exception e) {
            return "";
        }
    }

    /** Total internal storage in bytes, as text. */
    public static String getTotalRomMemory() {
        try {
            StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
            return String.valueOf(fs.getBlockCountLong() * fs.getBlockSizeLong());
        } catch (Exception e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- vendor app versions

    private static String versionCodeOf(Context context, String pkg) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            return String.valueOf(info.getLongVersionCode());
        } catch (Exception e) {
            return "";
        }
    }

    /** Version code of HMS Core; "" when it is not installed. */
    public static synchronized String getHMSCore(Context context) {
        if (TextUtils.isEmpty(hmsCore)) {
            hmsCore = versionCodeOf(context, PKG_HMS_CORE);
        }
        return hmsCore;
    }

    /** Version code of Huawei AppGallery, read from the system each call. */
    public static String directGetAgVersionCode(Context context) {
        agVersion = versionCodeOf(context, PKG_HUAWEI_AG);
        return agVersion;
    }

    /** Version code of the OPPO app store (new or old package). */
    public static String getOppoAgVersionCode(Context context) {
        String code = versionCodeOf(context, PKG_OPPO_STORE);
        return TextUtils.isEmpty(code) ? versionCodeOf(context, PKG_OPPO_STORE_OLD) : code;
    }

    /** Version code of the vivo app store. */
    public static String getVivoAgVersionCode(Context context) {
        return versionCodeOf(context, PKG_VIVO_STORE);
    }
}
