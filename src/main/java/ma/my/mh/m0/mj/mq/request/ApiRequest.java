/*
 * Builds the body of an ad request, with Gson @SerializedName annotations fixing each field's wire
 * name. Field initializers read the device and network details at the moment an instance is
 * created. The constructor hands the slot and bid parameters to BaseRequest and copies the
 * placement id into channelId. Two static helpers turn the platform's network type and operator
 * name into numeric codes, and NetworkInfo calls them while it is built. Because the values are
 * read at construction, a request reflects the device state when it was made, not when it is sent.
 */
package ma.my.mh.m0.mj.mq.request;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.adreader.util.DeviceMarkUtil;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;

import java.util.UUID;

import app.ad.core.AppContext;
import ad.view.util.DeviceInfoHelper;
import app.api.base.BaseRequest;
import app.api.model.BidParams;
import ads.sdk.callback.AdRequest;

public class ApiRequest extends BaseRequest {

    /**
     * Created along with the request, so every DeviceInfo initializer runs then. It reads the
     * Android id and its MD5, the OAID, model, OS version, screen size and density from the app
     * context, vendor, brand, IMSI and its MD5, user agent, and the boot and update marks.
     * deviceType, osType and screenOrientation are fixed at 1, while imei and mac stay null.
     */
    @SerializedName("device")
    public DeviceInfo deviceInfo = new DeviceInfo();

    /**
     * Also built with the request. connectionType and operatorType come from the static helpers
     * below and ip comes from YYNet. lat and lon are sent as 0, and mnc, mcc and cellularId stay
     * null unless a caller sets them.
     */
    @SerializedName("network")
    public NetworkInfo networkInfo = new NetworkInfo();


    /**
     * 广告位id
     */
    @SerializedName("channelId")
    public String channelId;

    /**
     * 是否支持https
     */
    @SerializedName("secure")
    public int secure = 0;

    /**
     * 请求id
     */
    @SerializedName("requestId")
    public String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();


    /**
     * Both arguments must be non-null. apiSlot.placeId is read directly after BaseRequest has
     * already received the objects, so a null apiSlot fails here.
     */
    public ApiRequest(@NonNull AdRequest apiSlot, @NonNull BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        // The slot's placement id goes out under the "channelId" name, separate from anything
        // BaseRequest keeps.
        this.channelId = apiSlot.placeId;
    }


    /**
     * 网络类型
     */
    public static int getConnectionType() {
        // Stays 0 for any network type that has no case below.
        int connectionType = 0;
        // Cellular generations map to their own number, so 4G gives 4. Wi-Fi gives 100 and
        // Ethernet gives 101, which keeps them well apart from the cellular codes.
        switch (Util.Network.getNetworkType()) {
            case NETWORK_5G:
                connectionType = 5;
                break;
            case NETWORK_4G:
                connectionType = 4;
                break;
            case NETWORK_3G:
                connectionType = 3;
                break;
            case NETWORK_2G:
                connectionType = 2;
                break;
            case NETWORK_WIFI:
                connectionType = 100;
                break;
            case NETWORK_ETHERNET:
                connectionType = 101;
                break;
        }
        return connectionType;
    }


    /**
     * 网络运营商类型
     */
    public static int getOperatorType() {
        // Stays 0 when the operator name matches none of the three checks, for example an empty
        // name.
        int type = 0;
        String operatorName = DeviceCache.getNetworkOperatorName();
        // The checks run in this order and the first match wins. The codes follow the operatorType
        // table in NetworkInfo rather than the order of the checks, so a name containing 联通 gives
        // 3 and one containing 电信 gives 2.
        if (operatorName.contains("移动")) {
            type = 1;
        } else if (operatorName.contains("联通")) {
            type = 3;
        } else if (operatorName.contains("电信")) {
            type = 2;
        }

        return type;
    }

    /**
     * Returns the id generated once per instance: a random UUID with its dashes removed, which is
     * 32 lowercase hex characters. Repeated calls give the same value.
     */
    @Override
    public String getRequestId() {
        return requestId;
    }

