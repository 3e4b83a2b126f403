/*
 * Models one bid request as Gson-named fields: a device snapshot, a single impression, empty geo
 * and user blocks, and app details. Device and App fill their values from device caches and app
 * helpers in field initializers, so each new BidRequest captures the state at the moment it is
 * built. Only the placement id, request count and app id come from the constructor arguments.
 */
package app.bid.model.request.bid;

import android.os.Build;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import ad.view.util.DeviceInfoHelper;
import ads.sdk.callback.AdRequest;
import app.api.base.BaseRequest;
import app.api.model.BidParams;
import app.ad.core.AppContext;
import lib.annotation.marker.BiddingMarker;

public class BidRequest extends BaseRequest {

    @SerializedName("version")
    public String version = "1.1";

    @SerializedName("device")
    public Device device = new Device();

    /**
     * Fixed at length one; the constructor fills the only slot, and until then imp[0] is null.
     */
    @SerializedName("imp")
    public Imp[] imp = new Imp[1];

    /**
     * Geo and User start with every field null, and nothing in this class assigns them.
     */
    @SerializedName("geo")
    public Geo geo = new Geo();

    @SerializedName("user")
    public User user = new User();

    /**
     * Not initialized inline because App needs the app id, which only the constructor has.
     */
    @SerializedName("app")
    public App app;


    /**
     * super runs first; then the impression takes the slot's placement id and the parameters'
     * request count, and the app block takes the slot's app id. A null apiSlot or bridgeSlot makes
     * these field reads throw NullPointerException.
     */
    public BidRequest(@NonNull AdRequest apiSlot, @BiddingMarker BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        imp[0] = new Imp(apiSlot.placeId, bridgeSlot.reqTimes);
        app = new App(apiSlot.appId);
    }

    /**
     * Delegates to the base class's newRequestId and stores nothing here, so the id is whatever
     * that call returns.
     */
    @Override
    public String getRequestId() {
        return newRequestId();
    }

    /**
     * 用户信息
     */
    public static class User {
        // 用户标识
        @SerializedName("userid")
        public String userId;

        // CID，如有
        @SerializedName("cid")
        public String cid;

        // 用户属性标签
        @SerializedName("tags")
        public String tags;

    }

    /**
     * 位置
     */
    public static class Geo {
        // 纬度
        @SerializedName("lat")
        public String lat;

        // 经度
        @SerializedName("lon")
        public String lon;
    }

    /**
     * Every field is read from device helpers when the Device is created; each md5 field calls the
     * helper again instead of reading its plain field, so the two values come from separate reads.
     */
    public static class Device {
        // 设备类型
        @SerializedName("type")
        public String type = "4";

        // ua值
        @SerializedName("ua")
        public String ua = DeviceInfoHelper.getUserAgent();

        // 移动设备识别码
        @SerializedName("imei")
        public String imei = DeviceCache.getIMEI(AppContext.getContext());

        // Imei的MD5
        @SerializedName("imei_md5")
        public String imeiMd5 = YYUtils.md5(DeviceCache.getIMEI(AppContext.getContext()));

        // 开放匿名标识符
        @SerializedName("oaid")
        public String oaid = AppContext.getOaid();

        @SerializedName("oaidmd5")
        public String oaidMd5 = YYUtils.md5(AppContext.getOaid());

        // 安卓ID
        @SerializedName("anid")
        public String anid = Util.Device.getAndroidID();

        @SerializedName("anidmd5")
        public String anidMd5 = YYUtils.md5(Util.Device.getAndroidID());

        // 升级标识
        @SerializedName("update_mark")
        public String updateMark;

        // 开机标识
        @SerializedName("boot_mark")
        public String bootMark;

        // Mac地址
        @SerializedName("mac")
        public String mac = DeviceCache.getMacAddress();

        @SerializedName("macmd5")
        public String macMd5 = YYUtils.md5(DeviceCache.getMacAddress());

        // 商店版本
        @SerializedName("store_ver")
        public String storeVersion;

        // 设备厂商
        @SerializedName("brand")
        public String brand = Build.BRAND;

        // 型号
        @SerializedName("model")
        public String model = Build.MODEL;

        // 操作系统，默认安卓系统为1
        @SerializedName("os")
        public String os = "1";

        // 操作系统的版本号
        @SerializedName("osv")
        public String osVersion = Build.VERSION.RELEASE;

        // 网络类型
        @SerializedName("conntype")
        public int connType = getConnectionType();

        // 屏幕宽 设备屏幕宽度
        @SerializedName("sw")
        public int screenWidth = YYScreenUtil.getWidth(AppContext.getContext());

        // 屏幕高 设备屏幕的高
        @SerializedName("sh")
        public int screenHeight = YYScreenUtil.getHeight(AppContext.getContext());

        // 国际移动用户识别码
        @SerializedName("imsi")
        public String imsi = DeviceCache.getIMSI(AppContext.getContext());

        // 屏幕密度
        @SerializedName("den")
        public int density = (int) YYScreenUtil.getDisplayMetrics(AppContext.getContext()).density;

        // 硬件名称
        @SerializedName("maker")
        public String hardware = Build.HARDWARE;

        // 屏幕方向
        @SerializedName("ori")
        public int orientation = 1;

        // 移动网络运营商
        @SerializedName("mnc")
        public String networkOperator = DeviceCache.getNetworkOperatorName();

        // 移动国家码
        @SerializedName("mcc")
        public String mcc = "";

        @SerializedName("js")
        public int jsSupport = 0;

        /**
         * Maps the network type to a number: WIFI gives 1, 2G through 5G give their generation,
         * and any other type gives 0, so NETWORK_4G returns 4. A null type would throw
         * NullPointerException at the switch.
         */
        public static int getConnectionType() {
            Util.Network.NetworkType networkType = Util.Network.getNetworkType();
            switch (networkType) {
                case NETWORK_2G:
                    return 2;
                case NETWORK_3G:
                    return 3;
                case NETWORK_4G:
                    return 4;
                case NETWORK_5G:
                    return 5;
                case NETWORK_WIFI:
                    return 1;
                default:
                    return 0;
            }
        }
    }

    /**
     * width and height are never assigned here, so as int fields they keep 0 unless set elsewhere.
     */
    public static class Imp {

        // 广告位id
        @SerializedName("positionid")
        public String positionId;

        // 请求次数
        @SerializedName("req_times")
        public int reqTimes;

        // 广告位宽度
        @SerializedName("w")
        public int width;

        // 广告位高度
        @SerializedName("h")
        public int height;

        public Imp(String positionId, int reqTimes) {
            this.positionId = positionId;
            this.reqTimes = reqTimes;
        }
    }

    /**
     * pid comes from the constructor; bundle, version and name are read from the app context when
     * App is created.
     */
    public static class App {

        // APPID
        @SerializedName("pid")
        public String pid;

        // app包名
        @SerializedName("bundle")
        public String bundle = YYAppUtil.getPackageName(AppContext.getContext());

        @SerializedName("appv")
        public String appVersion = YYAppUtil.getAppVersionName(AppContext.getContext());

        @SerializedName("name")
        public String appName = YYAppUtil.getAppName(AppContext.getContext());

        public App(String pid) {
            this.pid = pid;
        }
    }

}
