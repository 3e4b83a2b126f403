/*
 * Device section of the bid request. It is filled almost entirely by field initializers, which run
 * in declaration order when DeviceInfo is constructed. The carrier and connectiontype initializers
 * call getCarrierCode and getConnectionType during construction; neither method reads instance
 * fields, so their position among the fields does not matter. IMEI, Android ID and MAC are sent
 * both raw and as MD5 hashes from YYUtils.md5. The nested DeviceExt adds a second set of
 * identifiers. geo holds 0.0 for both coordinates because nothing assigns them.
 */
package ad.bid.request.device;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;

import app.ad.core.AppContext;
import ad.view.util.DeviceInfoHelper;

public class DeviceInfo {

    /**
     * IFA = ID for Advertising (either IDFA or GAID)
     * 广告ID
     */
    @SerializedName("ifa")
    public String ifa;

    /**
     * None of ifa, boottime, bootmark, updatemark, osupdatetime or ppi is assigned in this class,
     * so each stays null unless a caller sets it.
     */
    @SerializedName("boottime")
    public String bootTime;
    @SerializedName("bootmark")
    public String bootMark;
    @SerializedName("updatemark")
    public String updateMark;
    @SerializedName("osupdatetime")
    public String osUpdateTime;

    /**
     * 用户的基于地理位置的地理信息
     */
    @SerializedName("geo")
    public Geo geo = new Geo();

    /**
     * HTTP请求中的UA字段
     */
    @SerializedName("ua")
    public String userAgent = DeviceInfoHelper.getUserAgent();

    /**
     * 用户的IP地址
     */
    @SerializedName("ip")
    public String ip = YYNet.getIp();

    /**
     * 以像素/英寸为单位的屏幕分辨率
     */
    @SerializedName("ppi")
    public String ppi;

    /**
     * Maps the operator name by substring, testing the names in order so the first match wins. For
     * example, a name containing 联通 returns "46001". A name that matches none of the four,
     * including an empty string, returns "0".
     */
    public String getCarrierCode() {
        String operator = DeviceCache.getNetworkOperatorName();
        // 根据运营商名称映射为运营商代码
        if (operator.contains("移动")) {
            return "46000";
        } else if (operator.contains("联通")) {
            return "46001";
        } else if (operator.contains("电信")) {
            return "46003";
        } else if (operator.contains("铁通")) {
            return "46020";
        } else {
            return "0";
        }
    }

    /**
     * Converts the network type from Util.Network into the connectiontype codes listed beside that
     * field. For example, NETWORK_4G gives 6, and NETWORK_UNKNOWN gives 3, meaning cellular of
     * unknown generation.
     */
    public int getConnectionType() {
        int type;
        switch (Util.Network.getNetworkType()) {
            case NETWORK_ETHERNET:
                type = 1;
                break;
            case NETWORK_WIFI:
                type = 2;
                break;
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
            case NETWORK_UNKNOWN:
                type = 3;
                break;
            // Any network type not listed above skips the type variable and reports 0, meaning
            // unknown.
            default:
                return 0;
        }
        return type;
    }

    // 运营商代码
    @SerializedName("carrier")
    public String carrier = getCarrierCode();

    // 设备类型
    @SerializedName("devicetype")
    public int deviceType = 4;

    // 网络类型 ｜ 	0：未知，1：Ethernet，2：wifi，3：cellular network – unknown generation，4：2G，5：3G，6：4G，7：5G
    @SerializedName("connectiontype")
    public int connectionType = getConnectionType();

    //设备硬件制造商
    @SerializedName("make")
    public String make = Build.BRAND;

    //设备型号名称
    @SerializedName("model")
    public String model = Build.MODEL;

    //操作系统
    @SerializedName("os")
    public String os = "android";

    //操作系统版本名称 ，例如：Android 7.0 为：7.0
    @SerializedName("osv")
    public String osVersion = Build.VERSION.RELEASE;

    //屏幕像素密度（每英寸点数）
    @SerializedName("dpi")
    public String dpi = String.valueOf(Util.Size.getDPI());

    //设备密度
    @SerializedName("density")
    public String density = String.valueOf(Util.Size.getDensity());

    //屏幕方向 横屏：2,竖屏：1
    @SerializedName("orientation")
    public String orientation = "1";

    /**
     * Height and width are screen pixels from YYScreenUtil, read once at construction. orientation
     * above is a constant "1", portrait, and does not follow the real screen.
     */
    @SerializedName("h")
    public int height = YYScreenUtil.getHeight(AppContext.getContext());

    @SerializedName("w")
    public int width = YYScreenUtil.getWidth(AppContext.getContext());

    //设备imei值
    @SerializedName("did")
    public String imei = DeviceCache.getIMEI(AppContext.getContext());

    //设备imei值的MD5
    @SerializedName("didmd5")
    public String imeiMd5 = YYUtils.md5(DeviceCache.getIMEI(AppContext.getContext()));

    //	设备 AndroidId
    @SerializedName("dpid")
    public String androidId = Util.Device.getAndroidID();

    //	设备 AndroidId 的MD5
    @SerializedName("dpidmd5")
    public String androidIdMd5 = YYUtils.md5(Util.Device.getAndroidID());

    //	设备 Mac地址
    @SerializedName("mac")
    public String mac = DeviceCache.getMacAddress();

    /**
     * The hash comes from a second call to getMacAddress rather than from the mac field above.
     * imeiMd5 and androidIdMd5 likewise each make their own read.
     */
    @SerializedName("macmd5")
    public String macMd5 = YYUtils.md5(DeviceCache.getMacAddress());

    /**
     * Creating DeviceExt here reads the IMEI, Android ID, MAC and OAID once more for the nested
     * ext object.
     */
    @SerializedName("ext")
    public DeviceExt ext = new DeviceExt();

}