    /**
     * 网络信息
     */
    public static class NetworkInfo {

        /**
         * 移动设备网络类型
         */
        @SerializedName("connectionType")
        public int connectionType = ApiRequest.getConnectionType();

        /**
         * 纬度
         */
        @SerializedName("lat")
        public Double lat = 0d;
        /**
         * 经度
         */
        @SerializedName("lon")
        public Double lon = 0d;

        /**
         * 用户IP
         */
        @SerializedName("ip")
        public String ip = YYNet.getIp();

        /**
         * 0 无法识别
         * 1 移动
         * 2 电信
         * 3 联通
         */
        @SerializedName("operatorType")
        public int operatorType = ApiRequest.getOperatorType();

        /**
         * mnc
         */
        @SerializedName("mnc")
        public String mnc;

        /**
         * mcc
         */
        @SerializedName("mcc")
        public String mcc;

        /**
         * 基站id
         */
        @SerializedName("cellularId")
        public String cellularId;
    }


    /**
     * 设备信息
     */
    public static class DeviceInfo {


        /**
         * 设备类型 0 unknown 1 手机机 ，2 平板机
         */
        @SerializedName("deviceType")
        public int deviceType = 1;

        /**
         * androidId
         */
        @SerializedName("androidId")
        public String androidId = Util.Device.getAndroidID();

        /**
         * oaid
         */
        @SerializedName("oaid")
        public String oaid = AppContext.getOaid();


        /**
         * 机型
         */
        @SerializedName("model")
        public String model = android.os.Build.MODEL;

        /**
         * 操作系统 0 unknown 1 android
         */
        @SerializedName("osType")
        public int osType = 1;

        /**
         * 操作系统版本
         */
        @SerializedName("osVersion")
        public String osVersion = android.os.Build.VERSION.RELEASE;


        /**
         * 屏幕高度(像素)
         */
        @SerializedName("screenHeight")
        public int screenHeight = YYScreenUtil.getHeight(AppContext.getContext());

        /**
         * 屏幕宽度(像素)
         */
        @SerializedName("screenWidth")
        public int screenWidth = YYScreenUtil.getWidth(AppContext.getContext());

        /**
         * 设备厂商
         */
        @SerializedName("vendor")
        public String vendor = android.os.Build.MANUFACTURER;


        /**
         * 品牌
         */
        @SerializedName("brand")
        public String brand = android.os.Build.BRAND;


        /**
         * ppi
         */
        @SerializedName("ppi")
        public int ppi = YYScreenUtil.getDisplayMetrics(AppContext.getContext()).densityDpi;

        /**
         * 屏幕方向 0 未知，1 竖，2 横
         */
        @SerializedName("screenOrientation")
        public int screenOrientation = 1;


        /**
         * IMEI(MD5)
         */
        @SerializedName("imei")
        public String imei;

        /**
         * IMSI
         */
        @SerializedName("imsi")
        public String imsi = DeviceCache.getIMSI(AppContext.getContext());


        /**
         * Mac(MD5)
         */
        @SerializedName("mac")
        public String mac;

        /**
         * UA
         */
        @SerializedName("ua")
        public String ua = DeviceInfoHelper.getUserAgent();

        /**
         * androidId MD5
         */
        @SerializedName("androididMd5")
        public String androidIdMd5 = YYUtils.md5(Util.Device.getAndroidID());

        /**
         * IMSI MD5
         */
        @SerializedName("imsiMd5")
        public String imsiMd5 = YYUtils.md5(DeviceCache.getIMSI(AppContext.getContext()));

        /**
         * 开机标识
         */
        @SerializedName("bootMark")
        public String bootMark = Util.Device.getBootId();

        /**
         * 更新标识
         */
        @SerializedName("updateMark")
        public String updateMark = DeviceMarkUtil.getUpdateMark(AppContext.getContext());
    }

}
