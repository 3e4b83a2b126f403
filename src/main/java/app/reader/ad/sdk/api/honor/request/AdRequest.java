/*
 * Builds the JSON body of an ad request. Its public fields are serialized by Gson under their
 * SerializedName keys, and most of them are filled by field initializers that read app, network,
 * device and system-property state when the object is created. The constructor adds per-slot data:
 * the installed-package list, the media id, the position id, an ad type derived from the placement
 * code, and the floor price. It then creates DeviceInfo, whose initializers take the device
 * snapshot. Static helpers read system properties by reflection and turn the network type and
 * carrier name into numeric codes.
 */
package app.reader.ad.sdk.api.honor.request;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.identifier.YYIdentifier;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

import ads.sdk.AdSdk;
import app.ad.base.IpAddressUtils;
import app.api.model.BidParams;
import app.api.base.BaseRequest;
import app.ad.core.AppContext;
import app.reader.cache.AppListCache;
import app.reader.base.device.rom.HonorPhoneUtil;
import ad.view.util.DeviceInfoHelper;

public class AdRequest extends BaseRequest {

    /**
     * Placeholder that getSystemProperty returns when the reflective lookup throws.
     */
    private static final String UNKNOWN = "UnKnow";
    private static final String MAGIC_VERSION_PROP = "ro.build.version.magic";
    private static final String DISPLAY_ID_PROP = "ro.build.display.id";


    // Request params
    @SerializedName("apiVersion")
    public String apiVersion = "1.0";
    @SerializedName("exrequestId")
    public String requestId = generateRequestId();
    @SerializedName("timeOut")
    public int timeout;
    @SerializedName("sysVersion")
    public String sysVersion = HonorPhoneUtil.isHonorMagicUi()
            ? getDisplayVersion() : Util.Device.getRomInfo().getVersion();
    @SerializedName("user")
    public User user = new User();
    @SerializedName("media")
    public Media media;
    @SerializedName("position")
    public Position position;
    @SerializedName("device")
    public DeviceInfo device;

    public AdRequest(@NonNull ads.sdk.callback.AdRequest apiSlot, @NonNull BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        //user
        List<String> installedAppPackages = AppListCache.getInstance().requestAppList("honorapi");
        // Converted to an array so that it serializes as a JSON array.
        user.installedPackages = installedAppPackages.toArray(new String[0]);
        //media
        this.media = new Media();
        media.mediaId = apiSlot.appId;
        position = new Position();
        position.positionId = apiSlot.placeId;
        // 由广告位类型换算出接口的广告类型
        int adType;
        switch (bridgeSlot.place) {
            case 5:
                adType = 1;
                break;
            case 1:
                adType = 3;
                break;
            case 6:
                adType = 4;
                break;
            case 4:
                adType = 5;
                break;
            default:
                adType = 2;
        }
        position.adType = String.valueOf(adType);
        position.floorPrice = apiSlot.bidFloor;
        //device
        device = new DeviceInfo();
    }

    /**
     * Every field except mccmnc is filled by its initializer. mccmnc stays null here, and Gson
     * leaves out null fields unless it is configured to serialize nulls.
     */
    public static class DeviceInfo {

        @SerializedName("mccmnc")
        public String mccmnc;
        @SerializedName("oaid")
        public String oaid = AppContext.getOaid();
        @SerializedName("ua")
        public String userAgent = DeviceInfoHelper.getUserAgent();
        @SerializedName("ip")
        public String ip = YYNet.getIp();//ipv4
        @SerializedName("ipv6")
        public String ipv6 = IpAddressUtils.getIpv6AddressesJson();//ipv6
        @SerializedName("an")
        public String androidVersion = Build.VERSION.RELEASE;
        @SerializedName("av")
        public int apiLevel = Build.VERSION.SDK_INT;
        @SerializedName("magicUiVersion")
        public String magicUiVersion = getMagicVersion();//magic版本号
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
         * Always sent as 0; no orientation is read.
         */
        @SerializedName("orientation")
        public int orientation = 0;
        /**
         * Milliseconds since boot, counting deep sleep.
         */
        @SerializedName("elapseTime")
        public long elapseTime = SystemClock.elapsedRealtime();

        @SerializedName("personalizedState")
        public int personalizedState = Status.ENABLED;

        /**
         * 允许广告追踪时为 0，否则为 1
         */
        @SerializedName("lmt")
        public int lmt = YYIdentifier.allowAdTracking ? 0 : 1;

        @SerializedName("deviceMode")
        public int deviceMode = getHuaweiUiType();

        @SerializedName("connectionType")
        public int connectionType = getConnectionType();

