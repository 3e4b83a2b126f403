/*
 * Builds the JSON bid payload for one ad slot. The constructor copies the app id, placement id and
 * bid floor from the AdRequest, maps the BidParams place code to a display type, and creates
 * nested user, device, network, geo, pmp, media and position objects whose field initializers read
 * device and app state at that moment. Gson takes its key names from the SerializedName
 * annotations. Static helpers turn the network type and the operator name into integer codes, and
 * getVersionCode reports an installed package's version or -1.
 */
package app.ad.bid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.AdSdk;
import app.api.base.BaseRequest;
import app.api.model.BidParams;
import ads.sdk.callback.AdRequest;
import app.ad.core.AppContext;
import app.reader.cache.AppListCache;
import ad.view.util.DeviceInfoHelper;

public class BidRequest extends BaseRequest {
    /**
     * Must stay declared above appstoreVersion, because field initializers run in source order
     * before the constructor body.
     */
    public String appstorePackage = "com.bbk.appstore";
    public String browserPackage = "com.vivo.browser";

    @SerializedName("reqId")
    public String reqId;
    @SerializedName("apiVersion")
    public String apiVersion = "1.0";
    @SerializedName("timeout")
    public int timeout;
    @SerializedName("sysVersion")
    public String sysVersion = Util.Device.getRomVersion("ro.vivo.os.build.display.id");
    @SerializedName("appstoreVersion")
    public long appstoreVersion = getVersionCode(AdSdk.getContext(), appstorePackage);
    @SerializedName("media")
    public MediaInfo media;
    @SerializedName("postion")
    public PositionInfo position;
    @SerializedName("user")
    public UserInfo user;
    @SerializedName("device")
    public DeviceInfo device;
    @SerializedName("network")
    public NetworkInfo2 network;
    @SerializedName("geo")
    public GeoInfo geo;
    @SerializedName("isSupportMiniProgram")
    public int isSupportMiniProgram;
    /**
     * Filled by the constructor through getVersionCode, so it is also -1 when that package is
     * absent.
     */
    @SerializedName("browserVersion")
    public int browserVersion;
    @SerializedName("adCount")
    public int adCount;
    /**
     * deals stays null unless a caller fills it, because the constructor only creates an empty
     * PmpInfo.
     */
    @SerializedName("pmp")
    public PmpInfo pmp;

    public BidRequest(@NonNull AdRequest apiSlot, @NonNull BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        this.isSupportMiniProgram = 1;
        this.browserVersion = getVersionCode(AdSdk.getContext(), browserPackage);
        // Each nested object reads its device, app or network state in its own field initializers
        // here, so the payload reflects the moment of construction.
        this.user = new UserInfo();
        this.device = new DeviceInfo();
        this.network = new NetworkInfo2();
        this.geo = new GeoInfo();
        this.pmp = new PmpInfo();
        this.media = new MediaInfo();
        this.position = new PositionInfo();

        // The id is the current epoch milliseconds, an underscore, then the inherited
        // newRequestId() value; getRequestId returns this exact string.
        this.reqId = System.currentTimeMillis() + "_" + newRequestId();
        this.adCount = 1;
        this.media.mediaId = apiSlot.appId;
        this.position.positionId = apiSlot.placeId;
        // Maps the place code to displayType: 1 gives 2, 5 gives 3, 4 gives 4, 6 gives 9, and
        // every other code gives 5.
        if (bridgeSlot.place == 1) {
            this.position.displayType = 2;
        } else if (bridgeSlot.place == 5) {
            this.position.displayType = 3;
        } else if (bridgeSlot.place == 4) {
            this.position.displayType = 4;
        } else if (bridgeSlot.place == 6) {
            this.position.displayType = 9;
        } else {
            this.position.displayType = 5;
        }
        this.position.bidFloor = apiSlot.bidFloor;

        // didMd5 starts as the md5 of the raw IMEI. Below Android Q with a non-empty IMEI, both
        // fields are replaced by the fixed string "didMd". Otherwise the values just read are
        // kept.
        String imei = DeviceCache.getIMEI(AdSdk.getContext());
        this.device.imei = imei;
        this.device.didMd5 = YYUtils.md5(imei);
        if (!TextUtils.isEmpty(imei) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            this.device.imei = "didMd";
            this.device.didMd5 = "didMd";
        }

        // Takes the operator code from getCarrierType: 1, 2 or 3 for the recognised names,
        // otherwise 0.
        this.network.carrier = getCarrierType();
        if (this.network.carrier == -1) this.network.carrier = 0;
    }

    @Override
    public String getRequestId() {
        return reqId;
    }

    /**
     * Package name and version code are read from the SDK context when this object is created;
     * mediaId is set later by the BidRequest constructor.
     */
    public static final class MediaInfo {
        @SerializedName("mediaId")
        public String mediaId;
        @SerializedName("appPackage")
        public String appPackage = YYAppUtil.getPackageName(AdSdk.getContext());
        @SerializedName("appVersion")
        public int appVersion = YYAppUtil.getAppVersionCode(AdSdk.getContext());
    }

