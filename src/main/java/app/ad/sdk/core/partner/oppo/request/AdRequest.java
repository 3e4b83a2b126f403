/*
 * Builds the serialized form of an ad request, with each field named on the wire by its Gson
 * SerializedName annotation rather than its Java name. Renaming a Java field therefore changes
 * nothing on the wire, while editing an annotation does. The outer constructor fills app,
 * position, screen size and API version from the two slot objects. The nested AppInfo, DeviceInfo
 * and UserInfo collect app and device facts in their own initializers and constructors as soon as
 * they are created. The static helpers at the bottom turn the device id, network type and operator
 * name into the forms the DeviceInfo constructor stores.
 */
package app.ad.sdk.core.partner.oppo.request;

import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.adreader.util.DeviceMarkUtil;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import java.util.ArrayList;
import java.util.List;

import app.ad.core.AppContext;
import ad.view.util.DeviceInfoHelper;
import ads.sdk.AdSdk;
import app.api.base.BaseRequest;
import app.api.model.BidParams;
import app.ad.sdk.core.util.DeviceInfoUtil;
import app.ad.sdk.core.util.HashUtil;

public class AdRequest extends BaseRequest {

    @SerializedName("apiVersion")
    public int apiVersion = 1;
    /**
     * Stays 0 unless the device check in the constructor passes and the store version string
     * parses as an int.
     */
    @SerializedName("appStoreVc")
    public int appStoreVc = 0;
    /**
     * Set in the constructor to 108, or to 111 for one specific appId.
     */
    @SerializedName("apiVc")
    public int apiVc;
    @SerializedName("appInfo")
    public AppInfo appInfo;
    @SerializedName("posInfo")
    public PosInfo posInfo;
    @SerializedName("devInfo")
    public DeviceInfo devInfo;
    @SerializedName("user")
    public UserInfo user;

    /**
     * Delegates to newRequestId on every call, and nothing in this class keeps the returned value,
     * so a caller that needs the same id twice should hold on to the first result.
     */
    @Override
    public String getRequestId() {
        return newRequestId();
    }

    public AdRequest(@NonNull ads.sdk.callback.AdRequest apiSlot, @NonNull BidParams bridgeSlot) {
        // The base constructor runs before any field below is filled in.
        super(apiSlot, bridgeSlot);

        // Only devices that DeviceCache reports as matching get a store version. A missing or
        // non-numeric value makes parseInt throw, and the catch swallows it, so appStoreVc keeps
        // 0.
        try {
            if (DeviceCache.isOppo()) {
                appStoreVc = Integer.parseInt(DeviceCache.getOppoAgVersionCode(AppContext.getContext()));
            }
        } catch (Exception e) {
            String msg = "OPApiRequest exp: " + Log.getStackTraceString(e);
        }


        apiVc = 108;
        // Comparing from the literal side means a null apiSlot.appId simply keeps 108 instead of
        // throwing.
        if ("1100004411".equals(apiSlot.appId)) {
            apiVc = 111;
        }


        appInfo = new AppInfo();
        appInfo.appId = apiSlot.appId;

        posInfo = new PosInfo();
        posInfo.posId = apiSlot.placeId;
        // maps the bridge slot's place to the request's position type
        if (bridgeSlot.place == 1) {
            posInfo.posType = 4;
        } else if (bridgeSlot.place == 5) {
            posInfo.posType = 1;
        } else if (bridgeSlot.place == 4) {
            posInfo.posType = 2;
        } else if (bridgeSlot.place == 6) {
            posInfo.posType = 64;
        } else {
            // Any place not listed, such as 2 or 3, falls through to posType 8. For example, place
            // 4 yields posType 2 and place 2 yields posType 8.
            posInfo.posType = 8;
        }
        // Width and height are copied from the caller's slot as given, with no scaling and no
        // fallback when they are 0.
        posInfo.width = apiSlot.width;
        posInfo.height = apiSlot.height;

        devInfo = new DeviceInfo();
        // Screen size comes from the current display metrics in pixels and replaces the 0 width
        // and height that a new DeviceInfo holds.
        DisplayMetrics screenMetrics = YYScreenUtil.getDisplayMetrics(AppContext.getContext());
        devInfo.screenWidth = screenMetrics.widthPixels;
        devInfo.screenHeight = screenMetrics.heightPixels;

        // Nothing in this constructor fills the user info, so only its empty package list is set.
        user = new UserInfo();
    }

    /**
     * Package name and version name are read from the SDK context each time an instance is
     * created. appId stays null until the outer constructor sets it.
     */
    public static final class AppInfo {
        @SerializedName("appId")
        public String appId;
        @SerializedName("pkgname")
        public String packageName = YYAppUtil.getPackageName(AdSdk.getContext());
        @SerializedName("verName")
        public String versionName = YYAppUtil.getAppVersionName(AdSdk.getContext());

        public AppInfo() {

        }
    }

    /**
     * Plain holder whose four fields are all set by the outer constructor.
     */
    public static final class PosInfo {
        @SerializedName("id")
        public String posId;
        @SerializedName("posType")
        public int posType;
        @SerializedName("w")
        public int width;
        @SerializedName("h")
        public int height;
        public PosInfo() {
        }
    }

    /**
     * The field initializers for oaId, ip, ua, imei and imeiMd5 run before the constructor body,
     * so those values are gathered first. vaId, colorOsv and orientation are never assigned here
     * and serialize as null or 0.
     */
    public static final class DeviceInfo {
        @SerializedName("connectionType")
        public String connectionType;
        @SerializedName("vaId")
        public String vaId;
        @SerializedName("oaId")
        public String oaId = AppContext.getOaId();
        @SerializedName("colorOsv")
        public String colorOsv;
        @SerializedName("updateMark")
        public String updateMark;
        @SerializedName("bootMark")
        public String bootMark;
        @SerializedName("model")
        public String model;
        @SerializedName("brand")
        public String brand;
        @SerializedName("anId")
        public String anId;

