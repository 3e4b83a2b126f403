package ads.mediation.sdk.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;

import java.util.Locale;

import ad.view.util.DeviceInfoHelper;
import app.ad.core.AppContext;

/**
 * Device identifiers and network facts for ad requests and tracking-URL macros. Values that cannot
 * be read come back empty, never null.
 */
public class DeviceInfo {

    private static Context context() {
        return AppContext.getContext();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public static String getDeviceId() {
        return nonNull(AppContext.getDeviceId());
    }

    public static String getImei() {
        Context context = context();
        return context == null ? "" : nonNull(DeviceCache.getIMEI(context));
    }

    public static String getOaid() {
        return nonNull(AppContext.getOaid());
    }

    public static String getAndroidId() {
        Context context = context();
        if (context == null) {
            return "";
        }
        return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getIp() {
        return nonNull(YYNet.getIp());
    }

    public static String getIpv4() {
        return getIp();
    }

    public static String getMac() {
        return nonNull(DeviceCache.getMacAddress());
    }

    public static String getUserAgent() {
        return DeviceInfoHelper.getUserAgent();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The advertising id of bid requests: the Android id. */
    public static String getAdId() {
        return getAndroidId();
    }

    /** When the system data was last updated (see DeviceMarkUtil); empty when unknown. */
    public static String getUpdateMark() {
        Context context = context();
        return context == null ? "" : nonNull(com.evveza.adreader.util.DeviceMarkUtil.getUpdateMark(context));
    }

    /** Time of the last boot in seconds, which stays the same until the device restarts. */
    public static String getBootMark() {
        long bootSeconds = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000;
        return String.valueOf(bootSeconds);
    }

    /** "wifi", "2g", "3g", "4g", "5g" or "unknown". */
    public static String getNetworkTypeName() {
        Context context = context();
        if (context == null) {
            return "unknown";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "unknown";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "unknown";
        }
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 unknown (from the SIM's MCC+MNC). */
    public static int getCarrierCode() {
        Context context = context();
        if (context == null) {
            return 0;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (TextUtils.isEmpty(op)) {
            return 0;
        }
        switch (op) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