    /**
     * The constructor never sets width or height, so both serialize as 0.
     */
    public static final class PositionInfo {
        @SerializedName("positionId")
        public String positionId;
        @SerializedName("bidFloor")
        public long bidFloor; // api 提供的
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("displayType")
        public int displayType;
    }

    /**
     * gender "O" and age 0 are the defaults sent, and interest stays an empty list.
     */
    public static final class UserInfo {
        @SerializedName("gender")
        public String gender = "O";
        @SerializedName("age")
        public int age = 0;
        @SerializedName("appList")
        public List<String> appList = new ArrayList<>();
        @SerializedName("interest")
        public List<String> interest = new ArrayList<>();

        /**
         * Sends the md5 of each cached app-list entry instead of the raw names, so an empty list
         * leaves appList empty.
         */
        public UserInfo() {
            List<String> list = AppListCache.getInstance().requestAppList("oppoapi");
            for (String s : list) {
                appList.add(YYUtils.md5(s));
            }
        }
    }

    /**
     * Every field except imei, didMd5 and vaid is filled from initializers at construction. The
     * BidRequest constructor sets imei and didMd5, and vaid stays null.
     */
    public static final class DeviceInfo {
        @SerializedName("mac")
        public String mac = DeviceCache.getMacAddress().toUpperCase();
        @SerializedName("imei")
        public String imei;
        @SerializedName("didMd5")
        public String didMd5;
        @SerializedName("oaid")
        public String oaid = AppContext.getOaid();
        @SerializedName("vaid")
        public String vaid;
        @SerializedName("androidId")
        public String androidId = Util.Device.getAndroidID().toUpperCase();
        @SerializedName("an")
        public String osVersion = Build.VERSION.RELEASE;
        @SerializedName("av")
        public int apiLevel = Build.VERSION.SDK_INT;
        @SerializedName("ua")
        public String userAgent = DeviceInfoHelper.getUserAgent();
        @SerializedName("ip")
        public String ip = YYNet.getIp();
        @SerializedName("make")
        public String make = Build.MANUFACTURER.toLowerCase();
        @SerializedName("model")
        public String model = Build.MODEL;
        @SerializedName("language")
        public String language = Util.App.getCurrentLocale().getLanguage();
        @SerializedName("screenWidth")
        public int screenWidth = Util.Size.getScreenWidth();
        @SerializedName("screenHeight")
        public int screenHeight = Util.Size.getScreenHeight();
        @SerializedName("ppi")
        public int ppi = Util.Size.getDPI();
        /**
         * Milliseconds since boot, including time spent asleep, taken when the object is built.
         */
        @SerializedName("elapseTime")
        public long elapseTime = SystemClock.elapsedRealtime();
        @SerializedName("personalizedState")
        public int personalizedState = 1;

    }

    /**
     * connectType comes from getNetworkConnectType at creation. The BidRequest constructor
     * overwrites carrier, and mccmnc stays null.
     */
    public static final class NetworkInfo2 {
        @SerializedName("connectType")
        public int connectType = getNetworkConnectType();
        @SerializedName("carrier")
        public int carrier = 0;
        @SerializedName("mccmnc")
        public String mccmnc;
    }

    /**
     * lat, lng and coordTime stay 0, because nothing in this class fills them.
     */
    public static final class GeoInfo {
        @SerializedName("lat")
        public float lat;
        @SerializedName("lng")
        public float lng;
        @SerializedName("coordTime")
        public long coordTime;
    }

    public static final class DealInfo {
        @SerializedName("id")
        public String dealId;
        @SerializedName("bidFloor")
        public long bidFloor;
    }

    public static final class PmpInfo {
        @SerializedName("deals")
        public List<DealInfo> deals;
    }


    /**
     * Public entry point that returns the same code as getNetworkTypeCode.
     */
    public static int getNetworkConnectType() {
        return getNetworkTypeCode();
    }

    /**
     * Maps the network type: 2G through 5G give 2 through 5, Wi-Fi gives 100, and any other type
     * gives 1.
     */
    private static int getNetworkTypeCode() {
        Util.Network.NetworkType type = Util.Network.getNetworkType();
        switch (type) {
            case NETWORK_2G:
                return 2;
            case NETWORK_3G:
                return 3;
            case NETWORK_4G:
                return 4;
            case NETWORK_5G:
                return 5;
            case NETWORK_WIFI:
                return 100;
            default:
                return 1;
        }
    }

    /**
     * Checks the operator name for three substrings in a fixed order and returns 1, 2 or 3 for the
     * first match. A name containing two of them takes the earlier code, and no match gives 0.
     */
    private static int getCarrierType() {
        String carrier = DeviceCache.getNetworkOperatorName();
        if (carrier.contains("移动")) {
            return 1;
        } else if (carrier.contains("联通")) {
            return 2;
        } else if (carrier.contains("电信")) {
            return 3;
        } else {
            return 0;
        }
    }


    /**
     * Looks up the package with no flags and returns its versionCode. A missing package or a null
     * PackageInfo gives -1.
     */
    private int getVersionCode(Context ctx, String packageName) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? -1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
