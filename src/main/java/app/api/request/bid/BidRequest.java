/*
 * Request body built for JSON serialization, with wire names set by SerializedName. The
 * constructor copies the app id, placement, size and bidding floor from the AdRequest into a
 * single impression. Field initializers fill in a random request id and app metadata, plus a
 * Device snapshot gathered from Build, DeviceInfo, DeviceCache and screen utilities when the
 * object is created. The BidParams argument is only handed to the superclass constructor, which
 * stores nothing.
 */
package app.api.request.bid;

import android.os.Build;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.ad.core.AppContext;
import ads.sdk.AdSdk;
import app.api.base.BaseRequest;
import ads.sdk.callback.AdRequest;
import ads.mediation.sdk.core.util.DeviceInfo;
import app.ad.sdk.core.util.HashUtil;
import app.api.model.BidParams;

public class BidRequest extends BaseRequest {
    /**
     * Random UUID with dashes removed, giving 32 lowercase hex characters. It is generated once at
     * construction and returned by getRequestId.
     */
    @SerializedName("requestId")
    public String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
    @SerializedName("apiVersion")
    public String apiVersion = "1.0.0";
    @SerializedName("app")
    public AppInfo app = new AppInfo();
    @SerializedName("imp")
    public List<Impression> imps = new ArrayList<>();
    @SerializedName("device")
    public Device device = new Device();
    /**
     * Initialized to 500 and never changed by this class.
     */
    @SerializedName("timeout")
    public int timeout = 500;

