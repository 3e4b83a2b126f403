/*
 * Builds the JSON body of an ad request, with Gson key names for one slot entry plus snapshots of
 * app, device and network state. Each nested object fills its values in field initializers and
 * constructors, so the device is read once, when the AdRequest is built, and the values are not
 * refreshed afterwards. The constructor converts the bidding placement into the API ad type before
 * it adds the slot.
 */
package app.sdk.ads.api.platforms.vendor.request;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import java.util.ArrayList;
import java.util.Locale;

import app.api.model.BidParams;
import app.api.base.BaseRequest;
import app.reader.mode.AppRunMode;
import app.ad.core.AppContext;
import ad.view.util.DeviceInfoHelper;
import lib.annotation.marker.BiddingMarker;

/**
 * 广告请求
 */
public class AdRequest extends BaseRequest {

    /**
     * Sent under the key version as a fixed string; it is not the host app's version, which
     * AppInfo sends.
     */
    @SerializedName("version")
    public String version = "3.4";

    /*  广告位*/
    @SerializedName("multislot")
    public ArrayList<SlotRequest> multislot = new ArrayList<>();

    /* 应用信息*/
    @SerializedName("app")
    public AppInfo app = new AppInfo();

    @SerializedName("device")
    public DeviceInfo device = new DeviceInfo();

    @SerializedName("network")
    public NetworkInfo2 network = new NetworkInfo2();

    /**
     * Left at 0; nothing in this class changes it.
     */
    @SerializedName("nonPersonalizedAd")
    public int nonPersonalizedAd = 0;

    /**
     * Not assigned in this class, so it stays null unless a caller sets it.
     */
    @SerializedName("clientAdRequestId")
    public String clientAdRequestId;

    public AdRequest(@NonNull ads.sdk.callback.AdRequest slot, @BiddingMarker BidParams bidParams) {
        super(slot, bidParams);
        /* 竞价位置映射为接口广告类型*/
        int adtype = 3;
        int place = bidParams.place;
        if (place == 1) {
            adtype = 1;
        } else if (place == 6) {
            adtype = 7;
        } else if (place == 4) {
            adtype = 12;
        }
        // Exactly one slot is added, using the caller's placeId and test mode 0.
        multislot.add(new SlotRequest(slot.placeId, adtype, 0));
    }

    /**
     * Calls newRequestId on each invocation; no id is stored here.
     */
    @Override
    public String getRequestId() {
        return newRequestId();
    }


    public static class SlotRequest {
        public SlotRequest(String slotId, int adType, int testMode) {
            this.slotId = slotId;
            this.adType = adType;
            this.testMode = testMode;
        }

        @SerializedName("slotid")
        public String slotId;

        @SerializedName("adtype")
        public int adType;

        /**
         * No code here assigns it, so it is sent as 0 unless it is set afterwards.
         */
        @SerializedName("totalDuration")
        public int totalDuration;

        @SerializedName("test")
        public int testMode;

        /**
         * Defaults to 1 for every slot, because the constructor takes no orientation.
         */
        @SerializedName("orientation")
        public int orientation = 1;
    }


    /**
     * App identity is read from AppContext at construction; lang and country are fixed at zh and
     * CN whatever the device locale, unlike DeviceInfo.language.
     */
    public static class AppInfo {

        @SerializedName("version")
        public String appVersion = YYAppUtil.getAppVersionName(AppContext.getContext());

        @SerializedName("name")
        public String appName = YYAppUtil.getAppName(AppContext.getContext());

        @SerializedName("pkgname")
        public String packageName = YYAppUtil.getPackageName(AppContext.getContext());

        @SerializedName("lang")
        public String language = "zh";

        @SerializedName("country")
        public String country = "CN";

    }

    /**
     * Field initializers run before the constructor body, so oaid is already filled when the
     * constructor tests it.
     */
    public static class DeviceInfo {
        @SerializedName("os")
        public String os = "Android";

        /* 操作系统版本*/
        @SerializedName("version")
        public String osVersion = Build.VERSION.RELEASE;

        @SerializedName("maker")
        public String maker = Build.MANUFACTURER;

        /*  设备型号*/
        @SerializedName("model")
        public String model = Build.MODEL;