        /**
         * 运营商编号：中国移动:1，中国联通:2，中国电信:3，其他:0
         */
        @SerializedName("carrier")
        public int carrier = getCarrierType();
    }

    /**
     * mediaId is set by the AdRequest constructor. The package and version come from initializers,
     * and the mini-program types are the fixed string "1,2,3,4".
     */
    public static class Media {
        @SerializedName("mediaId")
        public String mediaId;//媒体 Id
        @SerializedName("appPackage")
        public String appPackage = YYAppUtil.getPackageName(AdSdk.getContext());//媒体包名
        @SerializedName("appVersion")
        public String appVersion = YYAppUtil.getAppVersionName(AppContext.getContext());//媒体版本
        @SerializedName("supportMiniProgTypes")
        public String supportMiniProgTypes = "1," + "2," + "3," + "4";
    }

    /**
     * Position is filled by the AdRequest constructor. targetPkgNames is never assigned here and
     * stays null.
     */
    public static class Position {
        @SerializedName("positionId")
        public String positionId; // 广告位 Id
        @SerializedName("adType")
        public String adType; // 广告类型
        @SerializedName("targetPkgNames")
        public String[] targetPkgNames; //期望包名列表
        @SerializedName("realTimefloorPrice")
        public int floorPrice;
    }

    public static class User {
        @SerializedName("用户已安装应用包名")
        public String[] installedPackages;//已安装应用包名
        @SerializedName("gender")
        public String gender;
        @SerializedName("age")
        public String age;
        @SerializedName("interest")
        public String[] interest;
    }

    /**
     * Integer codes for personalizedState. Only ENABLED is used in this file.
     */
    public interface Status {
        int NONE = -1;
        int ENABLED = 1;
        int DISABLED = 2;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    public static int getConnectionType() {
        return getNetworkTypeCode();
    }

    public static int getCarrierType() {
        return getCarrierCode();
    }

    /**
     * Builds the current time in milliseconds, an underscore, and a random UUID with its dashes
     * removed, which leaves 32 hex digits.
     */
    public static String generateRequestId() {
        return System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Calls the hidden SystemProperties.get(String) through reflection. The class object is passed
     * as the receiver because the method is static. Any exception, such as a missing class or
     * method, leaves UNKNOWN.
     */
    private static String getSystemProperty(String key) {
        String result = UNKNOWN;
        try {
            Class<?> propertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = propertiesClass.getDeclaredMethod("get", String.class);
            result = (String) getMethod.invoke(propertiesClass, key);
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    /**
     * 设备模式：MagicUI/MagicOS 为 2，EmotionUI 或读取失败为 -1，其他为 1
     */
    public static int getHuaweiUiType() {
        // Stays -1 if reflection throws.
        int result = -1;
        try {
            Class<?> propertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = propertiesClass.getDeclaredMethod("get", String.class);
            String systemRomName = (String) getMethod.invoke(propertiesClass, "ro.build.version.emui");

            // A non-empty value that contains either of the two magic names gives 2.
            if (!TextUtils.isEmpty(systemRomName) && (systemRomName.contains("MagicUI") || systemRomName.contains("MagicOS"))) {
                result = 2;
            } else if (TextUtils.isEmpty(systemRomName) || !systemRomName.contains("EmotionUI")) {
                result = 1;
            }
        } catch (Exception e) {
            // ignore
        }

        return result;
    }

    public static String getMagicVersion() {
        return getSystemProperty(MAGIC_VERSION_PROP);
    }

    private static int getNetworkTypeCode() {
        Util.Network.NetworkType networkType = Util.Network.getNetworkType();
        // Any network type not listed below, for example a null-free constant outside these seven,
        // keeps the code 0.
        int result = 0;
        switch (networkType) {
            case NETWORK_UNKNOWN:
                result = 3;
                break;
            case NETWORK_ETHERNET:
                result = 1;
                break;
            case NETWORK_2G:
                result = 4;
                break;
            case NETWORK_3G:
                result = 5;
                break;
            case NETWORK_4G:
                result = 6;
                break;
            case NETWORK_5G:
                result = 7;
                break;
            case NETWORK_WIFI:
                result = 2;
                break;
        }

        return result;
    }

    private static int getCarrierCode() {
        // The checks run in order, so a name that contains more than one keyword takes the first
        // match. A name with no match gives 0.
        String mobile = DeviceCache.getNetworkOperatorName();
        if (mobile.contains("移动")) {
            return 1;
        } else if (mobile.contains("联通")) {
            return 2;
        } else if (mobile.contains("电信")) {
            return 3;
        } else {
            return 0;
        }
    }

    public static String getDisplayVersion() {
        return getSystemProperty(DISPLAY_ID_PROP);
    }
}