    public BidRequest(@NonNull AdRequest apiRequest, @NonNull BidParams params) {
        super(apiRequest, params);
        // app
        app.appId = apiRequest.appId;

        // imp
        Impression imp = new Impression();
        imp.adUnitId = apiRequest.placeId;
        imp.adWidth = apiRequest.width;
        imp.adHeight = apiRequest.height;
        // Only bidding requests carry a floor. Otherwise bidType is 0 and bidFloor keeps its
        // default of 0.
        if (apiRequest.bidding) {
            imp.bidType = 1; // 竞拍
            imp.bidFloor = apiRequest.bidFloor;
        } else {
            imp.bidType = 0;
        }
        // Each request holds exactly one impression, and adCount inside it defaults to 1.
        imps.add(imp);
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    /**
     * Every value is read once, when the Device is constructed as part of a BidRequest, so each
     * request carries the device state of that moment. Each identifier is sent both as read and
     * hashed with HashUtil.md5.
     */
    public static class Device {
        @SerializedName("deviceType")
        public int deviceType = 0;
        @SerializedName("os")
        public int os = 2;
        @SerializedName("osv")
        public String osv = Build.VERSION.RELEASE;
        @SerializedName("adid")
        public String adId = DeviceInfo.getAdId();
        @SerializedName("adidMd5")
        public String adIdMd5 = HashUtil.md5(DeviceInfo.getAdId());
        @SerializedName("imei")
        public String imei = DeviceInfo.getImei();
        @SerializedName("imeiMd5")
        public String imeiMd5 = HashUtil.md5(DeviceInfo.getImei());
        @SerializedName("oaid")
        public String oaid = DeviceInfo.getOaid();
        @SerializedName("oaidMd5")
        public String oaidMd5 = HashUtil.md5(DeviceInfo.getOaid());
        @SerializedName("idfa")
        public String idfa = "";
        @SerializedName("mac")
        public String mac = DeviceInfo.getMac();
        @SerializedName("density")
        public float density = Util.Size.getDensity();
        @SerializedName("ppi")
        public int ppi = Util.Size.getDPI();
        /**
         * Screen dimensions are measured through the AdSdk context at construction time.
         */
        @SerializedName("dvw")
        public int screenWidth = YYScreenUtil.getWidth(AdSdk.getContext());
        @SerializedName("dvh")
        public int screenHeight = YYScreenUtil.getHeight(AdSdk.getContext());
        @SerializedName("carrier")
        public int carrier = getCarrier();
        @SerializedName("networkType")
        public int networkType = getNetworkType();
        @SerializedName("ip")
        public String ip = DeviceInfo.getIp();
        @SerializedName("ua")
        public String ua = DeviceInfo.getUserAgent();
        @SerializedName("make")
        public String make = Build.MANUFACTURER;
        @SerializedName("model")
        public String model = Build.MODEL;
        @SerializedName("brand")
        public String brand = Build.BRAND;
        @SerializedName("bootMark")
        public String bootMark = DeviceInfo.getBootMark();
        @SerializedName("updateMark")
        public String updateMark = DeviceInfo.getUpdateMark();
        /**
         * Filled with a SystemInfo whose fields are all empty strings.
         */
        @SerializedName("caid")
        public SystemInfo caid = new SystemInfo();
        @SerializedName("verCodeOfCore")
        public String coreVersionCode;
        @SerializedName("verCodeOfChannel")
        public String channelVersionCode;

        /**
         * Core and channel version codes are filled only when DeviceCache reports a Huawei device;
         * on other devices both stay null.
         */
        public Device() {
            if (DeviceCache.isHuaWei()) {
                this.coreVersionCode = DeviceCache.getHMSCore(AppContext.getContext());
                this.channelVersionCode = DeviceCache.directGetAgVersionCode(AppContext.getContext());
            }
        }
    }

    /**
     * appId is set by the BidRequest constructor; the name, package and version are read from the
     * AdSdk context when the object is created.
     */
    public static class AppInfo {
        @SerializedName("appID")
        public String appId;
        @SerializedName("appName")
        public String appName = YYAppUtil.getAppName(AdSdk.getContext());
        @SerializedName("packageName")
        public String packageName = YYAppUtil.getPackageName(AdSdk.getContext());
        @SerializedName("appVersion")
        public String appVersion = YYAppUtil.getAppVersionName(AdSdk.getContext());
    }

    /**
     * Every field defaults to an empty string, and nothing in this class assigns them.
     */
    public static class SystemInfo {
        @SerializedName("bootTimeInSec")
        public String bootTimeInSec = "";
        @SerializedName("countryCode")
        public String countryCode = "";
        @SerializedName("language")
        public String language = "";
        @SerializedName("deviceName")
        public String deviceName = "";
        @SerializedName("model")
        public String model = "";
        @SerializedName("systemVersion")
        public String systemVersion = "";
        @SerializedName("machine")
        public String machine = "";
        @SerializedName("carrierInfo")
        public String carrierInfo = "";
        @SerializedName("memory")
        public String memory = "";
        @SerializedName("disk")
        public String disk = "";
        @SerializedName("sysFileTime")
        public String sysFileTime = "";
        @SerializedName("timeZone")
        public String timeZone = "";
        @SerializedName("initTime")
        public String initTime = "";
    }

    /**
     * Created only by the BidRequest constructor, which sets the unit id, size and bidding fields.
     */
    public static class Impression {
        @SerializedName("adunitId")
        public String adUnitId;
        @SerializedName("bidType")
        public int bidType; // 1 竞拍
        @SerializedName("bidFloor")
        public int bidFloor;
        @SerializedName("adw")
        public int adWidth;
        @SerializedName("adh")
        public int adHeight;
        @SerializedName("adCount")
        public int adCount = 1;
    }

    /**
     * Public entry point that delegates to resolveNetworkType, which is evaluated whenever a
     * Device is built.
     */
    public static int getNetworkType() {
        return resolveNetworkType();
    }

    private static int resolveNetworkType() {
        // Maps the utility's network enum to request codes: 5G 5, 4G 4, 3G 3, 2G 2, Wi-Fi 6 and
        // Ethernet 1. Any other value falls through to 0.
        switch (Util.Network.getNetworkType()) {
            case NETWORK_5G: return 5;
            case NETWORK_4G: return 4;
            case NETWORK_3G: return 3;
            case NETWORK_2G: return 2;
            case NETWORK_WIFI: return 6;
            case NETWORK_ETHERNET: return 1;
        }
        return 0;
    }

    /**
     * Public entry point that delegates to resolveCarrier.
     */
    public static int getCarrier() {
        return resolveCarrier();
    }

    /**
     * 获取本机运营商
     *
     * @return 1:"移动", 2:"联通", 3:"电信", 0:其他
     */
    private static int resolveCarrier() {
        // Substrings are checked in a fixed order, so a name containing several keywords takes the
        // first match. A name with none of them returns 0.
        String name = DeviceCache.getNetworkOperatorName();
        if (name.contains("移动")) {
            return 1;
        }
        if (name.contains("联通")) {
            return 2;
        }
        if (name.contains("电信")) {
            return 3;
        }
        return 0;
    }
}