        @SerializedName("anVer")
        public String androidVersion;
        @SerializedName("romv")
        public String romVersion;
        @SerializedName("ip")
        public String ip = YYNet.getIp();
        @SerializedName("ua")
        public String ua = DeviceInfoHelper.getUserAgent();
        @SerializedName("mac")
        public String mac;
        @SerializedName("macMd5")
        public String macMd5;
        @SerializedName("w")
        public int screenWidth;
        @SerializedName("h")
        public int screenHeight;
        @SerializedName("ori")
        public int orientation;
        @SerializedName("density")
        public float density; // dpi density
        @SerializedName("linkSpeed")
        public int linkSpeed;
        @SerializedName("imei")
        public String imei = DeviceCache.getIMEI(AdSdk.getContext());
        /**
         * Hashes a second IMEI read rather than reusing the imei field above.
         */
        @SerializedName("imeiMd5")
        public String imeiMd5 = YYUtils.md5(DeviceCache.getIMEI(AdSdk.getContext()));

        @SerializedName("carrier")
        public int carrier;
        @SerializedName("gpsInfo")
        public GpsInfo gpsInfo;

        // minors adapter 未成年人适配
        @SerializedName("minorsMode")
        public int minorsMode;
        @SerializedName("minorsModeEnable")
        public int minorsModeEnable;
        @SerializedName("minorsModeAgeRange")
        public int minorsModeAgeRange;

        public DeviceInfo() {
            // A null MAC becomes an empty string. macMd5 is then the hash of either the
            // upper-cased MAC or the empty string, itself upper-cased.
            this.mac = DeviceInfoUtil.getMac() == null ? "" : DeviceInfoUtil.getMac().toUpperCase();
            this.macMd5 = HashUtil.md5(mac).toUpperCase();
            this.anId = DeviceInfoUtil.getAnId() == null ? "" : DeviceInfoUtil.getAnId().toUpperCase();
            this.romVersion = DeviceInfoHelper.getRomVersion();
            this.androidVersion = Build.VERSION.RELEASE;

            DisplayMetrics metrics = YYScreenUtil.getDisplayMetrics(AppContext.getContext());
            // densityDpi is an int stored in a float field, so 440 dpi becomes 440.0.
            this.density = metrics.densityDpi;

            // Both values come from the static helpers at the end of the outer class.
            this.connectionType = getNetworkTypeName();
            this.carrier = getCarrierCode();

            // A fresh GpsInfo keeps lon, lat and timestamp at 0.
            this.gpsInfo = new GpsInfo();

            this.brand = Build.BRAND;
            this.model = Build.MODEL;
            this.bootMark = getSanitizedDeviceId();
            this.updateMark = DeviceMarkUtil.getUpdateMark(AdSdk.getContext());

            // All three minors-mode fields are fixed at 0 here, whatever the device state.
            this.minorsMode = 0;
            this.minorsModeEnable = 0;
            this.minorsModeAgeRange = 0;
        }
    }

    public static final class GpsInfo {
        @SerializedName("lon")
        public float lon;
        @SerializedName("lat")
        public float lat;
        @SerializedName("timestamp")
        public long timestamp;
    }

    /**
     * Only installedAppPkgList has an initializer. keyword and targetPkgName stay null and
     * minTargetAppVersionCode stays 0 unless set from outside.
     */
    public static final class UserInfo {
        @SerializedName("installedAppPkgList")
        public List<String> installedAppPkgList = new ArrayList<>();
        @SerializedName("keyword")
        public String keyword;
        @SerializedName("targetPkgName")
        public String targetPkgName;
        @SerializedName("minTargetAppVersionCode")
        public long minTargetAppVersionCode;
    }

    /**
     * A null or empty id is returned unchanged. Otherwise NUL and newline characters are removed
     * before trimming, so "ab\n " becomes "ab " and then "ab".
     */
    public static String getSanitizedDeviceId() {
        String id = DeviceInfoUtil.getDeviceId();
        if (!TextUtils.isEmpty(id)) {
            id = id.replaceAll("\0", "");
            id = id.replaceAll("\n", "");
            id = id.trim();
        }
        return id;
    }

    /**
     * Any network type without its own case leaves the default UNKNOWN label.
     */
    public static String getNetworkTypeName() {
        String name = "UNKNOWN";
        Util.Network.NetworkType type = Util.Network.getNetworkType();
        switch (type) {
            case NETWORK_2G:
                name = "2G";
                break;
            case NETWORK_3G:
                name = "3G";
                break;
            case NETWORK_4G:
                name = "4G";
                break;
            case NETWORK_5G:
                name = "5G";
                break;
            case NETWORK_WIFI:
                name = "WIFI";
                break;
            default:
                break;
        }
        return name;
    }

    public static int getCarrierCode() {
        int carrier = 0;
        // The substrings are tested in order and the first match wins, so a name containing more
        // than one gets the lower code. A name with no match returns 0.
        String name = DeviceCache.getNetworkOperatorName();
        // carrier code: china mobile-1, china unicom-2, china telecom-3
        if (name.contains("移动")) {
            carrier = 1;
        } else if (name.contains("联通")) {
            carrier = 2;
        } else if (name.contains("电信")) {
            carrier = 3;
        }
        return carrier;
    }
}