        @SerializedName("width")
        public int width = Util.Size.getScreenWidth();

        @SerializedName("height")
        public int height = Util.Size.getScreenHeight();

        @SerializedName("dpi")
        public int dpi = Util.Size.getDPI();

        /* 像素密度*/
        @SerializedName("pxratio")
        public float pixelRatio = Util.Size.getDensity();

        @SerializedName("imei")
        public String imei = DeviceCache.getIMEI(AppContext.getContext());

        @SerializedName("oaid")
        public String oaid = AppContext.getOaid();

        @SerializedName("androidid")
        public String androidId = Util.Device.getAndroidID();

        /**
         * Both are sent as fixed values: the tracking flag "1" and an empty gaid.
         */
        @SerializedName("gaidTrackingEnabled")
        public String gaidTrackingEnabled = "1";


        @SerializedName("gaid")
        public String gaid = "";

        @SerializedName("ip")
        public String ip = YYNet.getIp();

        /* 设备类型*/
        @SerializedName("type")
        public int type = Util.Device.isTablet() ? 5 : 4;

        @SerializedName("useragent")
        public String userAgent = DeviceInfoHelper.getUserAgent();

        /* 语言*/
        @SerializedName("language")
        public String language = Locale.getDefault().getLanguage();

        /* OAID 限制跟踪*/
        @SerializedName("isTrackingEnabled")
        public String isTrackingEnabled;


        /* 华为设备*/
        @SerializedName("verCodeOfAG")
        public String verCodeOfAG;

        @SerializedName("verCodeOfHms")
        public String verCodeOfHms;

        @SerializedName("emuiVer")
        public String emuiVer;

        @SerializedName("agCountryCode")
        public String agCountryCode;

        @SerializedName("localeCountry")
        public String localeCountry;

        @SerializedName("belongCountry")
        public String belongCountry;

        @SerializedName("clientTime")
        public String clientTime;

        public DeviceInfo() {
            if (TextUtils.isEmpty(oaid)) {
                isTrackingEnabled = "1";
            }

            if (DeviceCache.isHuaWei()) {
                verCodeOfAG = DeviceCache.directGetAgVersionCode(AppContext.getContext());
                verCodeOfHms = DeviceCache.getHMSCore(AppContext.getContext());
                emuiVer = Util.Device.getRomVersion("ro.build.version.emui");

            }
            // getISO3Country throws MissingResourceException when the locale has no three-letter
            // country code. The catch then leaves both fields null, and belongCountry copies that
            // null.
            try {
                agCountryCode = Locale.getDefault().getISO3Country();
                localeCountry = Locale.getDefault().getISO3Country();
            } catch (Exception e) {
                e.printStackTrace();
            }
            belongCountry = localeCountry;
            // Formats the current time with millisecond precision and a numeric zone offset.
            clientTime = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSSZ");
        }

    }


    public static class NetworkInfo2 {

        @SerializedName("type")
        public int type;

        @SerializedName("carrier")
        public int carrier;

        public NetworkInfo2() {
            Util.Network.NetworkType networkType = Util.Network.getNetworkType();
            // Network type codes are ethernet 1, wifi 2, 2G 4, 3G 5, 4G 6 and 5G 7; any other type
            // gives 0.
            switch (networkType) {
                case NETWORK_2G:
                    type = 4;
                    break;
                case NETWORK_3G:
                    type = 5;
                    break;
                case NETWORK_4G:
                    type = 6;
                    break;
                case NETWORK_5G:
                    type = 7;
                    break;
                case NETWORK_WIFI:
                    type = 2;
                    break;
                case NETWORK_ETHERNET:
                    type = 1;
                    break;
                default:
                    type = 0;
                    break;
            }

            // The operator is queried only in full mode; otherwise operationType stays -1 and
            // carrier becomes 0.
            int operationType = -1;
            if (AppRunMode.ScreenModeUtils.isFullMode()) {
                operationType = Util.Network.getOperation(AppContext.getContext());
            }
            /* 运营商编号转换为接口取值*/
            if (operationType == -1) {
                carrier = 0;
            } else if (operationType == 1) {
                carrier = 2;
            } else if (operationType == 2) {
                carrier = 1;
            } else if (operationType == 3) {
                carrier = 3;
            }

        }
    }

}
